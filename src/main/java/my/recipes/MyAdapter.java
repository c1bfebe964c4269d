package my.recipes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each ListData as a row of item_listview: its text and its drawable. The list is kept by
 * reference, so refilling it and setting the adapter again shows the new rows.
 */
public class MyAdapter extends ArrayAdapter<ListData> {

	MyAdapter(Context context, ArrayList<ListData> objects) {
		super(context, R.layout.item_listview, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The picture is set on every call, reused rows included, so a recycled row never keeps
		// the picture of the item it showed before.
		View view = row(getContext(), convertView, parent, getItem(position).choose);
		((ImageView) view.findViewById(R.id.imageView1)).setImageResource(getItem(position).image);
		return view;
	}

	/** A row of item_listview, inflated where there is none to reuse, showing the text. */
	static View row(Context context, View convertView, ViewGroup parent, String text) {
		// The row is inflated with attachToRoot false because the ListView adds rows itself;
		// AdapterView refuses addView, so attaching here would throw.
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.item_listview, parent, false);
		((TextView) view.findViewById(R.id.textView1)).setText(text);
		return view;
	}
}
