/*
 * Displays one recipe's name, image, ingredients and text from the "katalog" table. The recipe is
 * chosen by the "ID" extra, which is treated as a one-based position in query order. Database
 * access borrows the static helper, database and cursor of MyBaseActivity, which must already have
 * been created so its dbhelper is set.
 */
package my.recipes;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

public class MyBaseViewActivity extends Activity 
{
	private final static String TAG = "myLogs";

	/**
	 * Stays 0 if the intent carries no "ID" extra, since it is its own default.
	 */
	private int recipeId; /* переменная передачи ID рецепта */
	
	private static MyBaseActivity baseActivity;		
	
	protected TextView textView1;
	protected TextView textView2;
	protected TextView textView3;
	protected ImageView imageView1;

	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view);
				
		/* Получаем Intent */
		Intent intent = getIntent();
		
		/* Получаем ID рецепта, по которому кликнули */
		recipeId = intent.getIntExtra("ID", recipeId);		
		
		imageView1 = (ImageView)findViewById(R.id.imageView1);
		textView1 = (TextView)findViewById(R.id.textView1);		
		textView2 = (TextView)findViewById(R.id.textView2);
		textView3 = (TextView)findViewById(R.id.textView3);

		addFromDB();
	}
	
	public void addFromDB()
	{
		// The instance serves only to reach MyBaseActivity's static fields; dbhelper is whatever
		// that activity's last onCreate assigned.
		baseActivity = new MyBaseActivity();
		
		baseActivity.db = baseActivity.dbhelper.getWritableDatabase();
		baseActivity.c = baseActivity.db.query("katalog", null, null, null, null, null, null);
		// A new cursor starts before the first row, so move(n) lands on row n-1. For example, ID 3
		// reaches the third row. With 0, the cursor stays before the first row.
		baseActivity.c.move(recipeId);
		
		int nameColIndex = baseActivity.c.getColumnIndex("name");
        int imageColIndex = baseActivity.c.getColumnIndex("image");
        int recipeColIndex = baseActivity.c.getColumnIndex("recipe");
        int ingredientsColIndex = baseActivity.c.getColumnIndex("ingredients");
        
        Log.d(TAG, "1= " + baseActivity.c.getString(baseActivity.c.getColumnIndex("name")));
        Log.d(TAG, "2= " + baseActivity.c.getString(baseActivity.c.getColumnIndex("image")));
        Log.d(TAG, "3= " + baseActivity.c.getString(baseActivity.c.getColumnIndex("recipe")));
        Log.d(TAG, "4= " + baseActivity.c.getString(baseActivity.c.getColumnIndex("ingredients")));
        
        // The image column is read as a URI string and loaded directly into the view.
        imageView1.setImageURI(Uri.parse(baseActivity.c.getString(imageColIndex)));
        textView1.setText(baseActivity.c.getString(nameColIndex));
        textView2.setText(baseActivity.c.getString(ingredientsColIndex));
        textView3.setText(baseActivity.c.getString(recipeColIndex));
        
        // Both are closed once all four columns have been read into the views.
        baseActivity.db.close();
        baseActivity.c.close();
	}
	
	@Override
	public void onBackPressed() 
	{
		// super.onBackPressed finishes this activity, and MyBaseActivity is then started fresh so
		// it reloads the list.
		super.onBackPressed();
		Intent intent = new Intent(this, MyBaseActivity.class);
		startActivity(intent);
		finish();
	}
}
