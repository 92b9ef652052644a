package com.fennevex.sheenlac.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Auto-complete adapter of the item maps for the item-name field: it shows each item's "ITEM_NAME"
 * and suggests the items whose name holds the typed text, in any case (the item-code field does the
 * same on "ITEM_CODE" with CustomAutoCompleteAdapter).
 */
public class CustomAutoCompleteItemNameAdapter extends ArrayAdapter<HashMap<String, String>> {

	private final List<HashMap<String, String>> allItems;
	private List<HashMap<String, String>> shown;
	private final int textViewId;

	public CustomAutoCompleteItemNameAdapter(Context context, int resource, int textViewId,
			List<HashMap<String, String>> items) {
		super(context, resource, textViewId, items);
		this.textViewId = textViewId;
		allItems = new ArrayList<HashMap<String, String>>(items);
		shown = items;
	}

	@Override
	public int getCount() {
		return shown.size();
	}

	@Override
	public HashMap<String, String> getItem(int position) {
		return shown.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		((TextView) row.findViewById(textViewId)).setText(getItem(position).get("ITEM_NAME"));
		return row;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence typed) {
				String text = typed == null ? "" : typed.toString().toLowerCase();
				List<HashMap<String, String>> matches = new ArrayList<HashMap<String, String>>();
				for (HashMap<String, String> item : allItems) {
					if (item.get("ITEM_NAME").toLowerCase().contains(text)) {
						matches.add(item);
					}
				}
				FilterResults results = new FilterResults();
				results.values = matches;
				results.count = matches.size();
				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence typed, FilterResults results) {
				shown = (List<HashMap<String, String>>) results.values;
				if (results.count > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
			}

			@Override
			public CharSequence convertResultToString(Object item) {
				@SuppressWarnings("unchecked")
				HashMap<String, String> map = (HashMap<String, String>) item;
				return map.get("ITEM_NAME");
			}
		};
	}
}
