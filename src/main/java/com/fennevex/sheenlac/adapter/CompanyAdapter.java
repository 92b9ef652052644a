/*
 * Spinner adapter for CompanyDao items that displays each company name. It uses the platform
 * simple list item for the selected view and the platform spinner drop-down item for the choices.
 * The context passed in must be an Activity, because the inflater is taken from it.
 */
package com.fennevex.sheenlac.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.sheenlac.dao.CompanyDao;

import java.util.List;

public class CompanyAdapter extends ArrayAdapter<CompanyDao> {

    Context context;
    int textViewResourceId;
    List<CompanyDao> company;

    public CompanyAdapter(Context context, int textViewResourceId,
                          List<CompanyDao> company) {
        super(context, textViewResourceId, company);
        this.context = context;
        this.textViewResourceId = textViewResourceId;
        this.company = company;
    }

    /**
     * convertView is ignored, so a new TextView is built for every position the spinner asks for.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        CompanyDao ca = getItem(position);
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        TextView view = (TextView) inflater.inflate(
                android.R.layout.simple_list_item_1, parent, false);
        view.setText(ca.getCompanyName());
        return view;
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        CompanyDao ca = getItem(position);
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        TextView view = (TextView) inflater.inflate(
                android.R.layout.simple_spinner_dropdown_item, parent, false);
        // Left padding of 10 pixels and 5 on the other sides.
        view.setPadding(10, 5, 5, 5);
        view.setText(ca.getCompanyName());
        return view;
    }

}
