/*
 * Drives ChooseActivity from a fresh App.start by clicking rows of listView1 and reading the
 * adapter back, covering the category, subcategory and recipe levels, back navigation, rotation,
 * and exit from the top. After each click the test reads the same ListView it already holds, so
 * the activity is expected to refill that list in place rather than open a new screen. The tests
 * share ChooseActivity's statics (window, choose, KEY, state2). App.start resets window, and the
 * rotation test clears state2 itself.
 */
package my.recipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Browse the categories and view a bundled recipe. */
@RunWith(RobolectricTestRunner.class)
public class ChooseActivityTest {

	private static ListView list(ChooseActivity activity) {
		return (ListView) activity.findViewById(R.id.listView1);
	}

	/** The entries that the list shows, as "text/picture". */
	private static String shown(ListView list) {
		// Reads the adapter rather than the laid-out child views, so rows off screen count too.
		// Each row becomes choose, a slash, the drawable resource id and a semicolon, so two rows
		// give "A/1;B/2;".
		ListAdapter adapter = list.getAdapter();
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			ListData data = (ListData) adapter.getItem(i);
			rows.append(data.choose).append('/').append(data.image).append(';');
		}
		return rows.toString();
	}

	@Test
	public void browsesCategorySubcategoryAndRecipesThenBackUpOneLevel() {
		ChooseActivity activity = App.start();
		ListView list = list(activity);
		// Nine top-level entries; App.myRecipes relies on the last one, position 8, being "my
		// recipes".
		assertEquals(9, list.getAdapter().getCount());
		assertEquals(R.drawable.a0, ((ListData) list.getAdapter().getItem(0)).image);
		assertEquals(R.drawable.a8, ((ListData) list.getAdapter().getItem(8)).image);
		// getChildAt(0) is a row built by MyAdapter.getView, so this checks the view binding and
		// not only the ListData.
		View firstRow = list.getChildAt(0);
		assertEquals(ChooseActivity.choose.get(0), ((TextView) firstRow.findViewById(R.id.textView1)).getText().toString());
		assertEquals(R.drawable.a0, shadowOf(((ImageView) firstRow.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());

		// Position 1 opens a category that has three subcategories.
		App.click(list, 1);
		String subcategories = shown(list);
		assertEquals("Салаты мясные/" + R.drawable.a20 + ";Салаты рыбные/" + R.drawable.a21
				+ ";Салаты овощные/" + R.drawable.a22 + ";", subcategories);

		// Position 2 of the subcategory list holds two recipes.
		App.click(list, 2);
		assertEquals("Винегрет/" + R.drawable.b3 + ";Греческий салат/" + R.drawable.b4 + ";", shown(list));

		// Each back press goes up one level in the same list. Two presses return to the nine top
		// entries without finishing the activity.
		activity.onBackPressed();
		assertEquals(subcategories, shown(list));
		activity.onBackPressed();
		assertEquals(9, list.getAdapter().getCount());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void viewsRecipeAndBackReturnsToTheSameList() {
		ChooseActivity recipes = App.start();
		ListView list = list(recipes);
		// Category 3, then subcategory 0. The third click, on the only recipe row, starts
		// ViewActivity and leaves the list unchanged, as the next assert checks.
		App.click(list, 3);
		App.click(list, 0);
		App.click(list, 0);
		assertEquals("Котлеты/" + R.drawable.b5 + ";", shown(list));
		ViewActivity view = App.follow(recipes, ViewActivity.class);
		// ViewActivity sets the picture as the background of imageView1, not as its image.
		assertEquals(R.drawable.b5, shadowOf(view.findViewById(R.id.imageView1).getBackground()).getCreatedFromResId());
		assertEquals("Котлеты", ((TextView) view.findViewById(R.id.textView1)).getText().toString());
		assertTrue(((TextView) view.findViewById(R.id.textView2)).getText().toString().startsWith("Фарш"));
		assertTrue(((TextView) view.findViewById(R.id.textView3)).getText().toString().startsWith("Смешать"));

		view.onBackPressed();
		// Back from ViewActivity starts a new ChooseActivity, which must rebuild the same recipe
		// list from the statics. One more back then shows a five-row level.
		ChooseActivity back = App.follow(view, ChooseActivity.class);
		assertEquals("Котлеты/" + R.drawable.b5 + ";", shown(list(back)));
		back.onBackPressed();
		assertEquals(5, list(back).getAdapter().getCount());
	}

	@Test
	public void rotationRebuildsTheSubcategoryAndTheRecipeList() {
		App.start();
		ChooseActivity.state2 = null; // no recipe opened yet
		// Built directly rather than followed from an intent, so that the clicks and recreate()
		// act on the controller's own activity.
		ActivityController<ChooseActivity> rotated = Robolectric.buildActivity(ChooseActivity.class).setup();
		App.click(list(rotated.get()), 1);
		String subcategories = shown(list(rotated.get()));
		// recreate() replaces the instance as a rotation does, so the ListView is looked up again
		// from rotated.get() each time.
		rotated.recreate();
		assertEquals(subcategories, shown(list(rotated.get())));
		App.click(list(rotated.get()), 2);
		String recipes = shown(list(rotated.get()));
		rotated.recreate();
		assertEquals(recipes, shown(list(rotated.get())));
	}

	@Test
	public void directCategoriesSkipSubcategoriesAndMyRecipesOpensMyBase() {
		ChooseActivity activity = App.start();
		ListView list = list(activity);
		// Category 2 has no subcategories: the list empties, and KEY is set to that category's
		// name.
		App.click(list, 2);
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(ChooseActivity.choose.get(2), ChooseActivity.KEY);
		activity.onBackPressed();
		assertEquals(9, list.getAdapter().getCount());

		// Position 8 starts MyBaseActivity and finishes ChooseActivity.
		App.click(list, 8);
		App.follow(activity, MyBaseActivity.class);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backAtTheTopExitsOnlyOnASecondPress() {
		ChooseActivity activity = App.start();
		// The toast count runs across the whole test, so only the increase is checked.
		int toasts = ShadowToast.shownToastCount();
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
