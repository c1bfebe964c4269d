package my.recipes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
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

/**
 * Adds a user recipe to the "katalog" table, with an optional camera thumbnail as its image.
 */
public class CreateActivity extends Activity implements View.OnClickListener  {

	private static final String TAG = "myLogs"; // тег для логов
	private Button button; // кнопка
	private ImageView imageView; // логотип
	private EditText editText1, editText2, editText3; // поля для ввода - название, ингридиенты, описание приготовления
    private static int TAKE_PICTURE = 1; // камера
    private static SQLiteDatabase db; // разрешение записи данных
    private static ContentValues values; // вставка данных
    /**
     * Static, so a photo path chosen earlier carries over to the next save. For that reason it is
     * reset to the default after saving and on back.
     */
    private static String image = "R.drawable.myrecipe"; // дефолтная картинка
    protected Context context;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create);
		button = (Button) findViewById(R.id.button1);
		button.setOnClickListener(this);
		imageView = (ImageView) findViewById(R.id.imageView);
		imageView.setOnClickListener(this);
		editText1 = (EditText) findViewById(R.id.editText1);
		editText2 = (EditText) findViewById(R.id.editText2);
		editText3 = (EditText) findViewById(R.id.editText3);
		
	}
    
    @Override						// работа при нажатии на кнопки
	public void onClick(View v) {	// проверка нажатых кнопкок
		switch (v.getId()) {
		case R.id.button1:         // проверка нажатых конпков
			
			String name = editText1.getText().toString(); // получаем текст из полей
			String ingredients = editText2.getText().toString();
			String recipe = editText3.getText().toString();
			
			// Empty fields only. Text that is all whitespace passes this check.
			if	(((ingredients.equalsIgnoreCase(""))) || // проверка на пустоту полей
				((recipe.equalsIgnoreCase(""))) ||
				((name.equalsIgnoreCase(""))) 	)
				
				error(); // руготня
			else {			
			// The activity is created with new rather than started, so only its dbhelper field is
			// used here.
			MyBaseActivity mb = new MyBaseActivity();		// разрешаем перезапись данных
			db = mb.dbhelper.getWritableDatabase();

						values = new ContentValues();	// добавляем элементы			
						values.put("name", name);
						values.put("image", image);
						values.put("recipe", recipe);
						values.put("ingredients", ingredients);										

			// insert returns -1 on failure. No check is made, so the success toast is shown either
			// way.
			Long rowID = db.insert("katalog", null, values); // возвращает id вставленной записи
			Log.d(TAG, "---insert row id " + rowID + "---");
			
			// уведомление о том, что все сохранено
			smsSay();
			
			image="R.drawable.myrecipe"; // дефолтное изображение
			// возвращаемся на экран Мои рецепты
			Intent intent = new Intent(this, MyBaseActivity.class);
			startActivity(intent);
			finish();
			break; // если все верно и в полях нет пустоты
		}
			// Reached only when a field was empty. The success path leaves the switch through the
			// break inside the else block.
			break; // поля пустые
		// при нажатии на фото
		case R.id.imageView:
            // A missing camera app makes startActivityForResult throw ActivityNotFoundException,
            // which is a RuntimeException, so the tap does nothing.
            try {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
                startActivityForResult(intent, TAKE_PICTURE);                 
                Log.d(TAG, "---Camera photo---");  
            } catch (RuntimeException e) {
            	//возникает ошибка если нет камеры
            }		        
		// The imageView case has no break, so it falls through to here, which is harmless.
		default:
			break;
		}		
	}
	
	
	//функция появления тостового сообщения
	private void smsSay() {
		 // сообщение
			Toast toast = Toast.makeText(getApplicationContext(),
					"\u0421\u043e\u0445\u0440\u0430\u043d\u0435\u043d\u043e \u0443\u0441\u043f\u0435\u0448\u043d\u043e", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
	}

	// обработка снимка с камеры
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
        super.onActivityResult(requestCode, resultCode, data);
        
        // The camera returns only a small thumbnail in the "data" extra. That thumbnail is what
        // gets saved.
        if (requestCode == TAKE_PICTURE && data != null) { //обработчик и интент
            if (data.hasExtra("data")) {	
            	// получаем Bitmap из интента
                Bitmap thumbnail = data.getParcelableExtra("data"); 
                
                // показываем снимок
                imageView.setImageBitmap(thumbnail); 
                try {  
                    // получаем текущее время (чтобы имена не перезаписывались)
                    String timeStamp = String.valueOf(System.currentTimeMillis());
                    
                    // открываем файл вывода
                    FileOutputStream fos = new FileOutputStream(getApplicationInfo().dataDir + "/" + timeStamp + ".jpg" );   
                    // получаем файл в виде JPG
                    thumbnail.compress(Bitmap.CompressFormat.JPEG, 75, fos); 
                    
                    fos.flush();
                    fos.close();  
                    
                    // запоминаем путь к файлу
                    // Set only after the write succeeds. If the write fails, image keeps its
                    // previous value.
                    image = getApplicationInfo().dataDir + "/" + timeStamp + ".jpg";
                    
                } catch (Exception e) {
                    // the photo was not saved: show the image that the recipe keeps
                    Log.d(TAG, "photo not saved: " + e);
                    imageView.setImageURI(Uri.parse(image));
                }
            }
        }
    }
    
    protected void error(){		
		Log.d(TAG, "0 rows"); // если 0 строк, то вывод сообщения
		AlertDialog.Builder builder = new AlertDialog.Builder(this); // всплывающее окно
		builder.setTitle("Help")
			   .setMessage("\u041f\u0443\u0441\u0442\u043e\u0435 \u043f\u043e\u043b\u0435 \u0434\u043b\u044f \u0432\u0432\u043e\u0434\u0430")
			   .setIcon(R.drawable.help)
			   .setCancelable(false)
			   .setNegativeButton("\u041e\u041a", new DialogInterface.OnClickListener() {
			   public void onClick(DialogInterface dialog, int id) {
				   dialog.cancel();
			   }
			});
			   AlertDialog alert = builder.create();
			   alert.show();

	}

	@Override
	public void onBackPressed() {		
		image = "R.drawable.myrecipe";
		Intent intent = new Intent(this, MyBaseActivity.class);
		startActivity(intent);
		finish();
	}
}
