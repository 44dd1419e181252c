/*
 * Decides at startup whether the user may register: it opens the local database, reads the
 * stored-user count, and shows either a form with name, email and a gender spinner or a screen
 * that only leads back to MainActivity. Save checks the fields and, if they pass, starts a worker
 * thread that runs postRegistrationData. That method posts the form, reads the whole reply with
 * inputStreamToString, and passes control to the main thread, which shows a progress dialog, then
 * stores the returned id or shows a message. The database helper opened in onCreate is used by
 * that reply path and is closed in onDestroy, together with the banner ad.
 */
package solritec.com;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class Registration extends Activity {

	private Spinner countryDD;
	EditText sex,country,name,email;
	Button save,cancel;
	TextView dob;
	String name1,email1,country1,gender1;
	private DbAdapter mDbHelper;
	String responseBody;
	private Long mRowId;
	private ProgressDialog progDailog;
	private AdView adView;
	private Spinner genderSpinner;
	
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
		 // The helper is opened before super.onCreate and stays open until onDestroy, because both
		 // the count query below and insertInfo in the reply path use it.
		 mDbHelper = new DbAdapter(this);
		 mDbHelper.open();
		 super.onCreate(savedInstanceState);
		 // One banner view is created here and placed into whichever layout is chosen: child index
		 // 2 in the form, index 3 in the other screen.
		 adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");// Adview
		 // The count is read from the first column of the first row; when the cursor is null,
		 // neither branch runs and onCreate sets no content view.
		 Cursor cur=mDbHelper.getCount();
	    	if(cur!=null){
	    		cur.moveToFirst();
	    		// No stored user yet: show the registration form
	    		if(cur.getInt(0)==0){
	    			setContentView(R.layout.registration);
	    			LinearLayout layout = (LinearLayout) findViewById(R.id.registrationLayout);
			  		LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			  		para.setMargins(0, 10, 0, 0);
			  		layout.addView(adView, 2);
			  		adView.loadAd(new AdRequest());
			  		name=(EditText)findViewById(R.id.name1);
					email=(EditText)findViewById(R.id.email1);
					save=(Button)findViewById(R.id.registration);
					cancel=(Button)findViewById(R.id.cancel);
					genderSpinner = (Spinner) findViewById(R.id.prachi);
					//Drop Down Code
					List<String> list = new ArrayList<String>();
			        list.add("Female");
			        list.add("Male");
			    	ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
			                android.R.layout.simple_spinner_item, list);
			    	dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			    	genderSpinner.setAdapter(dataAdapter);
					save.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							String name1=name.getText().toString();
							String email1=email.getText().toString();
							String gender1= String.valueOf(genderSpinner.getSelectedItem());
							// Only exactly empty strings are rejected, so a name or email made
							// only of spaces passes this check.
							if (name1.equals("")||email1.equals("")||gender1.equals("")) {
								Toast.makeText(Registration.this, "All field are mandatory",Toast.LENGTH_LONG).show();
							}
							else{
								// The request blocks, so it runs on a new thread;
								// postRegistrationData reads the form views again itself instead
								// of receiving these values.
								if(checkEmail(email1))
									new Thread() {
										@Override
										public void run() {
											postRegistrationData();
										}
									}.start();
								else
									Toast.makeText(Registration.this, "Invalid Email Addresss",Toast.LENGTH_SHORT).show();
								
							}

							
							}
						
					});
					cancel.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(Registration.this,
								MainActivity.class);
								startActivity(intent);
						}
					});
	    		}
	    		else{
	    			setContentView(R.layout.registration_not);
	    			Button back=(Button)findViewById(R.id.cancel);
	    			LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					LinearLayout myLinearLayout = (LinearLayout) findViewById(R.id.registrationLayout_not);
					para.setMargins(0, 10, 0, 0);
					myLinearLayout.addView(adView, 3);
					adView.loadAd(new AdRequest());
					back.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(Registration.this,
								MainActivity.class);
								startActivity(intent);
						}
					});

	    			}
	    		// The cursor is closed after either branch, but only on the path where it was not
	    		// null.
	    		cur.close();
	    	}
	 }

	  private boolean checkEmail(String email) {
			Pattern emailPattern = Pattern.compile(".+@.+\\.[a-zA-Z]+");
			Matcher emailMatcher = emailPattern.matcher(email);
			return emailMatcher.matches();
		}
	  
	  private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				
			}
		};

	/**
	 * Sends name, an empty country, email and sex as a URL-encoded form and expects the body to be
	 * a decimal id. An id of 0 means the email is taken. Any other id is stored locally before
	 * moving to MainActivity; any other body is shown. Runs off the main thread, and hands the
	 * answer to it.
	 */
	public void postRegistrationData() {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(
				"http://registration.example/android_registration.php");

		// Add your data
		try {
			// These values are read again on the worker thread, and the reply handler later uses
			// these locals for insertInfo.
			String name1=name.getText().toString();
			String email1=email.getText().toString();
			String gender1= String.valueOf(genderSpinner.getSelectedItem());
		
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
					2);
			nameValuePairs.add(new BasicNameValuePair("name", name1));
			// Country is always sent as an empty value.
			nameValuePairs.add(new BasicNameValuePair("country", ""));
			nameValuePairs.add(new BasicNameValuePair("email", email1));
			nameValuePairs.add(new BasicNameValuePair("sex", gender1));

			// The four pairs are encoded as an application/x-www-form-urlencoded request body.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);
			InputStream is = response.getEntity().getContent();
			// Lines are joined with no separator, so a reply such as "42" followed by a newline
			// becomes "42" and still passes the digits test below.
			responseBody = inputStreamToString(is).toString();
			// The connection manager is shut down only after the body has been fully read into
			// responseBody.
			httpclient.getConnectionManager().shutdown();
			// Everything below touches dialogs, toasts, activities and the database, so it is
			// posted to the main thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Back may have closed the screen and its database while the request ran.
					if (isFinishing())
						return;
					progDailog = ProgressDialog.show(Registration.this,
							"Registering... ",
							"Please wait! Your Application is processing.", true);
					// This thread waits about five seconds and then dismisses the dialog, whatever
					// the reply turned out to be.
					Thread background = new Thread() {
						@Override
						public void run() {
							try {
								sleep(5 * 1000);
							} catch (Exception e) {
							}

							handler.sendEmptyMessage(0);
							progDailog.dismiss();
						}
					};
					background.start();

					// Only a decimal id is parsed; an empty, error or other body is shown as it is.
					if (responseBody.matches("[0-9]+")) {
						mRowId = Long.parseLong(responseBody);
						if (mRowId == 0) {
							Toast.makeText(Registration.this, "Email Address already exist please choose different..",Toast.LENGTH_LONG).show();
						}
						else if (mDbHelper.insertInfo(mRowId, name1,"","","","","","","",""
								,email1,gender1, 0)!=0) {
							Intent intent = new Intent(Registration.this,MainActivity.class);
						    // MainActivity receives an empty "tab" extra on this path.
						    intent.putExtra("tab", ""); 
							startActivity(intent);	
							Toast.makeText(Registration.this, "Congratulation! Registration Successful", Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(Registration.this, responseBody, Toast.LENGTH_LONG).show();
					}
				}
			});
		} catch (ClientProtocolException e) {
			// On a network or protocol failure, runOnUiThread is never reached, so no dialog or
			// toast appears.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads lines until end of stream; if an IOException occurs partway through, the text read so
	 * far is still returned.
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mDbHelper != null) {
			// The helper is closed here, which is why the reply callback returns early once the
			// activity is finishing.
			mDbHelper.close();
		}
		adView.destroy();
	}

	@Override
	   public void onBackPressed() {
	     // Back always opens MainActivity and finishes this screen, so it is removed rather than
	     // kept beneath.
	     Intent setIntent = new Intent(Registration.this,MainActivity.class);
	     startActivity(setIntent);
	     finish();
	   }

}
