/*
 * Builds the achievements screen from the locally stored user record. onCreate opens DbAdapter
 * first, then asks getCount whether any user row exists. If none exists, it shows a registration
 * prompt whose button starts Registration. Otherwise it reads the first row of getAllInformation,
 * fills the name, mantra and japmala views, adds a welcome heading, and for each nonzero column
 * from c1 to c8 adds a label and a tappable image that opens ViewCertificate. The username and
 * father fields are shared with those click listeners, and onDestroy closes the adapter and
 * destroys whichever AdView was assigned last.
 */
package solritec.com;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class Achivement extends Activity {

	/**
	 * Opened at the very start of onCreate because both queries below run through it, and closed
	 * in onDestroy.
	 */
	private DbAdapter mDbHelper;
	TextView name, mantra, japmala;
	String father;
	String username;
	/**
	 * Boxed values of columns c1 to c8, left null until the first row is read; the null checks
	 * below depend on that.
	 */
	Long cc1, cc2, cc3, cc4, cc5, cc6, cc7, cc8;
	private AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		mDbHelper = new DbAdapter(this);
		mDbHelper.open();

		super.onCreate(savedInstanceState);

		// This AdView serves only the unregistered branch; the other two branches replace the
		// field with a fresh AdView after choosing their layout.
		adView = new AdView(this, AdSize.BANNER, "a1501fb5121b62a");

		// Shared wrap-content parameters for every certificate label and image built below.
		ViewGroup.LayoutParams lparams = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The first column of the first row is taken as the number of stored users, so zero
		// selects the registration prompt and any other value selects the achievement view.
		Cursor cur = mDbHelper.getCount();
		if (cur != null) {
			cur.moveToFirst();
			// No registered user yet
			if (cur.getInt(0) == 0) {
				setContentView(R.layout.achievement_not);
				Button register = (Button) findViewById(R.id.mustregistered);
				// Ad View Added
				LayoutParams para = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				LinearLayout myLinearLayout = (LinearLayout) findViewById(R.id.achievementSub_not);
				para.setMargins(0, 10, 0, 0);
				// Index 2 inserts the banner as the third child, so the layout must already hold
				// at least two children or addView throws IndexOutOfBoundsException.
				myLinearLayout.addView(adView, 2);
				// Ad View Added End
				// Ad Request
				adView.loadAd(new AdRequest());
				// Ad Request end

				register.setOnClickListener(new OnClickListener() {

					// Opens the registration screen without finishing this one.
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Achivement.this, Registration.class);
						startActivity(intent);
					}

				});

			} else {
				Cursor cursor = mDbHelper.getAllInformation();
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						cursor.moveToFirst();
						// Hands the cursor to the activity so it is deactivated and closed along
						// with the activity's lifecycle.
						startManagingCursor(cursor);
						setContentView(R.layout.achivement);
						// The layout must be set before this banner is inserted, since
						// findViewById below only sees views of the current content view.
						adView = new AdView(this, AdSize.BANNER, "a1501fb5121b62a");

						LinearLayout layout = (LinearLayout) findViewById(R.id.achieveLayout);
						LayoutParams para = new LayoutParams(LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);

						// These margins end up on the welcome heading, not on the banner.
						para.setMargins(10, 10, 0, 0);

						layout.addView(adView, 2);

						adView.loadAd(new AdRequest());

						name = (TextView) findViewById(R.id.Aname);
						mantra = (TextView) findViewById(R.id.Amantra);
						japmala = (TextView) findViewById(R.id.Ajapmala);
						// Column names must match those created in DatabaseHelper;
						// getColumnIndexOrThrow throws IllegalArgumentException if one is missing.
						// mantra and japmala are INTEGER columns, so getString returns their text
						// form.
						name.setText(cursor.getString(cursor.getColumnIndexOrThrow("name")));
						mantra.setText(cursor.getString(cursor
								.getColumnIndexOrThrow("mantra")));
						japmala.setText(cursor.getString(cursor
								.getColumnIndexOrThrow("japmala")));
						// getLong values are boxed into the Long fields; a stored 0 means that
						// certificate is not yet achieved.
						cc1 = cursor.getLong(cursor.getColumnIndexOrThrow("c1"));
						cc2 = cursor.getLong(cursor.getColumnIndexOrThrow("c2"));
						cc3 = cursor.getLong(cursor.getColumnIndexOrThrow("c3"));
						cc4 = cursor.getLong(cursor.getColumnIndexOrThrow("c4"));
						cc5 = cursor.getLong(cursor.getColumnIndexOrThrow("c5"));
						cc6 = cursor.getLong(cursor.getColumnIndexOrThrow("c6"));
						cc7 = cursor.getLong(cursor.getColumnIndexOrThrow("c7"));
						cc8 = cursor.getLong(cursor.getColumnIndexOrThrow("c8"));

						// Kept in fields because the click listeners created below run later and
						// read them when building their intents.
						username = cursor
								.getString(cursor.getColumnIndexOrThrow("name"));
						father = cursor.getString(cursor
								.getColumnIndexOrThrow("fathername"));
						// Heading
						LinearLayout achievementSub = (LinearLayout) findViewById(R.id.achievementSub);

						TextView welcome = new TextView(Achivement.this);
						welcome.setLayoutParams(para);
						welcome.setText("Welcome : " + username);
						welcome.setTextColor(Color.parseColor("#91EF93"));
						welcome.setGravity(Gravity.CENTER);
						// Index 1 places the heading right after the first child of
						// achievementSub.
						achievementSub.addView(welcome, 1);
						// Heading End
					}
					// Example: c1 = 5 adds "Membership Certificate " and image c1 to container
					// certificate1, while c1 = 0 takes the else branch. Checking for null before
					// comparing avoids unboxing a Long that was never assigned.
					if (cc1 != null && cc1 != 0) {
						LinearLayout ly = (LinearLayout) findViewById(R.id.certificate1);
						TextView textview1 = new TextView(Achivement.this);
						textview1.setLayoutParams(lparams);
						textview1.setText("Membership Certificate ");
						textview1.setTextColor(Color.parseColor("#91EF93"));
						textview1.setGravity(Gravity.LEFT);
						// A fixed width of 300 pixels gives each label the same space before its
						// image.
						textview1.setWidth(300);
						ImageView image = new ImageView(Achivement.this);
						image.setLayoutParams(lparams);
						image.setBackgroundResource(R.drawable.c1);
						image.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// The "cer" extra names the certificate column, while "name" and
								// "father" carry the stored user's details read above.
								Intent intent = new Intent(Achivement.this, ViewCertificate.class);
								intent.putExtra("cer", "c1");
								intent.putExtra("name", username);
								intent.putExtra("father", father);
								startActivity(intent);
							}
						});
						ly.addView(textview1);
						ly.addView(image);

					} else {
						LinearLayout ly = (LinearLayout) findViewById(R.id.certificate1);
						TextView textview1 = new TextView(Achivement.this);
						textview1.setLayoutParams(lparams);
						textview1.setText("No certificate achieved yet.. ");
						textview1.setTextColor(Color.parseColor("#91EF93"));
						textview1.setGravity(Gravity.CENTER);
						ly.addView(textview1);
					}
					// Same pattern as c1, keyed to column c2, container certificate2 and drawable
					// c2; the blocks for c3 to c8 follow with matching indexes.
					if (cc2 != null && cc2 != 0) {
						LinearLayout ly = (LinearLayout) findViewById(R.id.certificate2);
						TextView textview1 = new TextView(Achivement.this);
						textview1.setLayoutParams(lparams);
						textview1.setText("Prucharan Certificate ");
						textview1.setTextColor(Color.parseColor("#91EF93"));
						textview1.setGravity(Gravity.LEFT);
						textview1.setWidth(300);
						ImageView image = new ImageView(Achivement.this);
						image.setLayoutParams(lparams);
						image.setBackgroundResource(R.drawable.c2);
						image.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(Achivement.this, ViewCertificate.class);
								intent.putExtra("cer", "c2");
								intent.putExtra("name", username);
								intent.putExtra("father", father);
								startActivity(intent);
							}
						});
						ly.addView(textview1);
						ly.addView(image);
					}
					if (cc3 != null && cc3 != 0) {
						LinearLayout ly = (LinearLayout) findViewById(R.id.certificate3);
						TextView textview1 = new TextView(Achivement.this);
						textview1.setLayoutParams(lparams);
						textview1.setText("Shuddi Certificate ");
						textview1.setTextColor(Color.parseColor("#91EF93"));
						textview1.setGravity(Gravity.LEFT);
						textview1.setWidth(300);
						ImageView image = new ImageView(Achivement.this);
						image.setLayoutParams(lparams);
						image.setBackgroundResource(R.drawable.c3);
						image.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(Achivement.this, ViewCertificate.class);
								intent.putExtra("cer", "c3");
								intent.putExtra("name", username);
								intent.putExtra("father", father);
								startActivity(intent);
							}
						});
						ly.addView(textview1);
						ly.addView(image);
					}
					if (cc4 != null && cc4 != 0) {
						LinearLayout ly = (LinearLayout) findViewById(R.id.certificate4);
						TextView textview1 = new TextView(Achivement.this);
						textview1.setLayoutParams(lparams);
						textview1.setText("Earth Certificate ");
						textview1.setTextColor(Color.parseColor("#91EF93"));
						textview1.setGravity(Gravity.LEFT);
						textview1.setWidth(300);
						ImageView image = new ImageView(Achivement.this);
						image.setLayoutParams(lparams);
						image.setBackgroundResource(R.drawable.c4);
						image.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(Achivement.this, ViewCertificate.class);
								intent.putExtra("cer", "c4");
								intent.putExtra("name", username);
								intent.putExtra("father", father);
								startActivity(intent);
							}
						});
						ly.addView(textview1);
						ly.addView(image);
					}
					if (cc5 != null && cc5 != 0) {
						LinearLayout ly = (LinearLayout) findViewById(R.id.certificate5);
						TextView textview1 = new TextView(Achivement.this);
						textview1.setLayoutParams(lparams);
						textview1.setText("Jal Certificate ");
						textview1.setTextColor(Color.parseColor("#91EF93"));
						textview1.setGravity(Gravity.LEFT);
						textview1.setWidth(300);
						ImageView image = new ImageView(Achivement.this);
						image.setLayoutParams(lparams);
						image.setBackgroundResource(R.drawable.c5);
						image.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(Achivement.this, ViewCertificate.class);
								intent.putExtra("cer", "c5");
								intent.putExtra("name", username);
								intent.putExtra("father", father);
								startActivity(intent);
							}
						});
						ly.addView(textview1);
						ly.addView(image);
					}
					if (cc6 != null && cc6 != 0) {
						LinearLayout ly = (LinearLayout) findViewById(R.id.certificate6);
						TextView textview1 = new TextView(Achivement.this);
						textview1.setLayoutParams(lparams);
						textview1.setText("Agni Certificate ");
						textview1.setTextColor(Color.parseColor("#91EF93"));
						textview1.setGravity(Gravity.LEFT);
						textview1.setWidth(300);
						ImageView image = new ImageView(Achivement.this);
						image.setLayoutParams(lparams);
						image.setBackgroundResource(R.drawable.c6);
						image.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(Achivement.this, ViewCertificate.class);
								intent.putExtra("cer", "c6");
								intent.putExtra("name", username);
								intent.putExtra("father", father);
								startActivity(intent);
							}
						});
						ly.addView(textview1);
						ly.addView(image);
					}
					if (cc7 != null && cc7 != 0) {
						LinearLayout ly = (LinearLayout) findViewById(R.id.certificate7);
						TextView textview1 = new TextView(Achivement.this);
						textview1.setLayoutParams(lparams);
						textview1.setText("Vayu Certificate ");
						textview1.setTextColor(Color.parseColor("#91EF93"));
						textview1.setGravity(Gravity.LEFT);
						textview1.setWidth(300);
						ImageView image = new ImageView(Achivement.this);
						image.setLayoutParams(lparams);
						image.setBackgroundResource(R.drawable.c7);
						image.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(Achivement.this, ViewCertificate.class);
								intent.putExtra("cer", "c7");
								intent.putExtra("name", username);
								intent.putExtra("father", father);
								startActivity(intent);
							}
						});
						ly.addView(textview1);
						ly.addView(image);
					}
					if (cc8 != null && cc8 != 0) {
						LinearLayout ly = (LinearLayout) findViewById(R.id.certificate8);
						TextView textview1 = new TextView(Achivement.this);
						textview1.setLayoutParams(lparams);
						textview1.setText("Akash Certificate ");
						textview1.setTextColor(Color.parseColor("#91EF93"));
						textview1.setGravity(Gravity.LEFT);
						textview1.setWidth(300);
						ImageView image = new ImageView(Achivement.this);
						image.setLayoutParams(lparams);
						image.setBackgroundResource(R.drawable.c8);
						image.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(Achivement.this, ViewCertificate.class);
								intent.putExtra("cer", "c8");
								intent.putExtra("name", username);
								intent.putExtra("father", father);
								startActivity(intent);
							}
						});
						ly.addView(textview1);
						ly.addView(image);
					}
				} else {
					// Reached when getAllInformation returns null: the achievement layout is shown
					// with a notice asking the user to register, and no certificate containers are
					// filled.
					setContentView(R.layout.achivement);
					adView = new AdView(this, AdSize.BANNER, "a1501fb5121b62a");

					LinearLayout layout = (LinearLayout) findViewById(R.id.achieveLayout);
					LayoutParams para = new LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);

					para.setMargins(10, 10, 0, 0);

					// Same index-2 insertion as in the unregistered branch, here into
					// achieveLayout.
					layout.addView(adView, 2);

					adView.loadAd(new AdRequest());
					LinearLayout achievementSub = (LinearLayout) findViewById(R.id.achievementSub);
					TextView notice = new TextView(Achivement.this);
					// Here para carries the 10-pixel left and top margins onto the notice.
					notice.setLayoutParams(para);
					notice.setText("You must be registered user for see achievement");
					notice.setTextColor(Color.parseColor("#91EF93"));
					notice.setGravity(Gravity.CENTER);
					achievementSub.addView(notice, 1);
				}
			}
			// Closes the count cursor on both branches; any information cursor was handed to the
			// activity through startManagingCursor.
			cur.close();
		}
	}

	/**
	 * Closes the database adapter and destroys the AdView so its resources are released when the
	 * activity goes away.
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
