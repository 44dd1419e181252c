/*
 * Shows the donation screen, adds an ad banner to donationLayout and, when the user table has a
 * row, adds a welcome line with that row's name. The adapter is opened in onCreate and closed in
 * onDestroy. Back returns to MainActivity.
 */
package solritec.com;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class Donation extends Activity {
	
	
	private DbAdapter mDbHelper;
	String usernameforshow;
	long id = 0;
	
	private AdView adView;
	Html html;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		setContentView(R.layout.donation);
		mDbHelper = new DbAdapter(this);
		mDbHelper.open();
	
		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout myLinearLayout = (LinearLayout) findViewById(R.id.donationLayout);
		
		para.setMargins(0, 10, 0, 0);
		// addView with index 2 needs donationLayout to already hold at least two children, or it
		// throws.
		myLinearLayout.addView(adView, 2);
		adView.loadAd(new AdRequest());
		
        Cursor cursor1= mDbHelper.getAllInformation();
		
		// An empty table makes moveToFirst false, and that unmanaged cursor is then closed.
		if(cursor1!=null && cursor1.moveToFirst())
		{
		
		cursor1.moveToFirst();
		// From here on the activity handles the cursor's lifecycle, so it is not closed by hand.
		startManagingCursor(cursor1);
		usernameforshow = cursor1.getString(cursor1.getColumnIndexOrThrow(DbAdapter.KEY_NAME));
		TextView msg = new TextView(Donation.this);
		msg.setText("Welcome : " + usernameforshow);
		
		// para was not given to the ad, so these margins apply only to the welcome text.
		para.setMargins(20, 10, 0, 0);
		msg.setLayoutParams(para);
		msg.setTextColor(getResources().getColor(R.color.username));
		msg.setTextSize(18);
		// Inserting at 1 pushes the ad from index 2 to index 3.
		myLinearLayout.addView(msg,1);
		
		}
		else if(cursor1!=null)
			cursor1.close();
		
	}

	@Override
	public void onBackPressed() {

		Intent setIntent = new Intent(this, MainActivity.class);
		startActivity(setIntent);
		// finish removes this screen, so back from MainActivity does not come back here.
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
