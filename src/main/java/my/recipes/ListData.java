/*
 * Holds one list row: its label and an image value, both set by the package-private constructor.
 */
package my.recipes;

public class ListData 
{
	String iMage;
	 int image;
	 String choose;
	 
	 ListData(String _choose, Integer _image)
	 {
		 image = _image;
		 choose = _choose;
	 }
}
