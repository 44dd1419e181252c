/*
 * Drives each screen with Robolectric against a user written straight into the database. It then
 * checks what the screen shows, which screen it starts and with which extras, and what it writes
 * back. The static helpers store and read the single user row, build an activity through its full
 * start-up, read the next started activity and search the view tree for a text. ServerTest reuses
 * storeUser, storedRow, open, nextScreen and shows. Tests that store no user see an empty
 * database, since each Robolectric test runs with a fresh application.
 */
package solritec.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/** Stores a user as Registration does, whose last mantra is counted through updateMantra. */
	static void storeUser(long mantra) {
		// Passes mantra - 1 and then calls updateMantra once. The tests expect the count to end at
		// the argument: storeUser(107) lets one typed phrase show 108.
		DbAdapter db = new DbAdapter(RuntimeEnvironment.getApplication()).open();
		db.insertInfo(7, "Ram", "", "", "Dasharath", "", "", "", "India", "", "ram@example.org",
				"Male", mantra - 1);
		db.updateMantra();
		db.close();
	}

	/** The stored user's row, as the screens read it. */
	static Cursor storedRow() {
		// The adapter and cursor stay open; callers read columns by name from the first row.
		Cursor row = new DbAdapter(RuntimeEnvironment.getApplication()).open().getAllInformation();
		row.moveToFirst();
		return row;
	}

	static <T extends Activity> T open(Class<T> screen) {
		// setup() takes the activity through create, start and resume, so its views and listeners
		// are ready to tap.
		return Robolectric.buildActivity(screen).setup().get();
	}

	static String nextScreen(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/** Whether a TextView in the view tree shows exactly this text. */
	static boolean shows(View view, String text) {
		// Checks the view itself before its children, depth first, and stops at the first match.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	static boolean shows(Activity activity, String text) {
		// Starts at the window's decor view, so the whole view tree of the activity is searched.
		return shows(activity.getWindow().getDecorView(), text);
	}

	@Test
	public void withoutUserMantraAchievementAndUploadPromptToRegister() {
		// With no user stored, each of these screens shows the view whose tap leads to
		// Registration.
		for (Class<? extends Activity> screen : new Class[] { Mantra.class, Achivement.class, upload.class }) {
			Activity activity = open(screen);
			activity.findViewById(R.id.mustregistered).performClick();
			assertEquals(Registration.class.getName(), nextScreen(activity));
		}
	}

	@Test
	public void mantraCountsEachFullPhraseAndRefusesAWrongLetter() {
		storeUser(107);
		Mantra mantra = open(Mantra.class);
		assertTrue(shows(mantra, "Welcome : Ram"));
		EditText field = (EditText) mantra.findViewById(R.id.writemantra);
		// Types the phrase one letter at a time, as a user would. After the last letter the field
		// is emptied and the count goes from 107 to 108.
		for (char letter : "Om Namah Shivaya".toCharArray()) {
			field.append(String.valueOf(letter));
		}
		assertEquals("", field.getText().toString());
		assertEquals("108", ((TextView) mantra.findViewById(R.id.mantracount)).getText().toString());
		// One japmala and none left over fits 108 per mala, the same rate that turns 125000 into
		// 1157 in the achievement test.
		assertEquals("1", ((TextView) mantra.findViewById(R.id.japmala)).getText().toString());
		assertEquals("0", ((TextView) mantra.findViewById(R.id.onemala)).getText().toString());
		// No dialog at this point means no letter was refused.
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

		// A letter that breaks the phrase brings up the Invalid Key dialog.
		field.append("x");
		assertEquals("Invalid Key", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		mantra.findViewById(R.id.uploadprofile).performClick();
		assertEquals(upload.class.getName(), nextScreen(mantra));
	}

	@Test
	public void achievementShowsEarnedCertificateThatOpensIt() {
		// 125000 is the lowest count that earns the first certificate, since 124999 in the next
		// test earns none. The japmala figure is 125000 / 108 rounded down, which is 1157.
		storeUser(125000);
		Achivement achivement = open(Achivement.class);
		assertEquals("Ram", ((TextView) achivement.findViewById(R.id.Aname)).getText().toString());
		assertEquals("125000", ((TextView) achivement.findViewById(R.id.Amantra)).getText().toString());
		assertEquals("1157", ((TextView) achivement.findViewById(R.id.Ajapmala)).getText().toString());
		LinearLayout first = (LinearLayout) achivement.findViewById(R.id.certificate1);
		assertEquals("Membership Certificate ", ((TextView) first.getChildAt(0)).getText().toString());
		// The second certificate's row stays empty, so 125000 earns only the first certificate.
		assertEquals(0, ((LinearLayout) achivement.findViewById(R.id.certificate2)).getChildCount());

		// The second child of the first certificate's row opens it. Its intent carries key c1
		// along with the stored name and father's name.
		first.getChildAt(1).performClick();
		Intent intent = shadowOf(achivement).getNextStartedActivity();
		assertEquals(ViewCertificate.class.getName(), intent.getComponent().getClassName());
		assertEquals("c1", intent.getStringExtra("cer"));
		assertEquals("Ram", intent.getStringExtra("name"));
		assertEquals("Dasharath", intent.getStringExtra("father"));
	}

	@Test
	public void achievementBelowFirstCertificateSaysNoneYet() {
		storeUser(124999);
		Achivement achivement = open(Achivement.class);
		LinearLayout first = (LinearLayout) achivement.findViewById(R.id.certificate1);
		assertEquals("No certificate achieved yet.. ", ((TextView) first.getChildAt(0)).getText().toString());
	}

	@Test
	public void eachCertificateImageOpensItsCertificate() {
		Certificate certificate = open(Certificate.class);
		// Image i opens certificate key "c" + (i + 1), so the images map to c1 through c8 in
		// order.
		int[] images = { R.id.c1, R.id.c2, R.id.c3, R.id.c4, R.id.c5, R.id.c6, R.id.c7, R.id.c8 };
		for (int i = 0; i < images.length; i++) {
			certificate.findViewById(images[i]).performClick();
			Intent intent = shadowOf(certificate).getNextStartedActivity();
			assertEquals(ViewCertificate.class.getName(), intent.getComponent().getClassName());
			assertEquals("c" + (i + 1), intent.getStringExtra("cer"));
		}
	}

	@Test
	public void viewCertificateDrawsBackgroundPickedByCerWithNameAndFather() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewCertificate.class)
				.putExtra("cer", "c3").putExtra("name", "Ram").putExtra("father", "Dasharath");
		// Built with explicit extras, so the test itself sets cer, name and father.
		ViewCertificate view = Robolectric.buildActivity(ViewCertificate.class, intent).setup().get();
		// Key c3 selects drawable c3b as the layout's background.
		assertEquals(R.drawable.c3b,
				shadowOf(view.findViewById(R.id.layout).getBackground()).getCreatedFromResId());
		assertEquals("Ram", ((TextView) view.findViewById(R.id.username)).getText().toString());
		assertEquals("Dasharath", ((TextView) view.findViewById(R.id.fathername)).getText().toString());
	}

	@Test
	public void editProfileSavesNameCountryAndEmail() {
		storeUser(1);
		EditProfile profile = open(EditProfile.class);
		assertEquals("Ram", ((EditText) profile.findViewById(R.id.name1)).getText().toString());
		((EditText) profile.findViewById(R.id.name1)).setText("Shiv");
		((EditText) profile.findViewById(R.id.country1)).setText("Nepal");
		((EditText) profile.findViewById(R.id.email1)).setText("shiv@example.org");
		// Saving returns to MainActivity with a toast. Fathername is not on the form and keeps its
		// stored value.
		profile.findViewById(R.id.save).performClick();

		assertEquals(MainActivity.class.getName(), nextScreen(profile));
		assertEquals("Information is updated successfully ", ShadowToast.getTextOfLatestToast());
		Cursor row = storedRow();
		assertEquals("Shiv", row.getString(row.getColumnIndexOrThrow("name")));
		assertEquals("Nepal", row.getString(row.getColumnIndexOrThrow("country")));
		assertEquals("shiv@example.org", row.getString(row.getColumnIndexOrThrow("email")));
		assertEquals("Dasharath", row.getString(row.getColumnIndexOrThrow("fathername")));
	}

	@Test
	public void editProfileRefusesBlankNameAndSaveWithoutUser() {
		// With no stored user, saving changes nothing and says so, even though a name is filled
		// in.
		EditProfile empty = open(EditProfile.class);
		((EditText) empty.findViewById(R.id.name1)).setText("Shiv");
		empty.findViewById(R.id.save).performClick();
		assertEquals("Information is not updated.. ", ShadowToast.getTextOfLatestToast());

		storeUser(1);
		EditProfile profile = open(EditProfile.class);
		((EditText) profile.findViewById(R.id.name1)).setText("");
		// A blank name is refused before anything is written: no screen starts and the stored name
		// stays Ram.
		profile.findViewById(R.id.save).performClick();

		assertEquals("Name is not blank ", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(profile).getNextStartedActivity());
		Cursor row = storedRow();
		assertEquals("Ram", row.getString(row.getColumnIndexOrThrow("name")));
	}

	@Test
	public void pagesWelcomeStoredUserAndContactLinksItsAddresses() {
		storeUser(1);
		for (Class<? extends Activity> page : new Class[] { Aim.class, Education.class, Donation.class,
				Items.class, contact.class }) {
			// Each page greets the stored user by name. The class name labels the assertion if it
			// fails.
			assertTrue(page.getName(), shows(open(page), "Welcome : Ram"));
		}
		contact contact = open(contact.class);
		// getUrls reads the link spans on each contact line, and the first target of each is
		// compared.
		assertEquals("http://website.example/",
				((TextView) contact.findViewById(R.id.website)).getUrls()[0].getURL());
		assertEquals("https://www.facebook.com/pages/ExamplePage/000000000000000",
				((TextView) contact.findViewById(R.id.fbapp)).getUrls()[0].getURL());
		assertEquals("https://apps.facebook.com/exampleapp/",
				((TextView) contact.findViewById(R.id.fb_application)).getUrls()[0].getURL());
	}

	@Test
	public void itemsHowToBuyOpensItsDialog() {
		Items items = open(Items.class);
		items.findViewById(R.id.how).performClick();
		assertEquals("How to buy", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void backAndCancelReturnToMainActivity() {
		// Both forms have a cancel button that leads back to MainActivity.
		for (Activity form : new Activity[] { open(Registration.class), open(EditProfile.class) }) {
			form.findViewById(R.id.cancel).performClick();
			assertEquals(MainActivity.class.getName(), nextScreen(form));
		}
		// ViewCertificate needs a cer extra to build, so it gets c1 here.
		Intent certificate = new Intent(RuntimeEnvironment.getApplication(), ViewCertificate.class)
				.putExtra("cer", "c1");
		Activity[] screens = { open(Registration.class), open(upload.class), open(Certificate.class),
				Robolectric.buildActivity(ViewCertificate.class, certificate).setup().get(),
				open(EditProfile.class), open(Aim.class), open(Donation.class), open(Education.class),
				open(Items.class), open(contact.class) };
		for (Activity screen : screens) {
			// Each of these screens starts MainActivity when back is pressed.
			screen.onBackPressed();
			assertEquals(MainActivity.class.getName(), nextScreen(screen));
		}
	}
}
