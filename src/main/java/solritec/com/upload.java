/*
 * Shows the locally stored profile and mantra counts and posts them to a web server. onCreate
 * opens the DbAdapter and, if its count query reports no stored record, shows a screen whose
 * button leads to Registration. Otherwise it copies the first row of getAllInformation into the
 * fields and shows a welcome line and the total. The upload button runs postUploadData on a worker
 * thread; after the POST returns, a progress dialog shows for five seconds before the handler
 * moves to MainActivity. The database helper stays open until onDestroy.
 */
package solritec.com;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class upload extends Activity implements OnClickListener{
    
	
	EditText uname;
	EditText pword;
	TextView totalMantra;
	String name;
	String father;
	String password;
	String email;
	String dob;
	String sex;
	String address;
	String city;
	String state;
	String country;
	/**
	 * Holds the total read from the "mantra" column; it is shown on screen, sent as the "mantra"
	 * form field and repeated in the success toast.
	 */
	String mantra;
	String japmala;
	/**
	 * c1 to c8 are copied from the columns of the same names and sent unchanged as form fields of
	 * the same names.
	 */
	String c1;
	String c2;
	String c3;
	String c4;
	String c5;
	String c6;
	String c7;
	String c8;
	Button uploadfinal;
	Button back;
	String SessionUsername;
	Html html;
	private AdView adView;
	Button ok;
	/**
	 * Primary key of the stored row; postUploadData calls toString on it, so it must have been set
	 * by the registered branch of onCreate.
	 */
	private Long mRowId;
	private DbAdapter mDbHelper;
	 long id = 0;
	 private ProgressDialog progDailog;
	  /**
	   * The Handler is built with the activity, so handleMessage runs on the main thread, where
	   * startActivity and Toast may be called; the message content is ignored and any message
	   * triggers the move.
	   */
	  private Handler handler = new Handler() {
	      @Override
	      public void handleMessage(Message msg) {
	      Intent intent = new Intent(upload.this,MainActivity.class);
	 		startActivity(intent);
	 		Toast.makeText(upload.this, "Your Mantra has been submitted successfully your total mantras are:"+mantra, Toast.LENGTH_LONG).show();
	      }
 };
	
	
 public void onCreate(Bundle savedInstanceState) {
	    
		super.onCreate(savedInstanceState);
		// Create an ad.
	    adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
	   
	  //open connection...
	    mDbHelper = new DbAdapter(this);
	    mDbHelper.open();
		
		// The first column of the count cursor is read as an int; 0 selects the not-registered
		// layout. A null cursor leaves no layout set at all.
		Cursor cur =  mDbHelper.getCount();
		if(cur!=null){
			cur.moveToFirst();
		if(cur.getInt(0)==0){
			setContentView(R.layout.upload_not); 
			Button register = (Button)findViewById(R.id.mustregistered);
			LayoutParams para = new LayoutParams(LayoutParams.WRAP_CONTENT,
		            LayoutParams.WRAP_CONTENT);
			LinearLayout myLinearLayout = (LinearLayout)findViewById(R.id.uploadLayout_not);
			para.setMargins(0, 10, 0,0);
			 // The banner goes in at child index 2 of the layout; addView throws if that index is
			 // greater than the current child count.
			 myLinearLayout.addView(adView,2);
		    adView.loadAd(new AdRequest());
			
			// Opens Registration without finishing this screen.
			register.setOnClickListener(new OnClickListener() {

		        public void onClick(View v) {
		            
			Intent intent = new Intent(upload.this,Registration.class);
			startActivity(intent);					
			}
		});
}
		else{
		Cursor cursor =  mDbHelper.getAllInformation();
	
		if(cursor!=null){
		
		// When the query returns no rows, no layout is set, but the cursor is still closed below.
		if(cursor.moveToFirst()){
		cursor.moveToFirst();
		
		startManagingCursor(cursor);
		setContentView(R.layout.upload);
		totalMantra = (TextView)findViewById(R.id.uploadTotalMantra);
		LayoutParams para = new LayoutParams(LayoutParams.WRAP_CONTENT,
	            LayoutParams.WRAP_CONTENT);
		LayoutParams welcomeParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
	            LayoutParams.WRAP_CONTENT);

		LinearLayout myLinearLayout = (LinearLayout)findViewById(R.id.uploadLayout);
		para.setMargins(0, 10, 0,0);
		 // The ad is placed at index 3 first; the welcome text later inserted at index 2 pushes it
		 // to index 4.
		 myLinearLayout.addView(adView,3);
	    adView.loadAd(new AdRequest());
	    
	    
		// Only the upload button uses the activity as listener, which is why onClick checks for it
		// alone.
		uploadfinal = (Button)findViewById(R.id.uploadfinal);
		uploadfinal.setOnClickListener(this);
		back = (Button)findViewById(R.id.cancelupload);
		
		// Unlike onBackPressed, this starts MainActivity without calling finish, so this screen
		// stays on the back stack.
		back.setOnClickListener(new OnClickListener() {

	        public void onClick(View v) {
	    		
	    		Intent intent = new Intent(upload.this,MainActivity.class);
				startActivity(intent);	
	        
	        }
		
		});
		mRowId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
		name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
		password = cursor.getString(cursor.getColumnIndexOrThrow("name"));
		father = cursor.getString(cursor.getColumnIndexOrThrow("fathername"));
		email = cursor.getString(cursor.getColumnIndexOrThrow("email"));
		dob = cursor.getString(cursor.getColumnIndexOrThrow("dob"));
		sex = cursor.getString(cursor.getColumnIndexOrThrow("sex"));
		address = cursor.getString(cursor.getColumnIndexOrThrow("address"));
		city = cursor.getString(cursor.getColumnIndexOrThrow("city"));
		state = cursor.getString(cursor.getColumnIndexOrThrow("state"));
		country = cursor.getString(cursor.getColumnIndexOrThrow("country"));
		mantra = cursor.getString(cursor.getColumnIndexOrThrow("mantra"));
		japmala = cursor.getString(cursor.getColumnIndexOrThrow("japmala"));
		c1 = cursor.getString(cursor.getColumnIndexOrThrow("c1"));
		c2 = cursor.getString(cursor.getColumnIndexOrThrow("c2"));
		c3 = cursor.getString(cursor.getColumnIndexOrThrow("c3"));
		c4 = cursor.getString(cursor.getColumnIndexOrThrow("c4"));
		c5 = cursor.getString(cursor.getColumnIndexOrThrow("c5"));
		c6 = cursor.getString(cursor.getColumnIndexOrThrow("c6"));
		c7 = cursor.getString(cursor.getColumnIndexOrThrow("c7"));
		c8 = cursor.getString(cursor.getColumnIndexOrThrow("c8"));
		

		// The welcome line is built in code rather than in the layout, with an 18 sp size and the
		// username colour.
		TextView msg = new TextView(this);
		msg.setText("Welcome : "+name);
		welcomeParams.setMargins(10, 10, 0,0);
		msg.setLayoutParams(welcomeParams);
		msg.setTextColor(getResources().getColor(R.color.username));
		msg.setTextSize(18);
		myLinearLayout.addView(msg,2);
		 totalMantra.setText("Total Mantra : "+mantra);
	  
		}	
		// The cursor is released from activity management before closing, so the activity never
		// tries to requery or close it again.
		stopManagingCursor(cursor);
		cursor.close();
     }
	    }
		cur.close();
		}//else
	}
	
	   /**
	    * Runs on the worker thread started by onClick. It sends email, c1 to c8, mantra, japmala
	    * and id as a URL-encoded form body. The response is read and then discarded. On
	    * ClientProtocolException or IOException only a stack trace is printed, and no dialog or
	    * navigation follows.
	    */
	   public void postUploadData() {
       	// Create a new HttpClient and Post Header
       	HttpClient httpclient = new DefaultHttpClient();
           HttpPost httppost = new HttpPost("http://upload-server.example/android_update.php");

           try{
               // Add your data
               List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
              
               nameValuePairs.add(new BasicNameValuePair("email", email));
               nameValuePairs.add(new BasicNameValuePair("c1", c1));
               nameValuePairs.add(new BasicNameValuePair("c2", c2));
               nameValuePairs.add(new BasicNameValuePair("c3", c3));
               nameValuePairs.add(new BasicNameValuePair("c4", c4));
               nameValuePairs.add(new BasicNameValuePair("c5", c5));
               nameValuePairs.add(new BasicNameValuePair("c6", c6));
               nameValuePairs.add(new BasicNameValuePair("c7", c7));
               nameValuePairs.add(new BasicNameValuePair("c8", c8));
               nameValuePairs.add(new BasicNameValuePair("mantra", mantra));
               nameValuePairs.add(new BasicNameValuePair("japmala", japmala));
              
               
               nameValuePairs.add(new BasicNameValuePair("id", mRowId.toString()));
             
               httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
               
                
               // Execute HTTP Post Request
               HttpResponse response = httpclient.execute(httppost);
               
              
             // Reading the body to the end consumes the entity before the connection manager is
             // shut down.
             inputStreamToString(response.getEntity().getContent()).toString();
             httpclient.getConnectionManager().shutdown();
             // ProgressDialog.show needs the UI thread, and this method runs on a worker thread.
             runOnUiThread(new Runnable() {
             public void run() {
             // Back may have closed the screen while the request ran.
             if (isFinishing())
                 return;
             progDailog = ProgressDialog.show(upload.this,"Uploading...", "Please wait, while uploading mantra...", true);
		      // A second thread waits 5000 ms and then messages the handler, so the dialog stays
		      // up for about five seconds after the request has already finished.
		      new Thread() {
		      public void run() {
		      try{
		        sleep(5000);
		    } catch (Exception e) { }
		     handler.sendEmptyMessage(0);
		    progDailog.dismiss();
		        }
		  }.start();
             }
             });
           } catch (ClientProtocolException e) {
               e.printStackTrace();
           } catch (IOException e) {
               e.printStackTrace();
           }

       }
	   /**
	    * Joins every line of the stream with no separators, so "a\nb" becomes "ab". On an
	    * IOException it returns what was read up to that point.
	    */
	   private StringBuilder inputStreamToString(InputStream is) {
           String line = "";
           StringBuilder total = new StringBuilder();
         
           // Wrap a BufferedReader around the InputStream
           BufferedReader rd = new BufferedReader(new InputStreamReader(is));

           // Read response until the end
           try {
               while ((line = rd.readLine()) != null) { 
                   total.append(line); 
               }
           } catch (IOException e) {
               e.printStackTrace();
           }
         
           // Return full string
           return total;
       }
	   

	/**
	 * Each click on the upload button starts a new thread and a separate POST, since Android does
	 * not allow network calls on the main thread.
	 */
	public void onClick(View v) {
	
		if(v == uploadfinal){
		
			new Thread() {
				public void run() {
					postUploadData();
				}
			}.start();
		}
	}
   
	   @Override
       protected void onDestroy() {
   		super.onDestroy();
   		
   		// mDbHelper may be null only if onCreate failed before creating it. adView is created
   		// first in onCreate, so it is always set here.
   		if(mDbHelper != null){
   			mDbHelper.close();
   		}
   		adView.destroy();
   	}
	   

	   @Override
       public void onBackPressed(){
	   // MainActivity is started and this activity finished, so pressing Back does not return to
	   // this screen.
	   Intent setIntent = new Intent(upload.this, MainActivity.class); 
	   startActivity(setIntent);

       finish();
       }

}
