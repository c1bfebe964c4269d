/*
 * Reaches MyBaseActivity through App.myRecipes and checks the user's rows in katalog: adding
 * through CreateActivity, opening through MyBaseViewActivity, editing through the context menu and
 * RedactorActivity, and deleting. Helpers write rows straight through MyBaseActivity.dbhelper and
 * then call addFromDB, since the list does not follow the table on its own. longPress feeds
 * onContextItemSelected a menu item that carries the row's AdapterContextMenuInfo, as a real long
 * press would. takePhoto answers the camera intent with a thumbnail and returns the JPEG that the
 * activity writes. Both editors must refuse to save with any empty field.
 */
package my.recipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The user's own recipes in table katalog: list, add, view, edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class MyBaseActivityTest {

	private static void insert(MyBaseActivity base, String... names) {
		for (String name : names) {
			ContentValues row = new ContentValues();
			row.put("name", name);
			// A fixed string, not a file path; these tests never show the rows' pictures.
			row.put("image", "R.drawable.myrecipe");
			row.put("ingredients", name + " ingredients");
			row.put("recipe", name + " recipe");
			MyBaseActivity.dbhelper.getWritableDatabase().insert("katalog", null, row);
		}
		base.addFromDB();
	}

	private static String names(MyBaseActivity base) {
		ListAdapter adapter = base.listView.getAdapter();
		StringBuilder names = new StringBuilder();
		// Names joined with semicolons, so two rows give "Soup;Tea;".
		for (int i = 0; i < adapter.getCount(); i++) names.append(((mListData) adapter.getItem(i)).choose).append(';');
		return names.toString();
	}

	/** Picks the context menu entry with this title for a row, as a long press does. */
	private static void longPress(MyBaseActivity base, int position, String title) {
		ContextMenu menu = new ContextMenuBuilder(base);
		// onCreateContextMenu fills the menu. id stays 0 if no entry has the title.
		base.onCreateContextMenu(menu, base.listView, null);
		int id = 0;
		for (int i = 0; i < menu.size(); i++) if (menu.getItem(i).getTitle().equals(title)) id = menu.getItem(i).getItemId();
		// The id is taken from the adapter, where mMyAdapter returns the position, matching what
		// MyBaseActivity reads.
		final AdapterView.AdapterContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(null, position,
				base.listView.getAdapter().getItemId(position));
		MenuItem item = new RoboMenuItem(id) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return info;
			}
		};
		// true means the activity handled the entry.
		assertTrue(base.onContextItemSelected(item));
	}

	private static void fill(Activity activity, String name, String ingredients, String recipe) {
		((EditText) activity.findViewById(R.id.editText1)).setText(name);
		((EditText) activity.findViewById(R.id.editText2)).setText(ingredients);
		((EditText) activity.findViewById(R.id.editText3)).setText(recipe);
	}

	/** Taps the picture, answers the camera with a thumbnail; returns the JPEG file it left. */
	private static File takePhoto(Activity activity, int pictureId) {
		File dir = new File(activity.getApplicationInfo().dataDir);
		// Counts the files in the app data directory so the reply can be shown to add exactly one.
		int before = dir.list().length;
		activity.findViewById(pictureId).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// A 4x4 bitmap passed as the "data" extra, the key the camera reply uses for its
		// thumbnail.
		Bitmap thumbnail = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
		assertEquals(before + 1, dir.list().length);
		for (File file : dir.listFiles()) if (file.getName().endsWith(".jpg")) return file;
		return null;
	}

	private static void saveRefusedForEmptyField(Activity activity) {
		// button1 with an empty field must show the "Help" dialog and start no activity.
		activity.findViewById(R.id.button1).performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("Help", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void addsRecipeWithPhotoAndListsIt() {
		MyBaseActivity base = App.myRecipes();
		assertEquals("", names(base));
		base.findViewById(R.id.button1).performClick();
		CreateActivity create = App.follow(base, CreateActivity.class);

		// Empty ingredients, so the first save is refused.
		fill(create, "Soup", "", "Boil");
		saveRefusedForEmptyField(create);
		File photo = takePhoto(create, R.id.imageView);
		fill(create, "Soup", "Water", "Boil");
		int toasts = ShadowToast.shownToastCount();
		create.findViewById(R.id.button1).performClick();
		// A successful save shows one toast and returns to MyBaseActivity.
		assertEquals(toasts + 1, ShadowToast.shownToastCount());

		base = App.follow(create, MyBaseActivity.class);
		assertEquals("Soup;", names(base));
		// The stored image is the photo's path, which mMyAdapter parses as a Uri; a non-null
		// drawable shows it loaded.
		assertEquals(photo.getPath(), ((mListData) base.listView.getAdapter().getItem(0)).image);
		assertNotNull(((ImageView) base.listView.getChildAt(0).findViewById(R.id.imageView1)).getDrawable());
		base.onBackPressed();
		App.follow(base, ChooseActivity.class);
	}

	@Test
	public void tapOnRowShowsThatRecipe() {
		MyBaseActivity base = App.myRecipes();
		insert(base, "Soup", "Tea");
		// Position 1 is the second inserted row, "Tea".
		App.click(base.listView, 1);
		MyBaseViewActivity view = App.follow(base, MyBaseViewActivity.class);
		assertEquals("Tea", ((TextView) view.findViewById(R.id.textView1)).getText().toString());
		assertEquals("Tea ingredients", ((TextView) view.findViewById(R.id.textView2)).getText().toString());
		assertEquals("Tea recipe", ((TextView) view.findViewById(R.id.textView3)).getText().toString());
		view.onBackPressed();
		App.follow(view, MyBaseActivity.class);
	}

	@Test
	public void editUpdatesTheChosenRowByItsId() {
		MyBaseActivity base = App.myRecipes();
		insert(base, "Soup", "Tea", "Cake");
		// After Soup is deleted, positions no longer line up with insertion order: position 1 is
		// Cake, the third row inserted.
		MyBaseActivity.dbhelper.getWritableDatabase().delete("katalog", "name = ?", new String[] { "Soup" });
		base.addFromDB();

		longPress(base, 1, "Редактировать рецепт");
		RedactorActivity editor = App.follow(base, RedactorActivity.class);
		assertEquals("Cake", ((EditText) editor.findViewById(R.id.editText1)).getText().toString());
		assertEquals("Cake recipe", ((EditText) editor.findViewById(R.id.editText3)).getText().toString());
		// Empty name, so this save is refused.
		fill(editor, "", "Flour", "Bake");
		saveRefusedForEmptyField(editor);
		File photo = takePhoto(editor, R.id.imageView);
		fill(editor, "Pie", "Flour", "Bake");
		editor.findViewById(R.id.button1).performClick();

		base = App.follow(editor, MyBaseActivity.class);
		// Pie replaces Cake in place, and Tea is untouched.
		assertEquals("Tea;Pie;", names(base));
		assertEquals(photo.getPath(), ((mListData) base.listView.getAdapter().getItem(1)).image);
	}

	@Test
	public void deleteRemovesTheRowAndReloadsTheList() {
		MyBaseActivity base = App.myRecipes();
		insert(base, "Soup", "Tea");
		int toasts = ShadowToast.shownToastCount();
		// Deleting position 0 removes Soup, shows one toast and reloads the list without an
		// explicit addFromDB.
		longPress(base, 0, "Удалить рецепт");
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals("Tea;", names(base));
	}
}
