package my.recipes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Start-up activity. It makes sure the bundled database is installed, caches the column indexes in
 * statics for other screens, then opens ChooseActivity.
 */
public class DownloadBD extends Activity implements View.OnClickListener{
	
	protected static final String LOG_TAG = "myLogs";
	/**
	 * An installed file whose version is lower than this number is deleted by createDataBase and
	 * the asset database is copied again, before the helper opens it.
	 */
	protected static int DB_VERSION = 9; // номер версии БД (чтобы отслеживать изменения в БД)
	protected static SQLiteDatabase db; // разрешение записи данных
	protected static int answer_oneColumn, answer_threeColumn, answer_trueColumn, answer_twoColumn, 
				  image_largeColumn, ingredientsColumn, nameColumn, recipeColumn, idColumn, keyColumn,
				  testColumn; // индексы колонок
	protected static DBHelper dbHelper; // помощник для работы с БД
	protected static Cursor cursor_tmp = null, c = null; // данные, полученные в результате запроса SELECT
	
	protected Button button1, button2; // две кнопки
	boolean flag = false;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first);
		smsSayStart();
		downloadMyDB(); // загружаем базу данных
		
		columnNames(); // получаем номера колонок		
		
		// columnNames has already closed c and db. Closing them again here has no effect.
		c.close();		
		db.close(); // закрываем подключение к БД
		
		smsSayEnd();
		
		Intent intent = new Intent(this, ChooseActivity.class); // пеработчик интента
        startActivity(intent); // стартуем классный интент
        finish();
	}
	
	@SuppressWarnings("deprecation")
	private void smsSayStart() { // уведомление про обнову БД
		// сообщение
		Toast toast = Toast.makeText(getApplicationContext(),
				"\u0417\u0430\u0433\u0440\u0443\u0437\u043a\u0430 \u0431\u0430\u0437\u044b \u0434\u0430\u043d\u043d\u044b\u0445", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	@SuppressWarnings("deprecation")
	private void smsSayEnd() { // уведомление про обнову БД
		// сообщение
		Toast toast = Toast.makeText(getApplicationContext(),
				"\u0411\u0430\u0437\u0430 \u0434\u0430\u043d\u043d\u044b\u0445 \u0437\u0430\u0433\u0440\u0443\u0436\u0435\u043d\u0430 \u0443\u0441\u043f\u0435\u0448\u043d\u043e", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	public void onClick(View v) { // переработчик интентов при нажатии на кнопки
		switch (v.getId()) {
		case R.id.button1:
			Intent intent = new Intent(this, ChooseActivity.class); // название Класса, в который вы переходите
            startActivity(intent);
            finish();
			break;
		case R.id.button2:
			Intent intent1 = new Intent(this, GameActivity.class); // название Класса, в который вы переходите
	        startActivity(intent1);
	        finish();
		// The button2 case falls through here without a break, which is harmless.
		default:
			break;
		}
		
	}
	
	public void downloadMyDB(){		
		dbHelper = new DBHelper(this); // инициализация DBHelper
		Log.d(LOG_TAG, "\u0417\u0430\u0433\u0440\u0443\u0436\u0430\u0435\u043c \u0411\u0430\u0437\u0443 \u0414\u0430\u043d\u043d\u044b\u0445");
		
		// выполнение нашего класса DBHelper
		try { 
			dbHelper.createDataBase();
			Log.d(LOG_TAG,"dbHelper.createDataBase();");
			} 
			
		// возможно ошибка выполнения копирования DB
		catch (IOException e) {	
			e.printStackTrace(); // возникла ошибка ...
			Log.d(LOG_TAG,"e.printStackTrace();");
		}
		
		// разрешение чтения - записи
		dbHelper.openDataBase();
		Log.d(LOG_TAG,"dbHelper.openDataBase();");
		// Opening through the helper is what compares the file's version with DB_VERSION and can
		// trigger onUpgrade.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Log.d(LOG_TAG, " --- Staff db v." + db.getVersion() + " --- ");
		
		// закрываем подключение и курсор
		db.close();
		dbHelper.close(); // и подключение только для чтения из openDataBase
	}
	
	public class DBHelper extends SQLiteOpenHelper {
		
		private final String DB_PATH = getDatabasePath(DB_NAME).getParent() + "/"; // папка БД приложения
		private static final String DB_NAME = "DB.db"; // название БД
		private final Context mContext; // контекст
		private SQLiteDatabase db = null; // начальное значение ничего не созданной БД
		static final String LOG_TAG = "myLogs";
	    
		// при создании класса DBHelper (используется в главной ветке программы)
	    public DBHelper(Context context) {
	    	// конструктор суперкласса
	        super(context, DB_NAME, null, DB_VERSION);   
	        this.mContext = context; // инициализация контекста
	    }
	    
	    // нужно для выпонения в главной ветке программы , функция создающая БД
    	public void createDataBase() throws IOException {
    		boolean dbExist = false;
    		SQLiteDatabase checkDB = null;
    		try {
        	// проверка на наличие БД, возвращает, если нет, то false 
    		checkDB = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE); 
    		}        	
            catch(SQLiteException e){} // для SQLiteException
            int version = checkDB != null ? checkDB.getVersion() : 0; // версия установленной БД
            if(checkDB != null){ checkDB.close();}
        	dbExist = checkDB != null && version >= DB_VERSION ? true : false;
            
        	if(!dbExist) {
        	Log.d(LOG_TAG, "flag= " + flag);
        	delete(DB_PATH + DB_NAME); // старая версия удаляется, пока её не открыл помощник
        	// Creates the databases directory and an empty file, so that the FileOutputStream in
        	// copyDataBase has a place to write.
        	getReadableDatabase(); // создаем БД
            try {
            	Log.d(LOG_TAG, "32dfedf33");
            	copyDataBase(); // копируем данные из assets
	            }
            catch (IOException e) {
            	throw e; // сообщается в downloadMyDB
	            }
        	}
        }
	    	    
	    // функция копирования БД
	    private void copyDataBase() throws IOException{
	    	Log.d(LOG_TAG, "3233");
	    	// открываем локальную БД как входной поток
	        InputStream myInput = mContext.getAssets().open(DB_NAME); // экземпляр потока на захват контекста и открытие БД
	        String outFileName = DB_PATH + DB_NAME; // имя новой БД, куда копируем
	        OutputStream myOutput = new FileOutputStream(outFileName); // потоков класс Вывод Файл
	             
	        // переносим байт из входного файла в выходной
	        byte[] buffer = new byte[1024]; // буфер для копирования
	        int length; // длина прочитанного блока
	        
	        // пока не закончится наша БД, то перенсес данной
	        try {
	        while ((length = myInput.read(buffer))>0){ // до ноля
	        	myOutput.write(buffer, 0, length);
	        }
	             
	        //Close the streams
	        myOutput.flush(); // закрываем потоки
	        } finally {
	        myOutput.close();
	        myInput.close();
	        }
	        Log.d(LOG_TAG, "333");
	        flag = true;
	    }
	    
	    public void openDataBase() { // функция открытия БД (при условии открытия в главной ветке)	    	
	    	db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READONLY); // если запустили в главной ветке
	    }
	 
	    @Override
	    public synchronized void close() { // зактытие БД
	    	    if(db != null)
	    		    db.close();
	    	    super.close();
	    }	 
	    
		@Override
		public void onCreate(SQLiteDatabase db) { // метод создания БД
			Log.d(LOG_TAG, " ---  onCreate database ---"); // вывод сообщения при запуске функции	
		}
		
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { // метод обновления БД: удаление файлов и повторная загрузка

			String myPath = DB_PATH + DB_NAME; 
	        delete(myPath);
	        delete(myPath + "-journal");
	        // Re-runs the install on the files just deleted. Note that it is called while the
	        // helper is already opening the database.
	        downloadMyDB();
		}
  
	}
	
	/**
	 * Deletion runs as an asynchronous shell command. The loop below busy-waits until the file is
	 * gone and never ends if removal fails.
	 */
	public static void delete(String path) {
        File file = new File(path); // подключение к файлу
        if (file.exists()) // возвращает true, если файл существует
        {
            String deleteCmd = "rm -r " + path; // команда для удаления
            Runtime runtime = Runtime.getRuntime();
            try {
                runtime.exec(deleteCmd); // пытаемся выполнить удаление
            } catch (IOException e) {
            }
        }
        
        while(file.exists()){
        	Log.d(LOG_TAG, "file.exists \u0435\u0449\u0435 \u0441\u0443\u0449\u0435\u0441\u0442\u0432\u0443\u0435\u0442");
        }
    }

	/**
	 * getColumnIndex returns -1 for a missing column. The answer and test columns are expected in
	 * the same "chief" table.
	 */
	protected void columnNames(){

		db = dbHelper.getWritableDatabase();
		c = db.query("chief", null, null, null, null, null, null);// получаем данные на открытую БД
		// получаем номера колонок по имени в таблице "chief"
		
			image_largeColumn = c.getColumnIndex("image_large");
			nameColumn = c.getColumnIndex("name");
			keyColumn = c.getColumnIndex("KEY");
			idColumn = c.getColumnIndex("id");
			ingredientsColumn = c.getColumnIndex("ingredients");
			recipeColumn = c.getColumnIndex("recipe");
			
			testColumn = c.getColumnIndex("test");
			answer_trueColumn = c.getColumnIndex("answer_true");
			answer_oneColumn = c.getColumnIndex("answer_one");
			answer_twoColumn = c.getColumnIndex("answer_two");
			answer_threeColumn = c.getColumnIndex("answer_three");
			
			c.close();
			db.close();				
	}
	
}
