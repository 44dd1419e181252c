package solritec.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import missionserver.MissionServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Register and Upload against the mission server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {

	private static MissionServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = MissionServer.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	private static long storedUsers() {
		Cursor count = new DbAdapter(RuntimeEnvironment.getApplication()).open().getCount();
		count.moveToFirst();
		return count.getLong(0);
	}

	/** Opens the registration form, fills it and submits it. */
	private static Registration register(String name, String email) {
		Registration registration = ScreensTest.open(Registration.class);
		((EditText) registration.findViewById(R.id.name1)).setText(name);
		((EditText) registration.findViewById(R.id.email1)).setText(email);
		registration.findViewById(R.id.registration).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return registration;
	}

	/** Lets the progress dialogs shown so far run out their five seconds (ten at the most). */
	private static void waitForDialogs() throws InterruptedException {
		for (int tenths = 0; tenths < 100 && ShadowDialog.getLatestDialog().isShowing(); tenths++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void registerStoresTheIdTheServerGives() throws Exception {
		Registration registration = register("Ram", "ram@example.org");

		assertEquals(MainActivity.class.getName(), ScreensTest.nextScreen(registration));
		assertEquals("Congratulation! Registration Successful", ShadowToast.getTextOfLatestToast());
		Cursor row = ScreensTest.storedRow();
		assertEquals("Ram", row.getString(row.getColumnIndexOrThrow("name")));
		assertEquals("Female", row.getString(row.getColumnIndexOrThrow("sex")));
		String id = row.getString(row.getColumnIndexOrThrow("_id"));
		assertEquals("ram@example.org", server.user(id).get("email"));
		waitForDialogs();
	}

	@Test
	public void registrationRefusesEmptyFieldBadEmailAndTakenEmail() throws Exception {
		register("", "sita@example.org");
		assertEquals("All field are mandatory", ShadowToast.getTextOfLatestToast());
		register("Sita", "sita@example");
		assertEquals("Invalid Email Addresss", ShadowToast.getTextOfLatestToast());
		assertEquals(0, storedUsers());

		// Registered once, then the app's data is cleared: the server still holds the email.
		register("Sita", "sita@example.org");
		RuntimeEnvironment.getApplication().deleteDatabase("shivamissionapp");
		register("Sita", "sita@example.org");
		assertEquals("Email Address already exist please choose different..", ShadowToast.getTextOfLatestToast());
		assertEquals(0, storedUsers());
		waitForDialogs();
	}

	@Test
	public void registeredUserIsSentBackToMainActivity() {
		ScreensTest.storeUser(1);
		Registration registration = ScreensTest.open(Registration.class);
		assertTrue(ScreensTest.shows(registration, "You are already registered."));
		registration.findViewById(R.id.cancel).performClick();
		assertEquals(MainActivity.class.getName(), ScreensTest.nextScreen(registration));
	}

	@Test
	public void uploadSendsTheStoredCounts() throws Exception {
		assertEquals(MainActivity.class.getName(), ScreensTest.nextScreen(register("Uma", "uma@example.org")));
		DbAdapter db = new DbAdapter(RuntimeEnvironment.getApplication()).open();
		db.updateMantra();
		db.updateMantra();
		db.close();

		upload upload = ScreensTest.open(upload.class);
		assertEquals("Total Mantra : 2", ((TextView) upload.findViewById(R.id.uploadTotalMantra)).getText().toString());
		upload.findViewById(R.id.uploadfinal).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		Cursor row = ScreensTest.storedRow();
		assertEquals("2", server.user(row.getString(row.getColumnIndexOrThrow("_id"))).get("mantra"));

		// The screen moves on once its progress dialog has run for five seconds.
		waitForDialogs();
		assertEquals(MainActivity.class.getName(), ScreensTest.nextScreen(upload));
		assertEquals("Your Mantra has been submitted successfully your total mantras are:2",
				ShadowToast.getTextOfLatestToast());
	}
}
