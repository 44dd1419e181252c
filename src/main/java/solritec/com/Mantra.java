/*
 * Runs a screen where a registered user types a mantra and each fully typed repetition is counted
 * in the database. onCreate opens a DbAdapter and reads getCount to pick one of two layouts. One
 * layout only offers a button to Registration. The other shows the stored name, the total count,
 * the japmala value and the count within the current mala of 108, and attaches a TextWatcher to
 * the input field. The watcher checks every edit against the matching prefix of "om namah shivaya"
 * and pops an invalid-key dialog on a mismatch; a complete phrase updates the database, clears the
 * field and reloads the counts. The adapter stays open from onCreate until onDestroy closes it.
 */
package solritec.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class Mantra extends Activity {
	TextView mantracount;
	TextView japmala, onemala;
	EditText mantra;
	Button upload;
	/**
	 * Total parsed from the mantra column, set in onCreate and again after each completed phrase;
	 * it is only used to derive the per-mala figure shown in onemala.
	 */
	int count_m;
	private DbAdapter mDbHelper;
	AlertDialog invalidKeyDialog,diaBox;
	private AdView adView;
	
	String username,word,word1;
	/**
	 * Kept as a field so its 0 or 1 value carries over from one text change to the next inside the
	 * watcher.
	 */
	int dialogShown=0;
	@Override
    public void onCreate(Bundle savedInstanceState) {
		// Opened before anything else because both layout branches below query it, and it stays
		// open for the watcher's later queries until onDestroy.
		mDbHelper = new DbAdapter(this);
		mDbHelper.open();
        super.onCreate(savedInstanceState);
       
        adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
        
        // The value in the first column of the first row decides the branch: 0 shows the
        // registration prompt, any other value shows the counter.
        Cursor cur=mDbHelper.getCount();
    	if(cur!=null)
        {
    		cur.moveToFirst();
    		if(cur.getInt(0)==0)
    		{
    			setContentView(R.layout.mantra_not);
    			
    			Button register=(Button)findViewById(R.id.mustregistered);
    			LinearLayout.LayoutParams para;
    			int wrap=LinearLayout.LayoutParams.WRAP_CONTENT;
    			LinearLayout myLinearLayout =(LinearLayout)this.findViewById(R.id.mantralayout_not);
    			para=new LinearLayout.LayoutParams(wrap,wrap);
    			para.setMargins(0, 10, 0, 0);
    			
    			// Index 3 makes the banner the fourth child of mantralayout_not, so that layout
    			// must already hold at least three views or addView throws.
    			myLinearLayout.addView(adView, 3);
                adView.loadAd(new AdRequest());
                
    			register.setOnClickListener(new View.OnClickListener() 
            	{
            		public void onClick(View v) 
    				{
            			Intent intent =new Intent(Mantra.this, Registration.class);
        				startActivity(intent);	
        				
    				}
            	});
    		}
    		else
    		{
		        setContentView(R.layout.mantra);
		       	mantra=(EditText)findViewById(R.id.writemantra);
		        mantracount=(TextView)findViewById(R.id.mantracount);
		        japmala=(TextView)findViewById(R.id.japmala);
		        onemala=(TextView)findViewById(R.id.onemala);
		        upload=(Button)findViewById(R.id.uploadprofile);
		        
		        
		        
		        // Replaces the banner built at the top of onCreate; from here the field holds this
		        // one, which is attached below and is the one onDestroy destroys.
		        adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		        LinearLayout layout =(LinearLayout)this.findViewById(R.id.mantralayout);
		        
		        LinearLayout.LayoutParams para;
				int wrap=LinearLayout.LayoutParams.WRAP_CONTENT;
				para=new LinearLayout.LayoutParams(wrap,wrap);
				para.setMargins(10, 10, 0, 0);
				
		        // Without an index the banner is appended after all existing children of
		        // mantralayout.
		        layout.addView(adView);
		        adView.loadAd(new AdRequest());
		        
		        upload.setOnClickListener(new View.OnClickListener() 
		        {
		    		public void onClick(View v) 
					{
		    			Intent intent =new Intent(Mantra.this, upload.class);
						startActivity(intent);	
						
					}
		    	});

		        // This row supplies the name and both counters; when the cursor has no row it is
		        // closed at once, the views keep their layout text and username stays null.
		        Cursor cursor=mDbHelper.getMantra();
		        if(cursor!=null)
		        {
		        	if(cursor!=null && cursor.moveToFirst())
		        	{
		        		cursor.moveToFirst();
		        		// Hands the cursor to the activity, which deactivates and requeries it
		        		// with the activity lifecycle, so it is not closed here.
		        		this.startManagingCursor(cursor);
		        		
		        		
		        		username=cursor.getString(cursor.getColumnIndexOrThrow("name"));
		        		
		        		mantracount.setText(cursor.getString(cursor.getColumnIndexOrThrow("mantra")));
		        		japmala.setText(cursor.getString(cursor.getColumnIndexOrThrow("japmala")));
		        		
		        		// A null mantra column counts as 0; any other value must be a decimal
		        		// integer, or parseInt throws NumberFormatException.
		        		if(cursor.getString(cursor.getColumnIndexOrThrow("mantra"))!=null)
		        		  count_m=Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("mantra")));
		        		else
		        			count_m=0;
		        		// Count within the current mala of 108, e.g. a total of 250 shows 250 %
		        		// 108 = 34, and 216 shows 0.
		        		onemala.setText(String.valueOf(count_m%108));
		        		
		        	}
		        	else
		        		cursor.close();
		        }
		        
		        // Inserted at index 1 so it sits right after the layout's first child, using
		        // para's margins of 10 left and 10 top.
		        TextView welcome = new TextView(this);
		    	welcome.setLayoutParams(para);
		    	welcome.setText("Welcome : " +username);
		    	welcome.setTextColor(Color.parseColor("#91EF93"));
		    	welcome.setGravity(Gravity.CENTER);
		    	layout.addView(welcome,1);
		    	
		    	
		    	// Android calls onTextChanged before afterTextChanged for each edit, so a
		    	// completed phrase is counted and cleared before the prefix check runs.
		    	mantra.addTextChangedListener(new TextWatcher() {

		    	    public void afterTextChanged(Editable s) 
		    	    {
		    	    	word=mantra.getText().toString();
		    	    	// A correct prefix, empty text included, clears the dialogShown flag below.
		    	    	if("om namah shivaya".regionMatches(true, 0, word, 0, word.length()))
		    	    		dialogShown=0;
		    	    	
		    	    	
		    	    	// Each branch compares the whole text with the first n characters of the
		    	    	// phrase, ignoring case, for n from 1 to 16; text longer than 16
		    	    	// characters matches no branch and never shows the dialog.
		    	    	if(word.length()==1)   	    		
		    	    	{
		    	    		if(!word.equalsIgnoreCase("o"))
		    	    		{
		    	    			 // The dialogShown flag alternates. A mismatch with it at 0 shows the
		    	    			 // dialog and sets it to 1, and the next mismatch only resets it to 0, so
		    	    			 // the dialog appears on every other mismatching change until the text
		    	    			 // is corrected.
		    	    			 if(dialogShown==0) 
		    	    			 { 
		    	    				 diaBox = makeDialogBox();
		    	    				 diaBox.show();
		    	    				 dialogShown=dialogShown+1;
		    	    			 }
		    	    			 else
		    	    			 {
		    	    				 dialogShown=0;
		    	    			 }
		    	    		}
		    	    	}
		    	    	else if(word.length()==2)
		    	    	{
		    	    		if(!word.equalsIgnoreCase("om"))
		    	    		{
		    	    			 if(dialogShown==0) 
		    	    			 { 
		    	    				 diaBox = makeDialogBox();
		    	    				 diaBox.show();
		    	    				 dialogShown=dialogShown+1;
		    	    			 }
		    	    			 else
		    	    			 {
		    	    				 dialogShown=0;
		    	    			 }
		    	    		}
		    	    	}
		    	    	else if(word.length()==3)
		    	    	{
		    	    		
		    	    		// The expected prefix includes the space, so e.g. "omn" fails here at
		    	    		// length 3.
		    	    		if(!word.equalsIgnoreCase("om "))
		    	    		{
		    	    			 if(dialogShown==0) 
		    	    			 { 
		    	    				 diaBox = makeDialogBox();
		    	    				 diaBox.show();
		    	    				 dialogShown=dialogShown+1;
		    	    			 }
		    	    			 else
		    	    			 {
		    	    				 dialogShown=0;
		    	    			 }
		    	    		}
		    	    	}
		    	    	else if(word.length()==4)
		    	    	{
		    	    		
		    	    		if(!word.equalsIgnoreCase("om n"))
		    	    		{
		    	    			 if(dialogShown==0) 
		    	    			 { 
		    	    				 diaBox = makeDialogBox();
		    	    				 diaBox.show();
		    	    				 dialogShown=dialogShown+1;
		    	    			 }
		    	    			 else
		    	    			 {
		    	    				 dialogShown=0;
		    	    			 }
		    	    		}
		    	    	}
		    	    	else if(word.length()==5)
		    	    	{
		    	    		
		    	    		if(!word.equalsIgnoreCase("om na"))
		    	    		{
		    	    			 if(dialogShown==0) 
		    	    			 { 
		    	    				 diaBox = makeDialogBox();
		    	    				 diaBox.show();
		    	    				 dialogShown=dialogShown+1;
		    	    			 }
		    	    			 else
		    	    			 {
		    	    				 dialogShown=0;
		    	    			 }
		    	    		}
		    	    	}
		    	    	else if(word.length()==6)
		    	    	{
		    	    		
		    	    		if(!word.equalsIgnoreCase("om nam"))
		    	    		{
		    	    			 if(dialogShown==0) 
		    	    			 { 
		    	    				 diaBox = makeDialogBox();
		    	    				 diaBox.show();
		    	    				 dialogShown=dialogShown+1;
		    	    			 }
		    	    			 else
		    	    			 {
		    	    				 dialogShown=0;
		    	    			 }
		    	    		}
		    	    	}
		    	    	else if(word.length()==7)
		    	    	{
		    	    		
		    	    		if(!word.equalsIgnoreCase("om nama"))
		    	    		{
		    	    			 if(dialogShown==0) 
		    	    			 { 
		    	    				 diaBox = makeDialogBox();
		    	    				 diaBox.show();
		    	    				 dialogShown=dialogShown+1;
		    	    			 }
		    	    			 else
		    	    			 {
		    	    				 dialogShown=0;
		    	    			 }
		    	    		}
		    	    	}
		    	    	else if(word.length()==8)
		    	    	{
		    	    		
		    	    		if(!word.equalsIgnoreCase("om namah"))
		    	    		{
		    	    			 if(dialogShown==0) 
		    	    			 { 
		    	    				 diaBox = makeDialogBox();
		    	    				 diaBox.show();
		    	    				 dialogShown=dialogShown+1;
		    	    			 }
		    	    			 else
		    	    			 {
		    	    				 dialogShown=0;
		    	    			 }
		    	    		}
		    	    	}
		    	    	else if(word.length()==9)
		    	    	{
		    	    		
		    	    		if(!word.equalsIgnoreCase("om namah "))
		    	    		{
		    	    			 if(dialogShown==0) 
		    	    			 { 
		    	    				 diaBox = makeDialogBox();
		    	    				 diaBox.show();
		    	    				 dialogShown=dialogShown+1;
		    	    			 }
		    	    			 else
		    	    			 {
		    	    				 dialogShown=0;
		    	    			 }
		    	    		}
		    	    	}
		    	    	else if(word.length()==10)
		    	    	{
		    	    		
		    	    		if(!word.equalsIgnoreCase("om namah s"))
		    	    		{
		    	    			 if(dialogShown==0) 
		    	    			 { 
		    	    				 diaBox = makeDialogBox();
		    	    				 diaBox.show();
		    	    				 dialogShown=dialogShown+1;
		    	    			 }
		    	    			 else
		    	    			 {
		    	    				 dialogShown=0;
		    	    			 }
		    	    		}
		    	    	}
		    	    	else if(word.length()==11)
		    	    	{
		    	    		
		    	    		if(!word.equalsIgnoreCase("om namah sh"))
		    	    		{
		    	    			 if(dialogShown==0) 
		    	    			 { 
		    	    				 diaBox = makeDialogBox();
		    	    				 diaBox.show();
		    	    				 dialogShown=dialogShown+1;
		    	    			 }
		    	    			 else
		    	    			 {
		    	    				 dialogShown=0;
		    	    			 }
		    	    		}
		    	    	}
		    	    	else if(word.length()==12)
		    	    	{
		    	    		
		    	    		if(!word.equalsIgnoreCase("om namah shi"))
		    	    		{
		    	    			 if(dialogShown==0) 
		    	    			 { 
		    	    				 diaBox = makeDialogBox();
		    	    				 diaBox.show();
		    	    				 dialogShown=dialogShown+1;
		    	    			 }
		    	    			 else
		    	    			 {
		    	    				 dialogShown=0;
		    	    			 }
		    	    		}
		    	    	}
		    	    	else if(word.length()==13)
		    	    	{
		    	    		
		    	    		if(!word.equalsIgnoreCase("om namah shiv"))
		    	    		{
		    	    			 if(dialogShown==0) 
		    	    			 { 
		    	    				 diaBox = makeDialogBox();
		    	    				 diaBox.show();
		    	    				 dialogShown=dialogShown+1;
		    	    			 }
		    	    			 else
		    	    			 {
		    	    				 dialogShown=0;
		    	    			 }
		    	    		}
		    	    	}
		    	    	else if(word.length()==14)
		    	    	{
		    	    		
		    	    		if(!word.equalsIgnoreCase("om namah shiva"))
		    	    		{
		    	    			 if(dialogShown==0) 
		    	    			 { 
		    	    				 diaBox = makeDialogBox();
		    	    				 diaBox.show();
		    	    				 dialogShown=dialogShown+1;
		    	    			 }
		    	    			 else
		    	    			 {
		    	    				 dialogShown=0;
		    	    			 }
		    	    		}
		    	    	}
		    	    	else if(word.length()==15)
		    	    	{
		    	    		
		    	    		if(!word.equalsIgnoreCase("om namah shivay"))
		    	    		{
		    	    			 if(dialogShown==0) 
		    	    			 { 
		    	    				 diaBox = makeDialogBox();
		    	    				 diaBox.show();
		    	    				 dialogShown=dialogShown+1;
		    	    			 }
		    	    			 else
		    	    			 {
		    	    				 dialogShown=0;
		    	    			 }
		    	    		}
		    	    	}
		    	    	else if(word.length()==16)
		    	    	{
		    	    		
		    	    		if(!word.equalsIgnoreCase("om namah shivaya"))
		    	    		{
		    	    			 if(dialogShown==0) 
		    	    			 { 
		    	    				 diaBox = makeDialogBox();
		    	    				 diaBox.show();
		    	    				 dialogShown=dialogShown+1;
		    	    			 }
		    	    			 else
		    	    			 {
		    	    				 dialogShown=0;
		    	    			 }
		    	    		}
		    	    	
		    	    }
		    	   }

		    	    public void beforeTextChanged(CharSequence s, int start,
		    	            int count, int after) 
		    	    {
		    	       
		    	    }

		    	    public void onTextChanged(CharSequence s, int start, int before,
		    	            int count) 
		    	    {
		    	       // Reads the field's current text rather than s; case is ignored, so "OM
		    	       // NAMAH SHIVAYA" also counts.
		    	       word1=mantra.getText().toString();
		    	       if(word1.equalsIgnoreCase("Om Namah Shivaya"))
		    	        {
		    	        // The update comes before the re-query below, so the displayed counts are
		    	        // read from the row as it stands after updateMantra.
		    	        mDbHelper.updateMantra();
		    	       
		    	       // setText("") runs this watcher again with empty text: onTextChanged finds
		    	       // no match, and afterTextChanged's prefix check sets dialogShown to 0. The
		    	       // outer afterTextChanged then also reads the emptied field, so completing
		    	       // the phrase never shows the dialog.
		    	       mantra.setText("");
		    	       // Counts are re-read from the database instead of incremented locally, so
		    	       // the views always show the stored totals.
		    	       Cursor cursor=mDbHelper.getMantra();
		    	       cursor.moveToFirst();
		    	       
		    	       Mantra.this.startManagingCursor(cursor);
		 	  		
		    	       mantracount.setText(cursor.getString(cursor.getColumnIndexOrThrow("mantra")));
		    	       japmala.setText(cursor.getString(cursor.getColumnIndexOrThrow("japmala")));
		    	       
		    	       if(cursor.getString(cursor.getColumnIndexOrThrow("mantra"))!=null)
		        		  count_m=Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("mantra")));
		        		else
		        			count_m=0;	
		    	        
		    	        /** Mantras counted in the current mala of 108*/
		        		onemala.setText(String.valueOf(count_m%108));
		    	       
		    	        }
		    	     
		    	     
		    	    }
		    	   
		    	});
		        
		    }
    		// Runs after either branch, and only when getCount returned a cursor.
    		cur.close();
		        
    }
     
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The check covers the case where onCreate never reached the adapter's creation; the
		// banner destroyed afterwards is whichever one the adView field holds.
		if (mDbHelper != null)
			mDbHelper.close();
		adView.destroy();
		
	}

	  

	
	/**
	 * Only builds the dialog; callers call show(). Each call replaces invalidKeyDialog, and Ok
	 * just dismisses it.
	 */
	private AlertDialog makeDialogBox() {
		// Each mismatch builds a fresh dialog; setCancelable(true) lets the back key dismiss it as
		// well as the Ok button.
		invalidKeyDialog = new AlertDialog.Builder(this)
	        .setTitle("Message")
	        .setMessage("Invalid Key")
	        .setCancelable(true)
	       .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int whichButton){
	            	dialog.dismiss();
	            }
	       })
	       .create();
		return invalidKeyDialog;
	}
	
	
}
