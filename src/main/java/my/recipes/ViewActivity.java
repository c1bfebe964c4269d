/*
 * Shows one row of the chief table read-only. onCreate takes the ID and KEY extras, and addFromDB
 * moves a fresh cursor ID places, so ID 1 gives the first row, then fills the picture and three
 * texts. On Back it sets window 2 and the received KEY on a ChooseActivity object and opens
 * ChooseActivity.
 */
package my.recipes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewActivity extends Activity{
	protected ImageView imageView1;
	protected TextView textView1;
	protected TextView textView2;
	protected TextView textView3;
	private int ID;
	private String KEY;
	private ChooseActivity ch;
	private static DownloadBD bd;
	private static final String TAG = "myLogs";
	protected static Parcelable state1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view);
		Intent intent = getIntent();
		ID = intent.getIntExtra("ID",ID);
		KEY = intent.getStringExtra("KEY");
		
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		textView1 = (TextView) findViewById(R.id.textView1);
		textView2 = (TextView) findViewById(R.id.textView2);
		textView3 = (TextView) findViewById(R.id.textView3);
		addFromDB();
	}
	public void addFromDB(){
		bd = new DownloadBD();
		bd.db = bd.dbHelper.getWritableDatabase();
		
		bd.c = bd.db.query("chief", null, null, null, null, null, null);
		
		bd.c.move(ID);
		// The stored text is looked up as a drawable name in this package; getIdentifier returns 0
		// when no such drawable exists.
		int resourceId = this.getResources().getIdentifier(bd.c.getString(bd.image_largeColumn), "drawable", this.getPackageName());
		imageView1.setBackgroundResource(resourceId);
		textView1.setText(bd.c.getString(bd.nameColumn));
		textView2.setText(bd.c.getString(bd.ingredientsColumn));
		textView3.setText(bd.c.getString(bd.recipeColumn));
		bd.db.close();
		bd.c.close();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		ch = new ChooseActivity();
		ch.window = 2;
		ch.KEY = KEY;
		Intent intent = new Intent(this, ChooseActivity.class);
		startActivity(intent);
		finish();
	}

}
