/*
 * Returns a category code for a menu position and appends that category's subcategory labels to
 * the caller's list. The list is changed in place, and the code comes back only as the return
 * value.
 */
package my.recipes;

import java.util.ArrayList;

public class Key
{
	public String generetePosition(int position, ArrayList<String> choose, String code)
	{
		// Only positions 0, 1, 3, 4 and 7 are handled. Any other position returns the passed-in
		// code unchanged and adds nothing. Position 3 yields "a4" and position 7 yields "a6".
		if (position == 0)
		{
			code = "a1";
			choose.add("Закуски мясные");
			choose.add("Закуски рыбные");
			choose.add("Закуски овощные");
			choose.add("Бутерброды");
		}
		else if (position == 1)
		{
			code = "a2";
			choose.add("Салаты мясные");
			choose.add("Салаты рыбные");
			choose.add("Салаты овощные");
		}
		else if (position == 3)
		{
			code = "a4";
			choose.add("Мясо");
			choose.add("Птица");
			choose.add("Рыба");
			choose.add("Морепродукты");
			choose.add("Гарниры");
		}
		else if (position == 4)
		{
			code = "a5";
			choose.add("Основные виды теста");
			choose.add("Сладкая выпечка");
			choose.add("Несладкая выпечка");
			choose.add("Блины оладьи");
		}
		else if (position == 7)
		{
			code = "a6";
			choose.add("Соусы");
			choose.add("Напитки");
			choose.add("Десерты");
		}

		return code;
	}
}
