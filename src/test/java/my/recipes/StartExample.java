package my.recipes;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: Robolectric plays the launcher. It starts DownloadBD, follows the activity
 * that it starts, and prints what that first screen lists. Runs only when named (-Dtest=StartExample).
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() {
		// This is the intent a home screen sends to start the app.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// setup runs create through resume; during this DownloadBD installs the database and
		// starts the next screen.
		DownloadBD launcher = Robolectric.buildActivity(DownloadBD.class, launch).setup().get();
		Intent next = shadowOf(launcher).getNextStartedActivity();
		// Starting with that intent passes along whatever DownloadBD put in it.
		ChooseActivity screen = Robolectric.buildActivity(ChooseActivity.class, next).setup().get();
		ListAdapter list = ((ListView) screen.findViewById(R.id.listView1)).getAdapter();
		// This prints to standard output, shown in the test run's log.
		System.out.println(screen.getClass().getSimpleName() + " lists " + list.getCount() + " entries:");
		for (int i = 0; i < list.getCount(); i++) {
			System.out.println("  " + ((ListData) list.getItem(i)).choose);
		}
	}
}
