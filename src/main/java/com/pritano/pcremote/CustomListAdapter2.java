/*
 * Binds four parallel lists to the rows of a list view: two titles and two image resource ids per
 * row. The adapter's item count comes from list1, which is passed to the superclass. getView reads
 * index position from every list, so list2, list3 and list4 must be at least as long as list1. Row
 * views are recycled through a holder kept in the view tag, so findViewById runs only when a row
 * is first inflated.
 */
package com.pritano.pcremote;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class CustomListAdapter2 extends ArrayAdapter<String> {
	private Activity context;
	private List<String> list1;
	private List<String> list2;
	private List<Integer> list3;
	private List<Integer> list4;
	private ListItemRow itemRow;
	private LayoutInflater layoutInflater;

	public CustomListAdapter2(Activity context, List<String> list1,
			List<String> list2, List<Integer> list3, List<Integer> list4) {
		super(context, R.layout.connection, list1);
		this.context = context;
		this.list1 = list1;
		this.list2 = list2;
		this.list3 = list3;
		this.list4 = list4;
	}

	/**
	 * A non-null convertView already carries the ListItemRow tag from its first inflate, so for it
	 * only the four content setters below run.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (rowView == null) {
			itemRow = new ListItemRow();
			layoutInflater = context.getLayoutInflater();
			rowView = layoutInflater.inflate(R.layout.list_connection, null,
					true);
			itemRow.photo1 = (ImageView) rowView.findViewById(R.id.photo1);
			itemRow.title1 = (TextView) rowView.findViewById(R.id.title1);
			itemRow.title2 = (TextView) rowView.findViewById(R.id.title2);
			itemRow.photo2 = (ImageView) rowView.findViewById(R.id.photo2);
			rowView.setTag(itemRow);
		} else {
			itemRow = (ListItemRow) rowView.getTag();
		}

		itemRow.photo1.setImageResource(list3.get(position));
		itemRow.title1.setText(list1.get(position));
		itemRow.title2.setText(list2.get(position));
		itemRow.photo2.setImageResource(list4.get(position));

		return rowView;
	}

	private class ListItemRow {
		private ImageView photo1;
		private ImageView photo2;
		private TextView title1;
		private TextView title2;
	}

}
