/*
 * Shows ProductDao items in a spinner by product name. It inflates the platform simple list item
 * for the selected value and the platform spinner drop-down item for each entry in the open list.
 * The Activity cast on the context means the adapter only works when it is built with an Activity.
 */
package com.fennevex.sheenlac.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.sheenlac.dao.ProductDao;

import java.util.List;

public class CompetitorProductAdapter extends ArrayAdapter<ProductDao> {

    Context context;
    int textViewResourceId;
    List<ProductDao> product;

    public CompetitorProductAdapter(Context context, int textViewResourceId,
                                    List<ProductDao> product) {
        super(context, textViewResourceId, product);
        this.context = context;
        this.textViewResourceId = textViewResourceId;
        this.product = product;
    }

    /**
     * Each call inflates a new TextView, and recycled views passed in as convertView are not used.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        ProductDao ca = getItem(position);
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        TextView view = (TextView) inflater.inflate(
                android.R.layout.simple_list_item_1, parent, false);
        view.setText(ca.getProductName());
        return view;
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        ProductDao ca = getItem(position);
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        TextView view = (TextView) inflater.inflate(
                android.R.layout.simple_spinner_dropdown_item, parent, false);
        // 10 pixels of left padding and 5 on the top, right and bottom.
        view.setPadding(10, 5, 5, 5);
        view.setText(ca.getProductName());
        return view;
    }

}
