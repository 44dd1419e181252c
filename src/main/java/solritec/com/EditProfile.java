/*
 * Lets the user edit name, country and email for the first row of the user table. The other stored
 * fields are kept in fields and written back unchanged. onCreate reads that row into the form and
 * remembers its _id. The save listener validates the name and calls updateInfo with that _id.
 * Cancel and back both go to MainActivity.
 */
package solritec.com;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class EditProfile extends Activity {
	
	EditText name;
	EditText country;
	EditText email;
	TextView dob;
	Button cancel;
	Button save;
	private DbAdapter mDbHelper;
	private Long mRowId;
	private String father1, address1, city1, state1, dob1;
	
	private AdView adView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// The adapter is opened even before super.onCreate, so it is ready before any view or
		// listener uses it.
		mDbHelper = new DbAdapter(this);
		mDbHelper.open();
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.editprofile);
		
		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		LinearLayout layout= (LinearLayout)findViewById(R.id.editprofileLayout);
		LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		para.setMargins(10, 10, 0, 0);
		// addView at index 2 needs editprofileLayout to already hold at least two children.
		layout.addView(adView, 2);
		adView.loadAd(new AdRequest());
		
		name= (EditText)findViewById(R.id.name1);
		country= (EditText)findViewById(R.id.country1);
		email= (EditText)findViewById(R.id.email1);
		save= (Button)findViewById(R.id.save);
		cancel= (Button)findViewById(R.id.cancel);
		
		Cursor cursor1 = mDbHelper.getAllInformation();
		
		// If the table is empty, mRowId and the kept fields stay null, so a later save reports
		// that nothing was updated.
		if (cursor1 != null && cursor1.moveToFirst()) {

			cursor1.moveToFirst();
			// The activity now manages this cursor, so only the empty case above closes it by
			// hand.
			startManagingCursor(cursor1);
			name.setText(cursor1.getString(cursor1.getColumnIndexOrThrow("name")));
			country.setText(cursor1.getString(cursor1.getColumnIndexOrThrow("country")));
			email.setText(cursor1.getString(cursor1.getColumnIndexOrThrow("email")));
			
			father1 = cursor1.getString(cursor1.getColumnIndexOrThrow("fathername"));
			address1 = cursor1.getString(cursor1.getColumnIndexOrThrow("address"));
			city1 = cursor1.getString(cursor1.getColumnIndexOrThrow("city"));
			state1 = cursor1.getString(cursor1.getColumnIndexOrThrow("state"));
			dob1 = cursor1.getString(cursor1.getColumnIndexOrThrow("dob"));
			
		    // This _id becomes the key for the update in the save listener.
		    mRowId = cursor1.getLong(cursor1.getColumnIndexOrThrow("_id"));
		}
		else if (cursor1 != null)
			cursor1.close();
		  
		  save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				String name1 = name.getText().toString();
				String country1 = country.getText().toString();
				String email1 = email.getText().toString();
				// Only the name must be non-empty; an empty country or email is saved as the empty
				// string.
				if(name1.length()!=0)
				{
					
					// Father, address, city, state and dob are written back as they were read.
					if(mRowId != null && mDbHelper.updateInfo(mRowId, name1, father1, address1, city1, state1, country1, dob1, email1)){
					
					Intent intent = new Intent(EditProfile.this,
							MainActivity.class);
			    	
			    	startActivity(intent);
					Toast.makeText(EditProfile.this,"Information is updated successfully ", Toast.LENGTH_LONG).show();
					}
					else
					{
						Toast.makeText(EditProfile.this,"Information is not updated.. ", Toast.LENGTH_LONG).show();
					}
					
				}
				else
				{
					Toast.makeText(EditProfile.this,"Name is not blank ", Toast.LENGTH_LONG).show();
				}
				
				
			}
		});
		
          // Leaves without saving; nothing in the form is written.
          cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(EditProfile.this,
						MainActivity.class);
		    	
		    	startActivity(intent);
				
				
			}
		});
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mDbHelper != null) {
			mDbHelper.close();
		}
		adView.destroy();
	}
	@Override
	public void onBackPressed() {
		
		// finish removes this screen, so it is not on the back stack once MainActivity opens.
		Intent setIntent = new Intent(this, MainActivity.class);
		startActivity(setIntent);
		finish();
	}
	
	
	

}
