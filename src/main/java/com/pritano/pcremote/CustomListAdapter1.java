/*
 * Binds each ListView row to three parallel lists. getView inflates the list_main layout only when
 * Android passes no recycled view, keeps the row's image and two text views in a ListItemRow
 * stored as the view's tag, then fills them from list3, list1 and list2 at the same position. The
 * superclass is handed list1, so list1 alone sets the row count.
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

/**
 * Row adapter for a one-image, two-text row. The count comes from list1 alone, so list2 and list3
 * must hold at least as many entries, in the same order.
 */
public class CustomListAdapter1 extends ArrayAdapter<String> {
	private Activity context;
	private List<String> list1;
	private List<String> list2;
	private List<Integer> list3;
	private ListItemRow itemRow;
	private LayoutInflater layoutInflater;

	public CustomListAdapter1(Activity context, List<String> list1,
			List<String> list2, List<Integer> list3) {
		super(context, R.layout.list_main, list1);
		this.context = context;
		this.list1 = list1;
		this.list2 = list2;
		this.list3 = list3;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (rowView == null) {
			itemRow = new ListItemRow();
			layoutInflater = context.getLayoutInflater();
			rowView = layoutInflater.inflate(R.layout.list_main, null, true);
			itemRow.photo = (ImageView) rowView.findViewById(R.id.photo);
			itemRow.title = (TextView) rowView.findViewById(R.id.title);
			itemRow.subtitle = (TextView) rowView.findViewById(R.id.subtitle);
			rowView.setTag(itemRow);
		} else {
			// A recycled row already carries its holder in the tag, so the findViewById lookups
			// are not repeated. All three views are always refilled below, so values left from the
			// row's previous position are overwritten.
			itemRow = (ListItemRow) rowView.getTag();
		}

		itemRow.photo.setImageResource(list3.get(position));
		itemRow.title.setText(list1.get(position));
		itemRow.subtitle.setText(list2.get(position));

		return rowView;
	}

	private class ListItemRow {
		private ImageView photo;
		private TextView title;
		private TextView subtitle;
	}

}
