package my.recipes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Navigation state is held in statics so that it survives this activity being finished and
 * recreated when the user returns from ViewActivity or MyBaseActivity. window selects the level: 0
 * main list, 1 subcategory, 2 recipes.
 */
public class ChooseActivity extends Activity implements AdapterView.OnItemClickListener {
	protected static byte window = 0; // 0- главный список, 1- подкатегория, 2- рецепты
	protected static int pos; // позиция предыдущего элемента
	protected static ArrayList<ListData> adapter = new ArrayList<ListData>();  // массив для Блюд
	protected static ArrayList<String> choose = new ArrayList<String>();   // массив для Текстовых полей
	protected static String A = "a"; // префикс названий картинок
	protected static ArrayList<Integer> ID = new ArrayList<Integer>(); // список ID из БД для вывода на экран
	protected static ListView listView; // объявление listView
	protected static MyAdapter myAdapter; // подключение MyAdapter
	protected static Parcelable state; // Параметр для Списка 1 для вставки скролла
	protected static Parcelable state1; // Параметр для Списка 2 для вставки скролла
	protected static Parcelable state2; // Параметр для Списка 3 для вставки скролла
	protected static String KEY; // категория из главного списка
	private static String TAG = "myLogs";
	private static long back_pressed; // время последнего нажатия кнопки назад
	protected DownloadBD bd; // подключение к БД
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listview);
		listView = (ListView) findViewById(R.id.listView1);
		listView.setOnItemClickListener(this); // задаем ListView обработчик - слушатель и обработчик нажатия
		// Each level is rebuilt here, as when the activity is recreated on rotation.
		if (window==0){			
			adapterAdd(); // создаем список
			if (state!=null) listView.onRestoreInstanceState(state); // восстанавливаем скролл			
		}
		else if (window==1){
			adapterAdd(pos); // подкатегория
		}
		else if (window==2){	
			adapterAdd(KEY);
			// state2 is still null when the recipe list is recreated before a recipe was opened.
			if (state2!=null) listView.onRestoreInstanceState(state2); // восстанавливаем скролл
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {		
		// On the main list, positions 2, 5 and 6 skip the subcategory level and go straight to
		// recipes. onBackPressed checks the same three positions, so change both places together.
		if	((window==0)&&(position==2)	||
			(window==0)&&(position==5)	||
			(window==0)&&(position==6)	) {	//	для основных 3 категорий	
				window = 2; // переходим на подкатегорию 2	
				// KEY must be set before the recipe list is built, because the level-2 click
				// handler and onCreate both use it later.
				KEY = choose.get(position); // получаем выбор	
				state = listView.onSaveInstanceState(); // сохраняем скролл			
				adapterAdd(choose.get(position)); // кидаем "Выбор"
				pos = position; // сохраняем текущую позицию
				}			
		else if (window==1){ // для вылета на рецепты		
			window = 2; // переходим на подкатегорию 2	
			state1 = listView.onSaveInstanceState(); // сохраняем скролл
			KEY = choose.get(position);  // получаем выбор	
			adapterAdd(choose.get(position)); // кидаем "Выбор" и обновляем список			
		}
		else if (window==2) {// для перехода на следующую Activity
			state2 = listView.onSaveInstanceState(); // сохраняем скролл
			Intent intent = new Intent(this, ViewActivity.class);  // пеработчик интента
			intent.putExtra("ID", ID.get(position)); // передали параметр -ключ
			intent.putExtra("KEY", KEY); // передали параметр -ключ
			startActivity(intent); // стартуем классный интент
			finish(); // завершаем логику в этой теме
		}
		else if ((window==0) && (position==8)) {
			state = listView.onSaveInstanceState(); // сохраняем скролл
			Intent intent = new Intent(this, MyBaseActivity.class);  // пеработчик интента
			startActivity(intent); // стартуем классный интент
			finish(); // завершаем логику в этой теме			
		}
		else{ // для вылета на категории		
			window = 1; // переходим на подкатегорию 1
			state = listView.onSaveInstanceState(); // сохраняем скролл
			adapterAdd(position); // кидаем "Выбор" и обновляем список	
			pos = position;
		}
	}
		
	/**
	 * Builds the main list and resets window to 0. Every way back to the top level goes through
	 * this method.
	 */
	protected void adapterAdd(){		
		window = 0; // главное окно		
		adapter.clear(); // очистка массивов
		choose.clear();	 // очистка массивов
		A = "a"; // название картинок
		
		choose.add("\u0417\u0430\u043a\u0443\u0441\u043a\u0438"); // добавление позиций
		choose.add("\u0421\u0430\u043b\u0430\u0442\u044b");
		choose.add("\u041f\u0435\u0440\u0432\u044b\u0435 \u0431\u043b\u044e\u0434\u0430");
		choose.add("\u0412\u0442\u043e\u0440\u044b\u0435 \u0431\u043b\u044e\u0434\u0430");
		choose.add("\u0412\u044b\u043f\u0435\u0447\u043a\u0430");
		choose.add("\u041a\u043e\u043d\u0441\u0435\u0440\u0432\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435");
		choose.add("\u0414\u0435\u0442\u0441\u043a\u0438\u0435");
		choose.add("\u0420\u0430\u0437\u043d\u043e\u0435");		
		choose.add("\u041c\u043e\u0438 \u0440\u0435\u0446\u0435\u043f\u0442\u044b");
		
		// Image names are the prefix followed by the index, for example "a0" to "a8".
		// getIdentifier returns 0 if no drawable has that name.
		for (int i = 0; i < choose.size(); i++) {	// вывод картинки и текста на экран					
			int resourceId = getResources().getIdentifier(A + String.valueOf(i), "drawable", getPackageName()); // выбор картинки
			adapter.add(new ListData(choose.get(i), resourceId)); // загрузка в ListData
		}		
		myAdapter = new MyAdapter(this, adapter); // загрузка всех данных в MyAdapter
		listView.setAdapter(myAdapter); // отрисовка экрана		
	}
	
	/**
	 * Reuses the existing myAdapter. Because adapter is the same list object it was built with,
	 * clearing and refilling that list updates what is shown.
	 */
	protected void adapterAdd(int position){	
		adapter.clear(); // очистка массивов
		choose.clear();	 // очистка массивов
		
		Key key = new Key(); // функция выбора массива данных
		// generetePosition fills choose and returns the image prefix for this subcategory. A must
		// be updated before the loop below uses it.
		A = key.generetePosition(position, choose, A);

		for (int i = 0; i < choose.size(); i++) {	// вывод картинки и текста на экран					
			int resourceId = getResources().getIdentifier(A + String.valueOf(i), "drawable", getPackageName()); // выбор картинки
			adapter.add(new ListData(choose.get(i), resourceId)); // загрузка в ListData
		}		
		listView.setAdapter(myAdapter); // отрисовка экрана
	}	
	
	/**
	 * Scans the whole "chief" table and keeps only the rows whose KEY column equals the given key.
	 * The column indexes come from DownloadBD.columnNames, which must have run first.
	 */
	protected void adapterAdd(String KEY){		
		adapter.clear(); // очистка массивов		
		ID.clear(); // очистка массива ID
		bd = new DownloadBD();
		DownloadBD.db = DownloadBD.dbHelper.getWritableDatabase();
		DownloadBD.c = DownloadBD.db.query("chief", null, null, null, null, null, null);// получаем данные на открытую БД		
		if (DownloadBD.c.moveToFirst()) {	// ставим позицию курсора на первую строку			
			do { // цикл по всем строкам			
				if (KEY.equals(DownloadBD.c.getString(DownloadBD.keyColumn))) { // если определенный ключ				
					int resourceId = getResources().getIdentifier(DownloadBD.c.getString(DownloadBD.image_largeColumn), "drawable", getPackageName()); // получаем id картинки
					adapter.add(new ListData(DownloadBD.c.getString(DownloadBD.nameColumn), resourceId)); // добавляем картинку и название
					ID.add(DownloadBD.c.getInt(DownloadBD.idColumn)); // добавляем ID						
				}				
			} while (DownloadBD.c.moveToNext()); // пока есть следующая строка						
		} else
			Log.d(TAG, "No insert rows");		
		DownloadBD.c.close();
        DownloadBD.db.close(); // закрываем подключение к БД		
		listView.setAdapter(myAdapter); // отрисовка экрана		
	}

	@Override
	public void onBackPressed() {		
		switch (window) { // //при нажатии на кнопку назад
			case 0: // в главном окне
				// A second back press within 2000 ms exits. back_pressed is updated on every
				// press, so each press restarts the 2-second window.
				if (back_pressed + 2000 > System.currentTimeMillis()) // двойное нажатие
					super.onBackPressed(); // возвращаем кнопку нажатие в текущей Активности
				else	
					Toast.makeText(getBaseContext(), "\u041d\u0430\u0436\u043c\u0438\u0442\u0435 \u0435\u0449\u0435 \u0440\u0430\u0437 \u0447\u0442\u043e\u0431\u044b \u0432\u044b\u0439\u0442\u0438", Toast.LENGTH_SHORT).show();			
				back_pressed = System.currentTimeMillis();
				break;
			case 1: // на первом подуровне		
				adapterAdd(); // создаем список	
				listView.onRestoreInstanceState(state); // восстанавливаем скролл
				break;
			case 2: // на втором подуровне
				// This value is overwritten straight away when adapterAdd() runs in the first
				// branch. It only stays 1 on the subcategory path.
				window = 1;
				if	((pos==2) ||	//для основных 3 категорий	
				 	 (pos==5) ||
					 (pos==6)	){	
						 adapterAdd(); // создаем список
						 listView.onRestoreInstanceState(state); // восстанавливаем предыдущий скролл	
					}
				else 
					{						
					adapterAdd(pos); // кидаем "Выбор" и обновляем список	
					listView.onRestoreInstanceState(state1); // восстанавливаем скролл
					}
		}		
	}
}
