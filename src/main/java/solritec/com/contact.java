/*
 * Builds a contact screen: a banner ad, a greeting with the stored user's name when the database
 * has a row, and three text views turned into fixed links. Each Linkify call searches its view for
 * a regex built from the displayed URL. The transform filter then replaces the link target with a
 * fixed address, and the match filter accepts every hit. The database helper is opened in onCreate
 * and closed in onDestroy.
 */
package solritec.com;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.text.util.Linkify;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class contact extends Activity {
	Html html;
	String usernameforshow;
	long id=0;
	private AdView adView;
	private DbAdapter mDbHelper;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.contact);
		mDbHelper = new DbAdapter(this);
		mDbHelper.open();
		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");// Adview
		LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout myLinearLayout = (LinearLayout) findViewById(R.id.contactLayout);
		para.setMargins(0, 10, 0, 0);
		myLinearLayout.addView(adView, 2);
		adView.loadAd(new AdRequest());
		// The greeting uses the "name" column of the first row of all stored information.
		Cursor cursor = mDbHelper.getAllInformation();
		if (cursor != null) {
			
			if (cursor.moveToFirst()) {
				cursor.moveToFirst();
				// Once managed, the activity handles this cursor's lifecycle; only an empty cursor
				// is closed explicitly, in the else branch.
				startManagingCursor(cursor);
				usernameforshow = cursor.getString(cursor
						.getColumnIndexOrThrow("name"));
				 TextView msg = new TextView(this);
				msg.setText("Welcome : "+usernameforshow);
				para.setMargins(20, 10, 0, 0);
				msg.setLayoutParams(para);
				msg.setTextColor(contact.this.getResources().getColor(
						R.color.username));
				msg.setTextSize(18);
				// The ad was inserted at index 2 earlier; inserting the greeting at index 1 moves
				// the ad down to index 3.
				myLinearLayout.addView(msg, 1);
				

			} else {
				cursor.close();
			}

		}
		String htmlString = "<b><font style='font-size:200%'>Website</font> <u> http://website.example/ </u></b>";

		TextView website = (TextView) findViewById(R.id.website);
		website.setText(Html.fromHtml(htmlString));
		
		TextView fbPage = (TextView) findViewById(R.id.fbapp);
		fbPage.setText("Facebook Page https://www.facebook.com/pages/ExamplePage/000000000000000");
		
		TextView fbApplication = (TextView) findViewById(R.id.fb_application);
		fbApplication.setText("Facebook Application https://apps.facebook.com/exampleapp/");

		// Accepting every match means each pattern hit becomes a link.
		Linkify.MatchFilter matchFilter = new Linkify.MatchFilter() {
			@Override
			public final boolean acceptMatch(CharSequence s, int start, int end) {
				return true;
			}
		};

		Linkify.TransformFilter websiteFilter = new Linkify.TransformFilter() {
			@Override
			public final String transformUrl(final Matcher match, String url) {
				return "http://website.example/";
			}
		};
		
		Linkify.TransformFilter fbPageFilter = new Linkify.TransformFilter() {
			@Override
			public final String transformUrl(final Matcher match, String url) {
				return "https://www.facebook.com/pages/ExamplePage/000000000000000";
			}
		};
		
		Linkify.TransformFilter fbApplicationFilter = new Linkify.TransformFilter() {
			@Override
			public final String transformUrl(final Matcher match, String url) {
				return "https://apps.facebook.com/exampleapp/";
			}
		};

		// The dots in this pattern are regex wildcards that also match the literal dots, so the
		// displayed URL text is found.
		Pattern pattern = Pattern.compile("http://website.example/");
		// With an empty scheme, the URL returned by the transform filter is used unchanged as the
		// link target.
		String scheme = "";
		website.setLinkTextColor(this.getResources().getColorStateList(
				R.color.colors));
		Linkify.addLinks(website, pattern, scheme, matchFilter,
				websiteFilter);

		// The same steps link the page text; the slashes and digits in this pattern match
		// literally.
		pattern = Pattern.compile("https://www.facebook.com/pages/ExamplePage/000000000000000");
		scheme = "";
		fbPage.setLinkTextColor(this.getResources().getColorStateList(
				R.color.colors));
		Linkify.addLinks(fbPage, pattern, scheme, matchFilter,
				fbPageFilter);
		
		pattern = Pattern.compile("https://apps.facebook.com/exampleapp/");
		scheme = "";
		fbApplication.setLinkTextColor(this.getResources().getColorStateList(
				R.color.colors));
		Linkify.addLinks(fbApplication, pattern, scheme, matchFilter,
				fbApplicationFilter);
	
	
	}
	@Override
	   public void onBackPressed() {
	     Intent setIntent = new Intent(contact.this,MainActivity.class);
	     startActivity(setIntent);
	     // Finishing the activity removes this screen from the back stack and leads to onDestroy,
	     // which closes the database and the ad.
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
