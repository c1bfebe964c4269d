/*
 * Starts DownloadBD under Robolectric and inspects DB.db through DownloadBD.dbHelper. A first
 * start installs six chief rows, a second start keeps edits, and a file with an older user version
 * is replaced. Each check goes through chiefRows, which closes its cursor and database before
 * returning.
 */
package my.recipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start installs DB.db from the assets and opens ChooseActivity. */
@RunWith(RobolectricTestRunner.class)
public class DownloadBDTest {

	private static int chiefRows() {
		SQLiteDatabase db = DownloadBD.dbHelper.getReadableDatabase();
		Cursor c = db.query("chief", null, null, null, null, null, null);
		// The first row must have id 1 and image_large "b1", and the user version must equal
		// DB_VERSION.
		assertTrue(c.moveToFirst());
		assertEquals(1, c.getInt(DownloadBD.idColumn));
		assertEquals("b1", c.getString(DownloadBD.image_largeColumn));
		int rows = c.getCount();
		assertEquals(DownloadBD.DB_VERSION, db.getVersion());
		c.close();
		db.close();
		return rows;
	}

	@Test
	public void firstStartInstallsDatabaseAndOpensChooser() {
		DownloadBD activity = Robolectric.setupActivity(DownloadBD.class);
		assertEquals(6, chiefRows());
		assertEquals(2, ShadowToast.shownToastCount());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChooseActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void secondStartKeepsTheInstalledDatabase() {
		Robolectric.setupActivity(DownloadBD.class);
		// Leaves a single row as a marker. If the second start recopied the file, chiefRows would
		// report 6 instead of 1.
		DownloadBD.dbHelper.getWritableDatabase().execSQL("delete from chief where id > 1");
		Robolectric.setupActivity(DownloadBD.class);
		assertEquals(1, chiefRows());
	}

	@Test
	public void olderInstalledDatabaseIsCopiedAgain() {
		// Hand-builds DB.db one version behind, holding only a row with id 7. Because chiefRows
		// checks that the first row has id 1, a pass means the copy replaced the old file.
		File file = RuntimeEnvironment.getApplication().getDatabasePath("DB.db");
		file.getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
		old.execSQL("create table chief (id integer, image_large text)");
		old.execSQL("insert into chief values (7, 'old')");
		old.setVersion(DownloadBD.DB_VERSION - 1);
		old.close();

		Robolectric.setupActivity(DownloadBD.class);
		assertEquals(6, chiefRows());
		// the old file is replaced before any connection opens it, so none is left on the deleted file
		for (File fd : new File("/proc/self/fd").listFiles()) {
			try {
				assertFalse(Files.readSymbolicLink(fd.toPath()).toString().equals(file.getPath() + " (deleted)"));
			} catch (IOException closedMeanwhile) {
			}
		}
	}
}
