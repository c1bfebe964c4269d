/*
 * Edits one row of the katalog table. onCreate reads the ID extra, and zapolnenie moves a cursor
 * to that row and fills the picture and the three text fields. The save button writes these back
 * by _id. Tapping the picture starts the camera, and onActivityResult stores the returned
 * thumbnail as a JPEG and points the static image path at it, so the new picture reaches the table
 * only on the next save. Saving and Back both open MyBaseActivity and finish this screen.
 */
package my.recipes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.FileOutputStream;

public class RedactorActivity extends Activity implements
		View.OnClickListener {
	private EditText editText1;
	private EditText editText2;
	private EditText editText3;
	private ImageView imageView;
	private Button button;
	private int ID;
	/**
	 * Static holder of the helper, database and cursor; zapolnenie replaces it, and onClick reuses
	 * its helper to write.
	 */
	protected static MyBaseActivity mb;

	private static ContentValues cv;
	/**
	 * Request code for the camera; onActivityResult acts only on results that carry it.
	 */
	private static int TAKE_PICTURE = 1;
	/**
	 * Path written into the row on save: it starts as this literal, then takes the row's value,
	 * then any saved photo path.
	 */
	private static String image = "R.drawable.myrecipe";

	private static final String TAG = "myLogs";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create);
		Intent intent = getIntent();
		// At this point the extra is a cursor offset, not yet the row key; the field's current
		// value is the fallback.
		ID = intent.getIntExtra("ID", ID);
		Log.d(TAG, "ID=" + ID);
		button = (Button) findViewById(R.id.button1);
		button.setOnClickListener(this);
		imageView = (ImageView) findViewById(R.id.imageView);
		imageView.setOnClickListener(this);

		editText1 = (EditText) findViewById(R.id.editText1);
		editText2 = (EditText) findViewById(R.id.editText2);
		editText3 = (EditText) findViewById(R.id.editText3);
		zapolnenie();
	}

	protected void zapolnenie() {
		mb = new MyBaseActivity();
		mb.db = mb.dbhelper.getWritableDatabase();
		mb.c = mb.db.query("katalog", null, null, null, null, null,
				null);
		// Cursor.move is relative and a fresh cursor sits before the first row, so ID 3 lands on
		// row index 2.
		mb.c.move(ID);
		int nameColumn = mb.c.getColumnIndex("name");
		int imageColumn = mb.c.getColumnIndex("image");
		int recipeColumn = mb.c.getColumnIndex("recipe");
		int ingredientsColumn = mb.c.getColumnIndex("ingredients");
		int _idColumn = mb.c.getColumnIndex("_id");

		image = mb.c.getString(imageColumn);
		imageView.setImageURI(Uri.parse(image));
		// From here ID holds the row's _id, which the update in onClick matches.
		ID = mb.c.getInt(_idColumn);
		editText1.setText(mb.c.getString(nameColumn));
		editText2.setText(mb.c.getString(ingredientsColumn));
		editText3.setText(mb.c.getString(recipeColumn));
		mb.db.close();
		mb.c.close();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			String name = editText1.getText().toString();
			String ingredients = editText2.getText().toString();
			String recipe = editText3.getText().toString();
			// If any of the three fields is empty, the dialog is shown and nothing is written.
			if (ingredients.equalsIgnoreCase("")
					|| recipe.equalsIgnoreCase("")
					|| name.equalsIgnoreCase("")) {
				error();
			} else {
				mb.db = mb.dbhelper.getWritableDatabase();

				cv = new ContentValues();
				cv.put("name", name);
				cv.put("image", image);
				cv.put("recipe", recipe);
				cv.put("ingredients", ingredients);

				String id = String.valueOf(ID);
				// Only the row whose _id equals ID changes; updCount is 0 when none matches.
				int updCount = mb.db.update("katalog", cv, "_id = ?",
						new String[] { id });
				Log.d(TAG, "---Update Row---" + updCount);
				Log.d(TAG, "name " + name);
				smsSay();

				mb.db.close();
				Intent intent = new Intent(this, MyBaseActivity.class);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.imageView:
			// When no app handles the capture intent, the RuntimeException is caught and the tap
			// does nothing.
			try {
				Intent cameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(cameraIntent, TAKE_PICTURE);
				Log.d(TAG, "---Camera photo---");
			} catch (RuntimeException e) {

			}
			break;

		}

	}

	private void smsSay() {
		Toast toast = Toast.makeText(getApplicationContext(),
				"Сохранено успешно", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();

	}

	protected void error() {
		Log.d(TAG, "0 rows");
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Back or an outside tap cannot close the dialog; only its OK button can.
		builder.setTitle("Help")
				.setMessage("Пустое поле для ввода")
				.setIcon(R.drawable.help)
				.setCancelable(false)
				.setNegativeButton("ОК",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();

	}

	@Override
	public void onBackPressed() {
		// Leaves without saving, so edits in the fields are dropped.
		Intent intent = new Intent(this, MyBaseActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// если это изображение с камеры
		if (requestCode == TAKE_PICTURE) {
			// A result without data, or without the data extra, leaves the view and the path
			// unchanged.
			if (data != null) {
				if (data.hasExtra("data")) {
					Bitmap thumbnail = data.getParcelableExtra("data");
					Log.d(TAG, "thumbnail.getWidth()=" + thumbnail.getWidth());
					Log.d(TAG, "thumbnail.getHeight()=" + thumbnail.getHeight());
					imageView.setImageBitmap(thumbnail);
					try {
						String timeStamp = String.valueOf(System
								.currentTimeMillis());
						FileOutputStream fos = new FileOutputStream(
								getApplicationInfo().dataDir + "/" + timeStamp + ".jpg");
						// The file is named by the current milliseconds, e.g. 12345 gives
						// <dataDir>/12345.jpg, written at quality 75.
						thumbnail.compress(Bitmap.CompressFormat.JPEG, 75, fos);
						fos.flush();
						fos.close();
						// The path is set only after the file is closed, so a failed write keeps
						// the previous image for the next save.
						image = getApplicationInfo().dataDir + "/" + timeStamp + ".jpg";
					} catch (Exception e) {
						// the photo was not saved: show the image that the recipe keeps
						Log.d(TAG, "photo not saved: " + e);
						imageView.setImageURI(Uri.parse(image));
					}
				}
			}
		}
	}
}
