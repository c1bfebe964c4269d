package my.recipes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.robolectric.Robolectric;

/** Starts activities the way the app does: the launcher first, then each intent that one starts. */
final class App {

	/** A fresh start at the main list: the statics of an earlier test's run are set back. */
	static ChooseActivity start() {
		// window is static and outlives each test in the same JVM; without this reset a test would
		// start where the previous one left the list.
		ChooseActivity.window = 0;
		// DownloadBD is the launcher: it installs the database and then starts ChooseActivity.
		return follow(Robolectric.setupActivity(DownloadBD.class), ChooseActivity.class);
	}

	/** Asserts that from started an activity of the given class, and starts it. */
	static <T extends Activity> T follow(Activity from, Class<T> type) {
		// This takes the intent off the queue, so each started activity is followed once.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** From the main list to "my recipes", position 8. */
	static MyBaseActivity myRecipes() {
		ChooseActivity choose = start();
		click((ListView) choose.findViewById(R.id.listView1), 8);
		return follow(choose, MyBaseActivity.class);
	}

	static void click(ListView list, int position) {
		// The row view is null here, so listeners must not rely on it; the id comes from the
		// adapter, as the ListView passes it.
		list.performItemClick(null, position, list.getAdapter().getItemId(position));
	}
}
