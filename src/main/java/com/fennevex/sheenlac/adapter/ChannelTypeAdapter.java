/*
 * Binds ChannelMasterDao items to a spinner and labels each row with its channel name. The closed
 * view uses the platform simple list item and the open list uses the platform spinner drop-down
 * item. Both views are inflated through the context cast to Activity, so a non-Activity context
 * fails with a ClassCastException.
 */
package com.fennevex.sheenlac.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.sheenlac.dao.ChannelMasterDao;

import java.util.List;

public class ChannelTypeAdapter extends ArrayAdapter<ChannelMasterDao> {
    Context context;
    int textViewResourceId;
    List<ChannelMasterDao> channelType;

    public ChannelTypeAdapter(Context context, int textViewResourceId,
                              List<ChannelMasterDao> channelType) {
        super(context, textViewResourceId, channelType);
        this.context = context;
        this.textViewResourceId = textViewResourceId;
        this.channelType = channelType;
    }

    /**
     * Inflates a fresh row on each call instead of recycling convertView.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        ChannelMasterDao ca = getItem(position);
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        TextView view = (TextView) inflater.inflate(
                android.R.layout.simple_list_item_1, parent, false);
        view.setText(ca.getChannelName());
        return view;
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        ChannelMasterDao ca = getItem(position);
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        TextView view = (TextView) inflater.inflate(
                android.R.layout.simple_spinner_dropdown_item, parent, false);
        // Drop-down rows get pixel padding of 10 on the left and 5 on the top, right and bottom.
        view.setPadding(10, 5, 5, 5);
        view.setText(ca.getChannelName());
        return view;
    }
}
