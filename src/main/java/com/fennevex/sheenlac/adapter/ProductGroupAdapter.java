/*
 * Spinner adapter that displays each ProductGroupDao by its group name. The closed view and each
 * drop-down row are inflated anew from platform layouts on every call, and convertView is never
 * reused. Because the context is cast to Activity for its layout inflater, it must be an Activity.
 */
package com.fennevex.sheenlac.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.sheenlac.dao.ProductGroupDao;

import java.util.List;

public class ProductGroupAdapter extends ArrayAdapter<ProductGroupDao>{
	
	Context context; 
    int textViewResourceId; 
    List<ProductGroupDao> productGroup;

	public ProductGroupAdapter(Context context, int textViewResourceId, List<ProductGroupDao> cat)
	{
		super(context, textViewResourceId,cat);
		this.context = context; 
        this.textViewResourceId = textViewResourceId; 
        this.productGroup = cat;
		
	}
	 @Override 
     public View getView(int position, View convertView, ViewGroup parent) {
        ProductGroupDao p = getItem(position);   
         convertView = ((Activity) context).getLayoutInflater().inflate(
        		 android.R.layout.simple_list_item_1, parent, false);
         TextView name = (TextView) convertView;
         name.setText(p.getProductGroupName());
         return convertView;
     }
	 
	 @Override
       public View getDropDownView(int position, View convertView,ViewGroup parent) {
	 
		 // The drop-down layout's root is a TextView, so it is cast directly and then padded in
		 // pixels: 10 on the left, 5 on the other sides.
		 ProductGroupDao p = getItem(position);   
	  	 convertView = ((Activity) context).getLayoutInflater().inflate( 
	  		 	android.R.layout.simple_spinner_dropdown_item, parent, false);
	  	TextView name = (TextView) convertView; 
	  	name.setPadding(10, 5, 5, 5);
	  	name.setText(p.getProductGroupName()); 
	  	return convertView; 
  } 

}
