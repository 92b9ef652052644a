/*
 * Shows CategoryBean names in a list, highlights one selected row with its own background and text
 * colours, and filters by a case-insensitive substring of the name. The constructor copies the
 * given items into categoryList and originalList. Filtering always searches originalList, so
 * successive queries do not narrow one another, and publishResults replaces the adapter's
 * displayed items with the matches. The selected position is an index into whatever is currently
 * displayed, not into the original list.
 */
package com.fennevex.sheenlac.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.dao.CategoryBean;

import java.util.ArrayList;
import java.util.List;

public class CategoryListAdatper extends ArrayAdapter<CategoryBean> {
    String categoryName;
    Context context;
    private ArrayList<CategoryBean> categoryList;
    private ArrayList<CategoryBean> originalList;
    private CustomerFilter filter;
    /**
     * Starts at 0, so the first row is highlighted until setSelectedPosition is called.
     */
    private int selectedPos = 0;

    public CategoryListAdatper(Context context, int textViewResourceId,
                               List<CategoryBean> categoryName) {
        super(context, textViewResourceId, categoryName);
        this.context = context;
        this.categoryList = new ArrayList<CategoryBean>();
        this.categoryList.addAll(categoryName);
        this.originalList = new ArrayList<CategoryBean>();
        this.originalList.addAll(categoryList);
    }

    /**
     * Redraws the list, so the old row loses the highlight and the new one gains it. A position
     * outside the list highlights nothing.
     */
    public void setSelectedPosition(int position) {
        selectedPos = position;
        notifyDataSetChanged();
    }

    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            ViewHolder holder = new ViewHolder();
            LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
            view = inflater.inflate(R.layout.category_list_item, parent, false);
            holder.txtCategoryName = (TextView) view.findViewById(R.id.category_name);
            holder.root = (RelativeLayout) view.findViewById(R.id.category_list_item_root);
            view.setTag(holder);
        }
        categoryName = getItem(position).getName();
        // The holder is read from the tag for both new and recycled rows. Colours are set on both
        // branches, so a recycled row never keeps an earlier highlight.
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.txtCategoryName.setText(categoryName);

        if (selectedPos == position) {
            holder.root.setBackgroundColor(context.getResources().getColor(R.color.color_list_item_selected));
            holder.txtCategoryName.setTextColor(context.getResources().getColor(R.color.txt_color_white));
        } else {
            holder.root.setBackgroundColor(context.getResources().getColor(R.color.color_list_item_normal));
            holder.txtCategoryName.setTextColor(context.getResources().getColor(R.color.txt_color));
        }
        return view;
    }

    public Filter getFilter() {
        if (filter == null) {
            filter = new CustomerFilter();
        }
        return filter;
    }

    static class ViewHolder {
        public TextView txtCategoryName;
        public RelativeLayout root;
    }

    private class CustomerFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Lower-casing both sides makes the match case-insensitive: typing "PAI" matches a
            // category named "Paints", because "paints" contains "pai".
            constraint = constraint == null ? null : constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();
            if (constraint != null && constraint.toString().length() > 0) {
                ArrayList<CategoryBean> filteredItems = new ArrayList<CategoryBean>();
                for (int i = 0, l = originalList.size(); i < l; i++) {
                    CategoryBean category = originalList.get(i);
                    if (category.getName().toLowerCase().contains(constraint))
                        filteredItems.add(category);
                }
                result.count = filteredItems.size();
                result.values = filteredItems;
            } else {
                // A null or empty constraint returns the whole original list, which brings back
                // every category.
                synchronized (this) {
                    result.values = originalList;
                    result.count = originalList.size();
                }
            }
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // The ArrayAdapter's own list is cleared and each result item is added back, so
            // getItem and getCount reflect the filtered set.
            categoryList = (ArrayList<CategoryBean>) results.values;
            notifyDataSetChanged();
            clear();
            for (int i = 0, l = categoryList.size(); i < l; i++)
                add(categoryList.get(i));
            notifyDataSetInvalidated();
        }
    }

}
