package solritec.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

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
	/**
	 * Written by tap and read right after it by tests that time the tap.
	 */
	private static long tapMillis;

	@BeforeClass
	public static void startServer() throws Exception {
		server = MissionServer.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	private static long storedUsers() {
		// getCount returns one row whose first column is the number of stored users.
		Cursor count = new DbAdapter(RuntimeEnvironment.getApplication()).open().getCount();
		count.moveToFirst();
		return count.getLong(0);
	}

	/** Taps the view and keeps in tapMillis how long the tap held the main thread. */
	private static void tap(View view) {
		long start = System.nanoTime();
		view.performClick();
		// Converts nanoseconds to milliseconds. Tests expect under 1000 ms while the slow server
		// takes 2000 ms, so the request cannot have run inside the click.
		tapMillis = (System.nanoTime() - start) / 1000000;
	}

	/** Runs the main thread's posted work until the condition holds, for ten seconds at the most. */
	private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		// Idles once before the first check, so posted work that is already due runs without a
		// sleep.
		shadowOf(Looper.getMainLooper()).idle();
		// 100 rounds of 100 ms make the ten seconds. When they run out the method returns quietly,
		// and the test's next assertion fails instead.
		for (int tenths = 0; tenths < 100 && !condition.getAsBoolean(); tenths++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Opens the registration form, fills it, submits it and waits for the toast that answers. */
	private static Registration register(String name, String email) throws InterruptedException {
		Registration registration = ScreensTest.open(Registration.class);
		((EditText) registration.findViewById(R.id.name1)).setText(name);
		((EditText) registration.findViewById(R.id.email1)).setText(email);
		// Counted before the tap, so the wait ends on the toast this submission brings and not on
		// an earlier one.
		int toasts = ShadowToast.shownToastCount();
		tap(registration.findViewById(R.id.registration));
		idleUntil(() -> ShadowToast.shownToastCount() > toasts);
		return registration;
	}

	/** Lets the progress dialogs shown so far run out their five seconds. */
	private static void waitForDialogs() throws InterruptedException {
		// getLatestDialog must not be null here, so this is called only after a screen has shown a
		// dialog.
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/** Puts in the stand-in's place a server that answers every post with this body after a delay. */
	private static HttpServer serverAnswering(String body, long delayMillis) throws IOException {
		// Stops the class server first, because both servers bind port 80.
		server.stop();
		HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		other.createContext("/", exchange -> {
			try {
				// Sleeping in the handler keeps the app's request open for delayMillis before the
				// reply.
				Thread.sleep(delayMillis);
			} catch (InterruptedException e) {
			}
			// Reads the whole post before replying, whatever it holds.
			exchange.getRequestBody().readAllBytes();
			byte[] answer = body.getBytes();
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		other.start();
		return other;
	}

	private static void restoreServer(HttpServer other) throws IOException {
		other.stop(0);
		// The new MissionServer starts empty, so ids and emails registered before the swap are
		// gone.
		server = MissionServer.start();
	}

	@Test
	public void registerStoresTheIdTheServerGives() throws Exception {
		Registration registration = register("Ram", "ram@example.org");

		assertEquals(MainActivity.class.getName(), ScreensTest.nextScreen(registration));
		assertEquals("Congratulation! Registration Successful", ShadowToast.getTextOfLatestToast());
		Cursor row = ScreensTest.storedRow();
		assertEquals("Ram", row.getString(row.getColumnIndexOrThrow("name")));
		// The test sets no sex, so Female is the value the form submits by default.
		assertEquals("Female", row.getString(row.getColumnIndexOrThrow("sex")));
		String id = row.getString(row.getColumnIndexOrThrow("_id"));
		// The id stored locally is the one the server gave, and the server's record for it holds
		// the posted email.
		assertEquals("ram@example.org", server.user(id).get("email"));
		waitForDialogs();
	}

	@Test
	public void registerAndUploadLeaveTheScreenFreeWhileTheServerAnswers() throws Exception {
		// Answers every post with 5 after two seconds; Registration takes 5 as the new user's id.
		HttpServer slow = serverAnswering("5", 2000);
		try {
			register("Ram", "ram@example.org");
			assertTrue(tapMillis + " ms", tapMillis < 1000);
			assertEquals("Congratulation! Registration Successful", ShadowToast.getTextOfLatestToast());

			upload upload = ScreensTest.open(upload.class);
			tap(upload.findViewById(R.id.uploadfinal));
			assertTrue(tapMillis + " ms", tapMillis < 1000);
			// The toast count passes 1 once upload answers, after the registration toast.
			idleUntil(() -> ShadowToast.shownToastCount() > 1);
			assertEquals(MainActivity.class.getName(), ScreensTest.nextScreen(upload));
			waitForDialogs();
		} finally {
			restoreServer(slow);
		}
	}

	@Test
	public void registrationRefusesEmptyFieldBadEmailTakenEmailAndServerError() throws Exception {
		register("", "sita@example.org");
		assertEquals("All field are mandatory", ShadowToast.getTextOfLatestToast());
		register("Sita", "sita@example");
		assertEquals("Invalid Email Addresss", ShadowToast.getTextOfLatestToast());
		assertEquals(0, storedUsers());

		// Registered once, then the app's data is cleared: the server still holds the email.
		register("Sita", "sita@example.org");
		// Clears only the local database while the server still holds the email, so the next
		// attempt gets 0 and is refused.
		RuntimeEnvironment.getApplication().deleteDatabase("shivamissionapp");
		register("Sita", "sita@example.org");
		assertEquals("Email Address already exist please choose different..", ShadowToast.getTextOfLatestToast());
		assertEquals(0, storedUsers());
		waitForDialogs();

		// A reply that is not an id is shown as the toast, and no user is stored.
		HttpServer failing = serverAnswering("Registration is closed", 0);
		try {
			register("Gauri", "gauri@example.org");
			assertEquals("Registration is closed", ShadowToast.getTextOfLatestToast());
			assertEquals(0, storedUsers());
			waitForDialogs();
		} finally {
			restoreServer(failing);
		}
	}

	@Test
	public void registeredUserIsSentBackToMainActivity() {
		ScreensTest.storeUser(1);
		Registration registration = ScreensTest.open(Registration.class);
		// A stored user sees this notice in place of the form.
		assertTrue(ScreensTest.shows(registration, "You are already registered."));
		registration.findViewById(R.id.cancel).performClick();
		assertEquals(MainActivity.class.getName(), ScreensTest.nextScreen(registration));
	}

	@Test
	public void uploadSendsTheStoredCounts() throws Exception {
		assertEquals(MainActivity.class.getName(), ScreensTest.nextScreen(register("Uma", "uma@example.org")));
		DbAdapter db = new DbAdapter(RuntimeEnvironment.getApplication()).open();
		// Two counts on top of the count stored at registration make the total of 2 shown below.
		db.updateMantra();
		db.updateMantra();
		db.close();

		upload upload = ScreensTest.open(upload.class);
		assertEquals("Total Mantra : 2", ((TextView) upload.findViewById(R.id.uploadTotalMantra)).getText().toString());
		// The activity requeries the cursors it manages when it restarts, so none may be closed.
		for (Cursor managed : shadowOf(upload).getManagedCursors()) {
			assertFalse(managed.isClosed());
		}
		// This is registration's progress dialog, so the wait below ends when upload shows a new
		// one.
		Dialog registering = ShadowDialog.getLatestDialog();
		upload.findViewById(R.id.uploadfinal).performClick();
		idleUntil(() -> ShadowDialog.getLatestDialog() != registering);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		Cursor row = ScreensTest.storedRow();
		// The server's record already holds mantra 2 while the progress dialog is still showing.
		assertEquals("2", server.user(row.getString(row.getColumnIndexOrThrow("_id"))).get("mantra"));

		// The screen moves on once its progress dialog has run for five seconds.
		waitForDialogs();
		assertEquals(MainActivity.class.getName(), ScreensTest.nextScreen(upload));
		assertEquals("Your Mantra has been submitted successfully your total mantras are:2",
				ShadowToast.getTextOfLatestToast());
	}
}
