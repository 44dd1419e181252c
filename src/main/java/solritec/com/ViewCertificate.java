/*
 * Shows a certificate whose background image is chosen by the "cer" extra, one of "c1" to "c8".
 * When a "name" extra is present, the name and "father" texts are placed over the image at fixed
 * margins that depend on the certificate. Without a name, only the background changes. Any other
 * "cer" value leaves the layout as it is defined. Back opens MainActivity without finishing this
 * activity.
 */
package solritec.com;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ViewCertificate extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();
		// Extras and the "cer" value must both be present; toString() is called on it directly, so
		// a missing value stops onCreate.
		String cer = extras.getString("cer").toString();
		// Whether name is null decides, in each branch below, if the text overlay is applied at
		// all.
		String name=extras.getString("name");
		String father=extras.getString("father");
		
		
		setContentView(R.layout.view);

		LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
		ImageView view = (ImageView) findViewById(R.id.widget45);
		
		TextView username=(TextView)findViewById(R.id.username);
		TextView fathername=(TextView)findViewById(R.id.fathername);
		
		// Each text view gets its own params object, so the name and father margins can differ.
		LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams fatherParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// For "c1", the name is offset 280 px left and 280 px top, and the father text 110 px left
		// and 30 px top.
		if (cer.equals("c1")) {
			if (name != null) {
				layout.setBackgroundResource(R.drawable.c1b);
				username.setText(name);
				para.setMargins(280, 280, 0, 0);
				username.setLayoutParams(para);
				fathername.setText(father);
				fatherParams.setMargins(110, 30, 0, 0);
				fathername.setLayoutParams(fatherParams);
				
			} else {
				layout.setBackgroundResource(R.drawable.c1b);
				
			}
		} else if (cer.equals("c2")) {
			if (name != null) {
				layout.setBackgroundResource(R.drawable.c2b);
				username.setText(name);
				para.setMargins(280, 280, 0, 0);
				username.setLayoutParams(para);
				fathername.setText(father);
				fatherParams.setMargins(110, 30, 0, 0);
				fathername.setLayoutParams(fatherParams);
			} else {
				layout.setBackgroundResource(R.drawable.c2b);
			}
		} else if (cer.equals("c3")) {
			if (name != null) {
				layout.setBackgroundResource(R.drawable.c3b);
				username.setText(name);
				// "c3" places the name lower (325 px top) and the father text at 90 px left, 15 px
				// top.
				para.setMargins(280, 325, 0, 0);
				username.setLayoutParams(para);
				fathername.setText(father);
				fatherParams.setMargins(90,15, 0, 0);
				fathername.setLayoutParams(fatherParams);
			} else {
				layout.setBackgroundResource(R.drawable.c3b);
			}
		} else if (cer.equals("c4")) {
			if (name != null) {
				layout.setBackgroundResource(R.drawable.c4b);
				username.setText(name);
				// "c4" through "c8" all place the name at 250 px left and 320 px top; they differ
				// only in the father text's margins.
				para.setMargins(250, 320, 0, 0);
				username.setLayoutParams(para);
				fathername.setText(father);
				fatherParams.setMargins(50, 10, 0, 0);
				fathername.setLayoutParams(fatherParams);
			} else {
				layout.setBackgroundResource(R.drawable.c4b);
			}
		} else if (cer.equals("c5")) {
			if (name != null) {
				layout.setBackgroundResource(R.drawable.c5b);
				username.setText(name);
				para.setMargins(250, 320, 0, 0);
				username.setLayoutParams(para);
				fathername.setText(father);
				fatherParams.setMargins(30, 10, 0, 0);
				fathername.setLayoutParams(fatherParams);
			} else {
				layout.setBackgroundResource(R.drawable.c5b);
			}
		} else if (cer.equals("c6")) {
			if (name != null) {
				layout.setBackgroundResource(R.drawable.c6b);
				username.setText(name);
				para.setMargins(250, 320, 0, 0);
				username.setLayoutParams(para);
				fathername.setText(father);
				fatherParams.setMargins(50,10, 0, 0);
				fathername.setLayoutParams(fatherParams);
			} else {
				layout.setBackgroundResource(R.drawable.c6b);
			}
		} else if (cer.equals("c7")) {
			if (name != null) {
				layout.setBackgroundResource(R.drawable.c7b);
				username.setText(name);
				para.setMargins(250, 320, 0, 0);
				username.setLayoutParams(para);
				fathername.setText(father);
				fatherParams.setMargins(150, 0, 0, 0);
				fathername.setLayoutParams(fatherParams);
				
			} else {
				layout.setBackgroundResource(R.drawable.c7b);
			}
		} else if (cer.equals("c8")) {
			if (name != null) {
				layout.setBackgroundResource(R.drawable.c8b);
				username.setText(name);
				para.setMargins(250, 320, 0, 0);
				username.setLayoutParams(para);
				fathername.setText(father);
				fatherParams.setMargins(60,10,0, 0);
				fathername.setLayoutParams(fatherParams);
				
			} else {
				layout.setBackgroundResource(R.drawable.c8b);
			}
		}
	}
	 @Override
	  public void onBackPressed() {
	     Intent setIntent = new Intent(ViewCertificate.this,MainActivity.class);
	     startActivity(setIntent);
	  }
}
