/*
 * Checks that the launcher intent for the app's package resolves to MainActivity. It then starts
 * that activity and taps each home button, expecting the started screen to be the one at the same
 * index. The two arrays repeat MainActivity's pairing, so a change to either one must be made in
 * both places.
 */
package solritec.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launcherOpensMainActivityWhoseButtonsOpenEachScreen() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo start = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(launcher, 0);
		assertEquals(MainActivity.class.getName(), start.activityInfo.name);

		// Built with the launcher intent, the way the launcher itself would start the activity.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
		int[] buttons = { R.id.writemantra, R.id.achivements, R.id.profile, R.id.certificate,
				R.id.education, R.id.items, R.id.contactus, R.id.aim, R.id.registration,
				R.id.upload, R.id.donation };
		Class<?>[] screens = { Mantra.class, Achivement.class, EditProfile.class,
				Certificate.class, Education.class, Items.class, contact.class, Aim.class,
				Registration.class, upload.class, Donation.class };
		for (int i = 0; i < buttons.length; i++) {
			// getNextStartedActivity removes the intent it returns, so each check sees only the
			// intent from this tap.
			main.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(),
					shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
