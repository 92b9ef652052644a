/*
 * Spinner adapter that shows each PreDefinedTaskStatusMasterDao by its status name. The closed
 * spinner uses the platform simple list item and the open list uses the platform spinner drop-down
 * item. The context must be an Activity, because both views come from its layout inflater.
 */
package com.fennevex.sheenlac.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.sheenlac.dao.PreDefinedTaskStatusMasterDao;

import java.util.List;

public class AssetInstallationStatusAdapter extends ArrayAdapter<PreDefinedTaskStatusMasterDao> {
    Context context;
    int textViewResourceId;
    List<PreDefinedTaskStatusMasterDao> installationType;

    public AssetInstallationStatusAdapter(Context context, int textViewResourceId,
                                          List<PreDefinedTaskStatusMasterDao> installationType) {
        super(context, textViewResourceId, installationType);
        this.context = context;
        this.textViewResourceId = textViewResourceId;
        this.installationType = installationType;
    }

    /**
     * A new TextView is inflated on every call and convertView is not reused, so each row costs
     * one inflation.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        PreDefinedTaskStatusMasterDao ca = getItem(position);
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        TextView view = (TextView) inflater.inflate(
                android.R.layout.simple_list_item_1, parent, false);
        view.setText(ca.getStatusName());
        return view;
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        PreDefinedTaskStatusMasterDao ca = getItem(position);
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        TextView view = (TextView) inflater.inflate(
                android.R.layout.simple_spinner_dropdown_item, parent, false);
        // Padding is in pixels: 10 on the left and 5 on the other sides.
        view.setPadding(10, 5, 5, 5);
        view.setText(ca.getStatusName());
        return view;
    }
}
