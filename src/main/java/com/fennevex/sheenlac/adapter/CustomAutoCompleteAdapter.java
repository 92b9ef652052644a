/*
 * Auto-complete adapter over string maps that shows and filters entries by their ITEM_CODE value.
 * getCount and getItem read fullList rather than the ArrayAdapter's own storage, and the filter
 * swaps fullList for its result, so the displayed set changes without touching the base list.
 * mOriginalValues is a copy taken at construction, and every search runs over it, so a shorter
 * query can widen the results again.
 */
package com.fennevex.sheenlac.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomAutoCompleteAdapter extends ArrayAdapter<HashMap<String, String>> implements Filterable {

    /**
     * Starts as the caller's list and is replaced by each published filter result.
     */
    private List<HashMap<String, String>> fullList;
    int vietText;
    Context context;
    private ArrayList<HashMap<String, String>> mOriginalValues;
    private ArrayFilter mFilter;

    public CustomAutoCompleteAdapter(Context context, int textViewResourceId,
                                     int textviewId, List<HashMap<String, String>> objects) {
        super(context, textViewResourceId, textviewId, objects);
        this.fullList = objects;
        this.context = context;
        this.vietText = textViewResourceId;
        mOriginalValues = new ArrayList<HashMap<String, String>>(objects);
    }

    /**
     * Counts fullList, so the dropdown size follows the last filter result.
     */
    @Override
    public int getCount() {
        return fullList.size();
    }

    @Override
    public HashMap<String, String> getItem(int position) {
        return fullList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
            // Rows are inflated from the textViewResourceId layout and the label is found by
            // android.R.id.text1, so that layout must contain a view with that id.
            convertView = inflater.inflate(vietText, parent, false);
            holder.title = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(holder);
        }
        HashMap<String, String> place = getItem(position);
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.title.setText(place.get("ITEM_CODE"));

        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }

    public static class ViewHolder {
        public TextView title;
        public TextView description;
    }

    private class ArrayFilter extends Filter {
        private Object lock = new Object();

        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // Rebuilds the search base from the current fullList when it is null; the constructor
            // normally sets it.
            if (mOriginalValues == null) {
                synchronized (lock) {
                    mOriginalValues = new ArrayList<HashMap<String, String>>(fullList);
                }
            }

            // An empty or null query returns a fresh copy of every original entry, so clearing the
            // text shows the whole list again.
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>(mOriginalValues);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                String prefixString = prefix.toString().toLowerCase();

                ArrayList<HashMap<String, String>> values = mOriginalValues;
                int count = values.size();

                ArrayList<HashMap<String, String>> newValues = new ArrayList<HashMap<String, String>>(count);

                for (int i = 0; i < count; i++) {
                    HashMap<String, String> item = values.get(i);
                    // Matching is a case-insensitive substring test rather than a prefix test: the
                    // query "b1" matches ITEM_CODE "AB12". Each entry must have an ITEM_CODE
                    // value, because that value is lower-cased here.
                    if (item.get("ITEM_CODE").toLowerCase().contains(prefixString)) {
                        newValues.add(item);
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {

            if (results.values != null) {
                fullList = (ArrayList<HashMap<String, String>>) results.values;
            } else {
                fullList = new ArrayList<HashMap<String, String>>();
            }
            // An empty result signals that the data set is no longer valid. Otherwise observers
            // are told to redraw from the new fullList.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }

        }
    }
}
