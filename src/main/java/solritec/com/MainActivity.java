/*
 * Builds the home screen. It opens the database adapter for the activity's lifetime, adds an ad
 * banner to the main layout, and sends each button tap to the screen paired with that button. The
 * two static arrays are parallel, so a tap on BUTTONS[i] starts SCREENS[i]. The adapter opened in
 * onCreate is closed, and the banner destroyed, in onDestroy.
 */
package solritec.com;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * Home menu, the launcher activity: one button for each screen of the app.
 */
public class MainActivity extends Activity implements OnClickListener {

	// Each button of the main layout, and at the same index the screen it opens.
	private static final int[] BUTTONS = { R.id.writemantra, R.id.achivements, R.id.profile,
			R.id.certificate, R.id.education, R.id.items, R.id.contactus, R.id.aim,
			R.id.registration, R.id.upload, R.id.donation };
	/**
	 * Must keep the same length and order as BUTTONS, since onClick uses one index to read both
	 * arrays.
	 */
	private static final Class<?>[] SCREENS = { Mantra.class, Achivement.class, EditProfile.class,
			Certificate.class, Education.class, Items.class, contact.class, Aim.class,
			Registration.class, upload.class, Donation.class };

	/**
	 * Kept in a field so that onDestroy closes the same adapter that onCreate opened.
	 */
	private DbAdapter mDbHelper;
	private AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		mDbHelper = new DbAdapter(this);
		mDbHelper.open();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		LinearLayout layout = (LinearLayout) findViewById(R.id.mainActivity);
		layout.addView(adView);
		adView.loadAd(new AdRequest());

		// Every id in BUTTONS must exist in R.layout.main, or findViewById returns null here and
		// onCreate throws.
		for (int button : BUTTONS) {
			findViewById(button).setOnClickListener(this);
		}
	}

	/**
	 * Compares the tapped view's id with every entry of BUTTONS. Layout ids are distinct, so at
	 * most one screen starts, and a view whose id is not in BUTTONS starts none.
	 */
	public void onClick(View v) {
		for (int i = 0; i < BUTTONS.length; i++) {
			if (v.getId() == BUTTONS[i]) {
				startActivity(new Intent(this, SCREENS[i]));
			}
		}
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
