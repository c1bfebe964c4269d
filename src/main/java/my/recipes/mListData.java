/*
 * Holds a choose string and an image string, both set by the constructor.
 */
package my.recipes;

public class mListData{
	String image;
	String choose;
	mListData(String _choose, String _image){
		image = _image;
		choose = _choose;
	}
}
