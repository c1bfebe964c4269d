/*
 * Plays GameActivity through every chief row of the installed database. First it reads, for each
 * name, the right answer and the set of all four answers. For each question it checks that the
 * counter reads n/rows and that the four buttons carry exactly that row's answers in any order. It
 * then clicks a wrong button, which must keep the question, and the right one, which moves on.
 * After the last row a "Help" dialog shows, and back leads to DownloadBD.
 */
package my.recipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.Button;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The quiz over every row of chief. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	private static String text(GameActivity game, int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	@Test
	public void asksEveryRowOnceWithItsShuffledAnswersThenSaysTheGameIsWon() {
		ChooseActivity choose = App.start();
		Map<String, Set<String>> answers = new HashMap<String, Set<String>>();
		Map<String, String> right = new HashMap<String, String>();
		Cursor c = DownloadBD.dbHelper.getReadableDatabase().query("chief", null, null, null, null, null, null);
		while (c.moveToNext()) {
			right.put(c.getString(DownloadBD.nameColumn), c.getString(DownloadBD.answer_trueColumn));
			answers.put(c.getString(DownloadBD.nameColumn), new HashSet<String>(Arrays.asList(
					c.getString(DownloadBD.answer_trueColumn), c.getString(DownloadBD.answer_oneColumn),
					c.getString(DownloadBD.answer_twoColumn), c.getString(DownloadBD.answer_threeColumn))));
		}
		c.close();
		// Rows are counted by distinct names, since both maps are keyed by name.
		int rows = answers.size();

		GameActivity game = Robolectric.buildActivity(GameActivity.class, new Intent(choose, GameActivity.class))
				.setup().get();
		int[] buttons = { R.id.button1, R.id.button2, R.id.button3, R.id.button4 };
		for (int n = 1; n <= rows; n++) {
			// With six rows the first question shows "1/6".
			assertEquals(n + "/" + rows, text(game, R.id.textView3));
			Set<String> shown = new HashSet<String>();
			for (int id : buttons) shown.add(text(game, id));
			// remove makes each name answerable once; a repeated question would compare against
			// null and fail.
			assertEquals(answers.remove(text(game, R.id.textView1)), shown);
			Button hit = null, miss = null;
			for (int id : buttons) {
				// hit is the button showing the right answer, and miss is the last of the other
				// buttons.
				if (text(game, id).equals(right.get(text(game, R.id.textView1)))) hit = (Button) game.findViewById(id);
				else miss = (Button) game.findViewById(id);
			}
			miss.performClick();
			assertEquals("a wrong answer keeps the question", n + "/" + rows, text(game, R.id.textView3));
			// No dialog may appear before the final right answer.
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			hit.performClick();
		}
		assertTrue(answers.isEmpty());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("Help", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		game.onBackPressed();
		App.follow(game, DownloadBD.class);
	}
}
