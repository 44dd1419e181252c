/*
 * Lists the eight certificates as images c1 to c8 from the certificate_list layout, each opening
 * ViewCertificate for its own key. It inserts a banner at index 17 of certificateuser and, if
 * getAllInformation returns a row, a welcome line with the stored name at index 0. Unlike the
 * achievements screen, every certificate is shown whether achieved or not, and the intents carry
 * empty name and father values. Back goes to MainActivity.
 */
package solritec.com;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class Certificate extends Activity {
	private DbAdapter mDbHelper;
	long id = 0;
	Html html;
	String usernameforshow;

	private AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.certificate_list);

		mDbHelper = new DbAdapter(this);
		mDbHelper.open();

		// Looked up right after setContentView; each must exist in certificate_list or the
		// setOnClickListener calls below throw NullPointerException.
		ImageView c1 = (ImageView) findViewById(R.id.c1);
		ImageView c2 = (ImageView) findViewById(R.id.c2);
		ImageView c3 = (ImageView) findViewById(R.id.c3);
		ImageView c4 = (ImageView) findViewById(R.id.c4);
		ImageView c5 = (ImageView) findViewById(R.id.c5);
		ImageView c6 = (ImageView) findViewById(R.id.c6);
		ImageView c7 = (ImageView) findViewById(R.id.c7);
		ImageView c8 = (ImageView) findViewById(R.id.c8);

		// Ad View Added
		adView = new AdView(this, AdSize.BANNER, "a1501fb5121b62a");
		LayoutParams para = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		LinearLayout myLinearLayout = (LinearLayout) findViewById(R.id.certificateuser);
	
		para.setMargins(0, 10, 0, 0);

		// Index 17 requires certificateuser to already hold 17 or more children, otherwise addView
		// throws IndexOutOfBoundsException.
		myLinearLayout.addView(adView, 17);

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
				// Overrides the earlier margins with a 20-pixel left margin just before they are
				// applied to the welcome line.
				para.setMargins(20, 10, 0, 0);

				msg.setLayoutParams(para);
				msg.setTextColor(getResources().getColor(R.color.username));
				msg.setTextSize(18);

				// Index 0 puts the welcome line first, shifting the banner from index 17 to 18.
				myLinearLayout.addView(msg, 0);
			} else {
				// Closed here because it was not handed to startManagingCursor.
				cursor.close();
			}
		}

		// Listeners are attached after the database work, so they do not depend on whether a user
		// row was found.
		c1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Certificate.this,
						ViewCertificate.class);
				// Example: tapping c1 sends "cer" = "c1" with empty strings for "name" and
				// "father", so no user details reach ViewCertificate from this screen.
				intent.putExtra("cer", "c1");
				intent.putExtra("name", "");
				intent.putExtra("father", "");
				startActivity(intent);
			}
		});
		c2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Certificate.this,
						ViewCertificate.class);
				intent.putExtra("cer", "c2");
				intent.putExtra("name", "");
				intent.putExtra("father", "");
				startActivity(intent);
			}
		});
		c3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Certificate.this,
						ViewCertificate.class);
				intent.putExtra("cer", "c3");
				intent.putExtra("name", "");
				intent.putExtra("father", "");
				startActivity(intent);
			}
		});
		c4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Certificate.this,
						ViewCertificate.class);
				intent.putExtra("cer", "c4");
				intent.putExtra("name", "");
				intent.putExtra("father", "");
				startActivity(intent);
			}
		});
		c5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Certificate.this,
						ViewCertificate.class);
				intent.putExtra("cer", "c5");
				intent.putExtra("name", "");
				intent.putExtra("father", "");
				startActivity(intent);
			}
		});
		c6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Certificate.this,
						ViewCertificate.class);
				intent.putExtra("cer", "c6");
				intent.putExtra("name", "");
				intent.putExtra("father", "");
				startActivity(intent);
			}
		});
		c7.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Certificate.this,
						ViewCertificate.class);
				intent.putExtra("cer", "c7");
				intent.putExtra("name", "");
				intent.putExtra("father", "");
				startActivity(intent);
			}
		});
		c8.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Certificate.this,
						ViewCertificate.class);
				intent.putExtra("cer", "c8");
				intent.putExtra("name", "");
				intent.putExtra("father", "");
				startActivity(intent);
			}
		});

	}

	/**
	 * Returns to MainActivity explicitly and finishes, so this screen does not stay on the back
	 * stack.
	 */
	@Override
	public void onBackPressed() {
		Intent setIntent = new Intent(this, MainActivity.class);
		startActivity(setIntent);
		finish();
	}

	/**
	 * Closes the database adapter and destroys the banner when the activity is torn down.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mDbHelper != null) {
			mDbHelper.close();
		}
		adView.destroy();
	}
}
