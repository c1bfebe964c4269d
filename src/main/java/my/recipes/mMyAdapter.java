package my.recipes;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows each mListData as a row of item_listview: the recipe's name and its stored image, parsed
 * as a Uri as MyBaseViewActivity does. getItemId returns the position, which MyBaseActivity's
 * context menu uses to index ID.
 */
public class mMyAdapter extends ArrayAdapter<mListData> {

	mMyAdapter(Context context, ArrayList<mListData> objects) {
		super(context, R.layout.item_listview, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Shares the row layout and text handling with MyAdapter. The image is set on every call,
		// so a recycled row never keeps another recipe's picture.
		View view = MyAdapter.row(getContext(), convertView, parent, getItem(position).choose);
		((ImageView) view.findViewById(R.id.imageView1)).setImageURI(Uri.parse(getItem(position).image));
		return view;
	}
}
