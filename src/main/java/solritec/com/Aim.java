/*
 * Shows the aim page from the aim layout and inserts a banner at child index 13 of aimLayout. When
 * getAllInformation yields a row, it adds a welcome line with the stored name at index 1. Back
 * navigation goes to MainActivity instead of the previous screen.
 */
package solritec.com;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class Aim extends Activity {

	private DbAdapter mDbHelper;
	long id = 0;
	Html html;
	String usernameforshow;
	private AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aim);

		mDbHelper = new DbAdapter(this);
		mDbHelper.open();

		// Ad View Added
		adView = new AdView(this, AdSize.BANNER, "a1501fb5121b62a");
		LayoutParams para = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		LinearLayout myLinearLayout = (LinearLayout) findViewById(R.id.aimLayout);

		para.setMargins(0, 10, 0, 0);

		// Index 13 requires aimLayout to already hold at least 13 children; with fewer, addView
		// throws.
		myLinearLayout.addView(adView, 13);

		// Ad View end

		// Ad Request
		adView.loadAd(new AdRequest());
		// Ad Request end

		// Username
		Cursor cursor = mDbHelper.getAllInformation();
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				cursor.moveToFirst();
				startManagingCursor(cursor);
				usernameforshow = cursor.getString(cursor
						.getColumnIndexOrThrow("name"));
				TextView msg = new TextView(this);
				msg.setText("Welcome : " + usernameforshow);
				para.setMargins(20, 10, 0, 0);

				msg.setLayoutParams(para);
				msg.setTextColor(getResources().getColor(R.color.username));
				msg.setTextSize(18);
				// Inserted after the banner, so the banner moves from index 13 to 14.
				myLinearLayout.addView(msg, 1);
			} else {
				// This cursor is closed here because startManagingCursor was not called for it.
				cursor.close();
			}
		}
	}

	/**
	 * Starts MainActivity and finishes this activity so it leaves the back stack.
	 */
	@Override
	public void onBackPressed() {
		Intent setIntent = new Intent(this, MainActivity.class);
		startActivity(setIntent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mDbHelper != null) {
			mDbHelper.close();
		}
		adView.destroy();
	}
}
