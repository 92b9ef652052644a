package com.fennevex.sheenlac.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.dao.FileCategoryDAO;

import java.util.List;

/**
 * List adapter for the file categories of FileCategories and FileCategory: one row with the
 * category's name each.
 */
public class FileCategoryListAdatper extends
		ArrayAdapter<FileCategoryDAO> {

	int resource;
	Context context;

	public FileCategoryListAdatper(Context context, int textViewResourceId,
			 List<FileCategoryDAO> objects) {
		super(context, textViewResourceId, objects);

		this.context = context;
		resource = textViewResourceId;

	}

	View row = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		row = convertView;
		final ViewHolder holder;
		// A row is inflated only when no recycled view is passed in. Its holder is kept in the
		// view tag for reuse.
		if (row == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = ((Activity) getContext())
					.getLayoutInflater();
			row = inflater.inflate(resource, parent, false);
			holder.txtCategoryName = (TextView) row
					.findViewById(R.id.category_name);
			holder.root = (RelativeLayout) row.findViewById(R.id.category_list_item_root);
			row.setTag(holder);
			// Background and text colour are set only at inflation, and recycled rows keep
			// them.
			holder.root.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.row_selector));
			// If text_color cannot be parsed, the default text colour stays.
			try {
				XmlResourceParser xrp = context.getResources().getXml(R.drawable.text_color);
				ColorStateList csl = ColorStateList.createFromXml(context.getResources(), xrp);
				holder.txtCategoryName.setTextColor(csl);
			} catch (Exception e) {
			
			}

		} else {
			holder = (ViewHolder) row.getTag();
		}
		
		String categoryName = (getItem(position)).getfCatDesc();
		holder.txtCategoryName.setText(categoryName);

		return row;
	}

	class ViewHolder {
		public TextView txtCategoryName;
		public RelativeLayout root;
	}
}
