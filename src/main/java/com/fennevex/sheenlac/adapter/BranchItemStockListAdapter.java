/*
 * Fills a row layout, given by the resource argument, with each branch's name and stock from
 * BranchItemStockDao, and reuses rows through a ViewHolder kept in the view's tag.
 */
package com.fennevex.sheenlac.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.dao.BranchItemStockDao;

import java.util.List;

public class BranchItemStockListAdapter extends ArrayAdapter<BranchItemStockDao> {

    LayoutInflater inflater;
    int resource;
    List<BranchItemStockDao> mBranchItemStockList;
    Context mContext;

    /**
     * Rows read this list directly by position, so items the caller changes in it show up after
     * notifyDataSetChanged.
     */
    public BranchItemStockListAdapter(List<BranchItemStockDao> aBranchItemStockList, int resource, Context mContext) {
        super(mContext, resource, aBranchItemStockList);
        this.mBranchItemStockList = aBranchItemStockList;
        this.resource = resource;
        this.mContext = mContext;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Only a newly inflated row looks up its TextViews, and a recycled row gets its holder
        // back from the tag. The resource layout must therefore contain txt_branch_name and
        // txt_branch_item_stock.
        if (convertView == null) {
            holder = new ViewHolder();
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(resource, parent, false);
            holder.branchName = (TextView) convertView.findViewById(R.id.txt_branch_name);
            holder.branchItemtock = (TextView) convertView.findViewById(R.id.txt_branch_item_stock);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Text is set on every call, whether the row is new or recycled, so a reused row never
        // keeps the previous item's values.
        holder.branchName.setText(mBranchItemStockList.get(position).getBranchName());
        holder.branchItemtock.setText(mBranchItemStockList.get(position).getBranchItemStock());

        return convertView;
    }

    class ViewHolder {
        public TextView branchName;
        public TextView branchItemtock;
    }


}
