/*
 * Shows every row of the "katalog" SQLite table as a list and lets the user open, edit or delete a
 * recipe. addFromDB rebuilds two static parallel lists (labels and images, and row _id values) and
 * binds a fresh adapter to them. The helper, database and cursor are static and are reused by
 * MyBaseViewActivity, so this activity's onCreate must run first to set dbhelper. The list's
 * scroll state is kept in a static field and restored each time the activity is recreated.
 */
package my.recipes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class MyBaseActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener
{
	private final static String LOG_TAG = "myLogs";
	private final static String TAG = "myLogs";

	protected Button button;
	protected Context context;
	protected ListView listView;
	protected mMyAdapter myAdapter;

	/**
	 * Static, so MyBaseViewActivity can reach them through any instance; dbhelper is assigned only
	 * in onCreate.
	 */
	protected static MyDBHelper dbhelper;
	protected static SQLiteDatabase db;
	protected static Cursor c;

	/**
	 * Menu ids. The order values given in onCreateContextMenu (2 for delete, 1 for edit) put
	 * "edit" above "delete".
	 */
	private final int deleteMenuId = 1;
	private final int editMenuId = 2;
	
	/**
	 * Index i of ID holds the _id of the row shown at index i of adapter; addFromDB rebuilds both
	 * together.
	 */
	protected static ArrayList<mListData> adapter = new ArrayList<mListData>();
	protected static ArrayList<Integer> ID = new ArrayList<Integer>();
	/**
	 * List scroll state saved before leaving or deleting and restored in onCreate; being static,
	 * it outlives the finished activity.
	 */
	protected static Parcelable state;
		
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_base);

		button = (Button) findViewById(R.id.button1);
		button.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.listView1);
		listView.setOnItemClickListener(this);
		registerForContextMenu(listView);

		dbhelper = new MyDBHelper(this);

		// The list must have its adapter before the saved scroll state is restored below.
		addFromDB();

		if (state != null)
		{
			listView.onRestoreInstanceState(state);
		}
	}

	protected void addFromDB() 
	{
		db = dbhelper.getWritableDatabase();
		// Both lists are cleared before querying so they stay aligned; without this, every reload
		// would append duplicate rows.
		adapter.clear();
		ID.clear();
		c = db.query("katalog", null, null, null, null, null, null);

		// For an empty table the loop is skipped, but an adapter over the empty list is still set
		// below.
		if (c.getCount() != 0) 
		{
			if (c.moveToFirst()) 
			{
				int imageColIndex = c.getColumnIndex("image");
				int nameColIndex = c.getColumnIndex("name");
				int idColIndex = c.getColumnIndex("_id");

				do 
				{
					adapter.add((new mListData(c.getString(nameColIndex),
							c.getString(imageColIndex))));

					ID.add(c.getInt(idColIndex));
				} while (c.moveToNext());

			} 
			else
				Log.d(LOG_TAG, "No insert rows");
		}
		// Cursor and database are closed after every load; the next getWritableDatabase call
		// reopens them.
		c.close();
		db.close();

		// A new adapter is built on each reload rather than notifying the old one.
		myAdapter = new mMyAdapter(this, adapter);
		listView.setAdapter(myAdapter);
		
	}
	
	public void onClick(View v) 
	{
		Intent intent = new Intent(this, CreateActivity.class);
		startActivity(intent);
		// finish() removes this activity, so Back from CreateActivity does not return to it.
		finish();
	}

	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);

		// Only the recipe list gets the delete and edit entries.
		switch (v.getId()) 
		{
			case R.id.listView1:
				menu.add(0, deleteMenuId, 2, "Удалить рецепт");
				menu.add(0, editMenuId, 1, "Редактировать рецепт");
				break;
		}
	}

	public boolean onContextItemSelected(MenuItem item) 
	{
		// The code uses acmi.id as an index into ID, so it relies on the adapter's item ids
		// matching list positions.
		AdapterView.AdapterContextMenuInfo acmi = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		
		switch (item.getItemId()) 
		{
			case deleteMenuId:
				Log.d(LOG_TAG, "Item Position "
						+ String.valueOf(ID.get((int) acmi.id)));
				
				// For example, if the row at index 2 has _id 7, acmi.id is 2 and row _id 7 is
				// deleted.
				int delete_row = ID.get((int) acmi.id);
				// The scroll state is saved before addFromDB, because setting a new adapter resets
				// the list position; it is restored afterwards.
				state = listView.onSaveInstanceState();

				deleteRows(delete_row);
				smsSay();
				addFromDB(); 

				listView.onRestoreInstanceState(state);
				break;
								
			case editMenuId:
				{
				state = listView.onSaveInstanceState();
				
				Intent intent = new Intent(this, RedactorActivity.class);
				// This passes the list position plus one, not the stored _id; the third row sends
				// 3.
				intent.putExtra("ID", (int)acmi.id + 1);
				startActivity(intent);
				finish();
				}
				break;

			default:
				return super.onContextItemSelected(item);
		}
		return true;
	}
	
	private void smsSay()
	{
		Toast toast = Toast.makeText(getApplicationContext(), "Рецепт удален",
			     Toast.LENGTH_SHORT);
			  toast.setGravity(Gravity.CENTER, 0, 0);
			  toast.show();
	}
		
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{
		state = listView.onSaveInstanceState();
		
		Intent intent = new Intent(this, MyBaseViewActivity.class);
		// MyBaseViewActivity uses this value as a cursor move count, so position 0 sends 1 and
		// lands on the first row.
		intent.putExtra("ID", position + 1); 					/* Передаем ID выбранного рецепта */
		startActivity(intent);
		finish();
	}
	
	public void deleteRows(int delete_row)
	{
		Log.d(LOG_TAG, "---Delete rows---");

		db = dbhelper.getWritableDatabase();
		// The where clause is built from the int id; if that _id is already gone, nothing is
		// deleted.
		db.delete("katalog", "_id = " + delete_row, null);
		db.close();
	}
	
	/**
	 * Creates the "katalog" table the first time the database file is opened through this helper.
	 */
	class MyDBHelper extends SQLiteOpenHelper
	{
	    final String LOG_TAG = "myLogs";
			
		public static final String DB_NAME = "my.db"; 
		public static final String TABLE_NAME = "katalog";
		public static final String DB_PATH = "/data/data/my.recipes/databases/";
		public static final int DB_VERSION = 1;
		public SQLiteDatabase database;
		public Context mContext;
	        
	    public MyDBHelper(Context context)
	    {
	    	// onUpgrade does nothing, so raising DB_VERSION leaves the schema unchanged.
	    	super(context, DB_NAME, null, DB_VERSION);
	    	mContext = context;
	    }
	    
	    @Override
	    public void onCreate(SQLiteDatabase db)
	    {
	      Log.d(LOG_TAG, "- - - onCreate database - - -");
	      // _id autoincrements; name, image path, ingredients and recipe are free text.
	      db.execSQL("create table katalog ("  
	      		+ "_id integer primary key autoincrement, " 
	      		+ "name text, "
	      		+ "image text, "
	      		+ "ingredients text, "  
	      		+ "recipe text"
	      		+ ");"
	      		);
	     Log.d(LOG_TAG, "- - - finish creating - - -");
	    }
	    
	    @Override
	    public void onUpgrade(SQLiteDatabase db,  int oldVersion, int newVersion)
	    {
	        
	    }
	  
	    /**
	     * Opens the file by its fixed path, bypassing the helper's own open, and keeps the handle
	     * in database. An SQLException is thrown if the file cannot be opened.
	     */
	    public SQLiteDatabase openDataBase() throws SQLException
	    {
	    	database = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
	    	return database;		
	    }
	}
	
	@Override
	public void onBackPressed()
	{
		// Back always goes to ChooseActivity and closes this screen.
		Intent intent = new Intent(this, ChooseActivity.class);
		startActivity(intent);
		finish();
	}
}
