package my.recipes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

/**
 * Quiz that shows every row of "chief" once, in random order, with the four answer options
 * shuffled.
 */
public class GameActivity extends Activity implements View.OnClickListener{
	
	protected static DownloadBD bd;
	protected static Cursor c;  // данные, полученные в результате запроса SELECT
	protected static String answer;
	protected static SQLiteDatabase db; // разрешение записи данных
	protected ImageView imageView1; // логотип
	protected TextView textView1, textView2, textView3; // текстовые поля
	protected Button [] button = new Button[4]; // четыре кнопки ответов
	protected int my_score = 0;
	protected int max_score = 0;
	private static final String TAG = "myLogs";
	private ArrayList<Integer> ID = new ArrayList<Integer>(); // список ID из БД для вывода на экран
	protected Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		textView1 = (TextView) findViewById(R.id.textView1);
		textView2 = (TextView) findViewById(R.id.textView2);
		textView3 = (TextView) findViewById(R.id.textView3);
		button[0] = (Button) findViewById(R.id.button1);
		button[1] = (Button) findViewById(R.id.button2);
		button[2] = (Button) findViewById(R.id.button3);
		button[3] = (Button) findViewById(R.id.button4);
		button[0].setOnClickListener(this);	 // обработчики 
		button[1].setOnClickListener(this);
		button[2].setOnClickListener(this);
		button[3].setOnClickListener(this); 
		// Only the static dbHelper is read through bd. It is set earlier, when DownloadBD ran.
		bd = new DownloadBD();
		
		zapolnenie();
		
		test();
	}
	
	@Override
	public void onClick(View v) {
		
		// These comparisons only log which button holds the answer; the pressed one is checked below.
		if ((String.valueOf(button[0].getText()).equals(answer))) {
			Log.d(TAG, "0");}
		
		else
			if ((String.valueOf(button[1].getText()).equals(answer))) {
				Log.d(TAG, "1");}
			
		else
			if ((String.valueOf(button[2].getText()).equals(answer))) {
				Log.d(TAG, "2");}
			
		else
			if ((String.valueOf(button[3].getText()).equals(answer))) {
				Log.d(TAG, "3");}		
		
		// A wrong answer keeps the question on screen; only the right one moves the game on.
		if (!String.valueOf(((Button) v).getText()).equals(answer)) return;
		
		// my_score counts questions shown, so the game ends after the last of the max_score
		// questions.
		if (my_score==max_score) endGame();
		else
			if (ID.size()>0)
				test();
	}

	protected void zapolnenie(){		
		db = bd.dbHelper.getWritableDatabase();
		c = db.query("chief", null, null, null, null, null, null);// получаем данные на открытую БД		
		// получаем номера колонок по имени в таблице "chief"
		if (c.moveToFirst()) {
			int idColumn = c.getColumnIndex("id");			
			do { // цикл по всем строкам
				ID.add(c.getInt(idColumn)); // добавляем ID			
			} while (c.moveToNext()); // пока есть следующая строка
			// The count is set only when the table has rows. With an empty table, nextInt(0) in
			// test throws.
			max_score = ID.size();
		} 		
		c.close();
        db.close(); // закрываем подключение к БД		
	}
	
	protected void test(){
		
		my_score++;
		
		Random rn = new Random();
		// index is between 0 and ID.size()-1. Removing it afterwards means each id is asked only
		// once.
		int index = rn.nextInt(ID.size()); // рандомное число
		
		db = bd.dbHelper.getWritableDatabase();
		c = db.query("chief", null, null, null, null, null, null);// получаем данные на открытую БД		
		// получаем номера колонок по имени в таблице "chief"
		
		c.move(ID.get(index));
		ID.remove(index);
		
		int image_largeColumn = c.getColumnIndex("image_large");
		int nameColumn = c.getColumnIndex("name");
		int testColumn = c.getColumnIndex("test");
		int answer_trueColumn = c.getColumnIndex("answer_true");
		int answer_oneColumn = c.getColumnIndex("answer_one");
		int answer_twoColumn = c.getColumnIndex("answer_two");
		int answer_threeColumn = c.getColumnIndex("answer_three");
		
		int resourceId = getResources().getIdentifier(c.getString(image_largeColumn), "drawable", getPackageName()); // выбор картинки
		answer = c.getString(answer_trueColumn);
		
		imageView1.setBackgroundResource(resourceId);
		textView1.setText(c.getString(nameColumn));
		textView2.setText(c.getString(testColumn));
		textView3.setText((my_score)+"/"+max_score);
		
		ArrayList<String> answers = new ArrayList<String>();
		answers.add(c.getString(answer_trueColumn));
		answers.add(c.getString(answer_oneColumn));
		answers.add(c.getString(answer_twoColumn));
		answers.add(c.getString(answer_threeColumn));
		
		// Picks one of the remaining options each time, which shuffles the four answers, for
		// example 4, 3, 2, then 1 left to choose from.
		for (int i = 0; i < 4; i++) {
			index = rn.nextInt(answers.size()); // рандомное число
			button[i].setText(answers.get(index));
			answers.remove(index);
			}
		c.close();
        db.close(); // закрываем подключение к БД
		
	}
	
	protected void endGame(){		
		Log.d(TAG, "0 rows"); // если 0 строк, то вывод сообщения
		AlertDialog.Builder builder = new AlertDialog.Builder(this); // всплывающее окно
		builder.setTitle("Help")
			   .setMessage("\u0412\u044b \u043f\u043e\u0431\u0435\u0434\u0438\u043b\u0438!")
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
		Intent intent = new Intent(this, DownloadBD.class); // название Класса, в который вы переходите
        startActivity(intent);
        finish();
	}
}
