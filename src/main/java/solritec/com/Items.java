/*
 * Shows the items screen with an ad banner, a welcome line for the first user row, and a button
 * that opens a contact dialog. The ad goes into itemLayoutMain and the welcome text into the
 * separate itemLayout. The adapter is opened in onCreate and closed in onDestroy. Back returns to
 * MainActivity.
 */
package solritec.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class Items extends Activity {
	
	private DbAdapter mDbHelper;
	String usernameforshow;
	long id = 0;
	/**
	 * diaBox and howToBuyDialog both end up pointing at the most recently built dialog.
	 */
	AlertDialog diaBox;
	
	// --- advertisment ---//
	private AdView adView;
	Button how;
	Html html;
	
	AlertDialog howToBuyDialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		setContentView(R.layout.items);
		
		mDbHelper = new DbAdapter(this);
		mDbHelper.open();
		
		how=(Button)findViewById(R.id.how);
		
		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		how.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				// A new dialog is built on every click. makeDialogBox only creates the
				// dialog, so showing it is left to this call.
				diaBox = makeDialogBox();
				diaBox.show();
				
				
				
			}
		});
		LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout myLinearLayout = (LinearLayout) findViewById(R.id.itemLayout);
		LinearLayout itemLayoutMain= (LinearLayout) findViewById(R.id.itemLayoutMain);
		para.setMargins(0, 10, 0, 0);
		// Index 5 needs itemLayoutMain to already hold at least five children, or addView throws.
		itemLayoutMain.addView(adView, 5);
		adView.loadAd(new AdRequest());
		
		Cursor cursor1 = mDbHelper.getAllInformation();

		// An empty table makes moveToFirst false, and that unmanaged cursor is then closed.
		if (cursor1 != null && cursor1.moveToFirst()) {

			cursor1.moveToFirst();
			// The activity now manages this cursor, so it is not closed by hand.
			startManagingCursor(cursor1);
			usernameforshow = cursor1.getString(cursor1.getColumnIndexOrThrow("name"));
			TextView msg = new TextView(Items.this);
			msg.setText("Welcome : " + usernameforshow);

			// para was not given to the ad, so these margins apply only to the welcome text.
			para.setMargins(20, 10, 0, 0);
			msg.setLayoutParams(para);
			msg.setTextColor(getResources().getColor(R.color.username));
			msg.setTextSize(18);
			// The welcome text goes into itemLayout, not itemLayoutMain, so it does not move the
			// ad's index.
			myLinearLayout.addView(msg, 1);

		}
		else if (cursor1 != null)
			cursor1.close();
		
	      
	}

	@Override
	public void onBackPressed() {
		
		Intent setIntent = new Intent(this, MainActivity.class);
		startActivity(setIntent);
		// finish removes this screen from the back stack before MainActivity shows.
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
	
	
	/**
	 * Builds the dialog and stores it in howToBuyDialog without showing it. Back or the Ok
	 * button dismisses it.
	 */
	private AlertDialog makeDialogBox()
	{
		// The field is overwritten each time, so it only keeps a reference to the latest dialog.
		howToBuyDialog=new AlertDialog.Builder(this) 

		//set message and title
		.setTitle("How to buy") 
		.setMessage("You can call us on this number 0000-0000000 or email us @ contact@shop.example")
		.setCancelable(true)


		.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int whichButton) {

			// Dismissing here closes only this dialog instance; another click builds a new one.
			dialog.dismiss();

		}
		})
		.create();

		return howToBuyDialog;


		}
}
