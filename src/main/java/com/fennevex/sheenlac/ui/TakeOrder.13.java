package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.ComboSchemeBean;
import com.fennevex.sheenlac.dao.DistributorMasterCategoryBean;
import com.fennevex.sheenlac.dao.OrderOfParticularCategoryBean;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.utility.Helper;
import java.util.ArrayList;
import java.util.List;

public class TakeOrder extends Activity{

	//TextViews
	TextView txtBillAmount;
	TextView txtTotalDiscountPrice;
	TextView txtBillAmountAfterDiscount;
	ListView comboSchemesList;
	LinearLayout comboSchemesLayout;
	/**
	 * The distributor whose order is shown. Both tasks use it to filter combo schemes and to
	 * reload the list.
	 */
	String selectedDistributorIdOfDialog;
	
	//listView
	ListView listviewConfirmOrderItemList;
	
	double totalGrossPrice;
	double totalNetPrice;
	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory=null;
	List<DistributorMasterCategoryBean> distinctDistributorDataListOfOrder;
	/**
	 * Combo schemes for all distributors. Status "1" means active and "2" means removed.
	 */
	List<ComboSchemeBean> comboSchemeListForAllOrderToSend=null;
	boolean confirmOrderScreenShouldOpen=true;
	int countforOrder = 0;
	DBManager db = null;
	public class OrderCategoryListAdatper extends ArrayAdapter<OrderOfParticularCategoryBean>{

		class ViewHolder{
			
			 public TextView txtItemName;
		     public TextView txtItemCode;
		     public TextView txtItemTotalPrice;
		     public Button btnItemColor;
		     public Button btnItemQty;
		     public Button btnDelete;
		     public Button btnSchemeDelete;
		     public LinearLayout layoutScheme;
		     public TextView txtFreeItemName;
		     public TextView txtFreeItemCode;
		     public TextView txtFreeItemTotalQuantity;
		     public TextView txtFreeItemTotalPrice;
		}
	}
	
	public class ComboSchemesListAdatper extends ArrayAdapter<ComboSchemeBean>{

		Context context;
		
		int resource;
	
		public ComboSchemesListAdatper(Context context, int resource,
				List<ComboSchemeBean> objects) {
			super(context, resource, objects);
			this.context = context;
			this.resource = resource;
		}
		
		class ViewHolder{
			public LinearLayout layoutNormal;
			public TextView txtFreeItemName;
			public TextView txtFreeItemCode;
			public TextView txtFreeItemTotalQuantity;
			public TextView txtFreeItemTotalPrice;
		    public Button btnSchemeDelete;
		     public LinearLayout layoutScheme;
		}
		
		@Override
		 public View getView(final int position, View convertView, ViewGroup parent) {
		        View row = convertView;
		        ViewHolder holder = null;
		        

                if (row == null) {
                    // The context must be an Activity for this cast, and TakeOrder.this is passed
                    // in.
                    LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
                    row = inflater.inflate(resource, parent, false);
                    holder = new ViewHolder();
                    
                    holder.layoutNormal = (LinearLayout) row.findViewById(R.id.layout_normal);
                    holder.txtFreeItemName = (TextView) row.findViewById(R.id.free_list_item_txt_name);
                    holder.txtFreeItemCode = (TextView) row.findViewById(R.id.free_list_item_txt_code);
                    holder.txtFreeItemTotalQuantity = (TextView) row.findViewById(R.id.free_list_item_txt_total_qty);
                    holder.txtFreeItemTotalPrice = (TextView) row.findViewById(R.id.free_list_item_txt_total_price);
                    holder.btnSchemeDelete = (Button) row.findViewById(R.id.free_list_item_btn_delete);
                    holder.layoutScheme = (LinearLayout) row.findViewById(R.id.layout_scheme);
                    

                    row.setTag(holder);

                } else {

                    holder = (ViewHolder) row.getTag();

                }
                
                
                // This adapter only shows scheme rows, so the normal item layout is always hidden,
                // including on recycled rows.
                holder.layoutNormal.setVisibility(View.GONE);
				// Status "1" marks an active scheme and status "2" a removed one. Inactive rows
				// keep their slot but hide the scheme layout. A null status throws here.
				if (getItem(position).getStatus().equals("1")) 
				{
					holder.layoutScheme.setVisibility(View.VISIBLE);
				if (String.valueOf(getItem(position).getDiscountType()).equals("1")) 
				{
					// A percentage scheme is applied to the scheme's total item value, not to the
					// bill. For example, 2000 at 5 gives 100, shown as "-100.00".
					double discountPercentageAmount = (Double.parseDouble(getItem(position).getTotalValueOfItems())*Double.parseDouble(getItem(position).getDiscountPercentage()))/100;
					holder.txtFreeItemName.setText("-");
					holder.txtFreeItemCode.setText(getItem(position).getDiscountPercentage() + "% Off");
					holder.txtFreeItemTotalQuantity.setText("-");
					holder.txtFreeItemTotalPrice.setText("-"+String.format("%.2f", Double.parseDouble(String.valueOf(discountPercentageAmount))));
				}
				else if (String.valueOf(getItem(position).getDiscountType()).equals("2")) 
				{
					
					holder.txtFreeItemName.setText("-");
					// A fixed-amount scheme shows two decimals, for example "Rs. 50.00 Off" and
					// "-50.00".
					holder.txtFreeItemCode.setText("Rs. "+ String.format("%.2f", Double.parseDouble(getItem(position).getDiscountAmount().toString())) + " Off");
					holder.txtFreeItemTotalQuantity.setText("-");
					holder.txtFreeItemTotalPrice.setText("-"+String.format("%.2f", Double.parseDouble(getItem(position).getDiscountAmount().toString())));
				}
				else if (String.valueOf(getItem(position).getDiscountType()).equals("3")) 
				{
					// A free-item scheme has no money value, so its price column is "-".
					holder.txtFreeItemName.setText(getItem(position).getFreeItemName());
					holder.txtFreeItemCode.setText(getItem(position).getFreeItemCode());
					holder.txtFreeItemTotalQuantity.setText(getItem(position).getTotalFreeQuantity());
					holder.txtFreeItemTotalPrice.setText("-");
				}
				}else {
					holder.layoutScheme.setVisibility(View.GONE);
				}
				
				// The listener is set again on every bind because a recycled row may now stand for
				// a different position.
				holder.btnSchemeDelete.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Only the first scheme with a matching discount id is marked "2". The
						// reload then drops it, because the display filters on status "1".
						for (int i = 0; i < comboSchemeListForAllOrderToSend.size(); i++) 
						{
							if (comboSchemeListForAllOrderToSend.get(i).getDiscountId().equals(getItem(position).getDiscountId())) 
							{
								comboSchemeListForAllOrderToSend.get(i).setStatus("2");
								break;
							}
						}
	
						// Reloading the scheme's distributor rebuilds the totals and the combo
						// list without the removed scheme.
						new FetchOrderListOfParticularDistributor().execute(getItem(position).getDistributorId());
					}
				});
				
				return row;
			}
		
	}
  /**
   * Works out each distributor's net bill in turn and runs the combo check and then the invoice
   * check against it. mOrderOfParticularCategory and the totals are shared fields that are
   * overwritten on each pass.
   */
  class FetchOrderListOfAllDistributor extends AsyncTask<String, Void, Void>
	{
		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			// The dialog cannot be cancelled, which blocks input until the task finishes.
			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}
		
		@Override
		protected Void doInBackground(String... params) {
			try
			{
				SoloApplication app = (SoloApplication)getApplication();
				
				for (int i = 0; i < distinctDistributorDataListOfOrder.size(); i++) 
				{
					mOrderOfParticularCategory=db.getOrderListByDistributorId(distinctDistributorDataListOfOrder.get(i).getDistributorId());
					if (mOrderOfParticularCategory!=null && mOrderOfParticularCategory.size()!=0) 
					{
						totalGrossPrice = 0;
						totalNetPrice=0;
						double totalDiscount =0;
						for (int j = 0; j < mOrderOfParticularCategory.size(); j++) 
						{
							// Lines with a null total price are skipped completely, discount
							// included. An empty price adds nothing to gross, but its discount is
							// still read.
							if (mOrderOfParticularCategory.get(j).getItemTotalPrice()!=null) 
							{
								if (!mOrderOfParticularCategory.get(j).getItemTotalPrice().equals("")) 
								{
									totalGrossPrice = totalGrossPrice + Double.parseDouble(mOrderOfParticularCategory.get(j).getItemTotalPrice().toString());
								}
								if (String.valueOf(mOrderOfParticularCategory.get(j).getDiscountType()).equals("2")) 
								{
									totalDiscount = totalDiscount + Double.parseDouble(mOrderOfParticularCategory.get(j).getTotalDiscountAmount());
								}
								else if (String.valueOf(mOrderOfParticularCategory.get(j).getDiscountType()).equals("3")) 
								{
									// Free-item discounts take no money off the bill.
									totalDiscount= totalDiscount + 0;
								}
								else if (String.valueOf(mOrderOfParticularCategory.get(j).getDiscountType()).equals("1")) 
								{
									double	discountPercentageAmount = (Double.parseDouble(mOrderOfParticularCategory.get(j).getItemTotalPrice())*Double.parseDouble(mOrderOfParticularCategory.get(j).getDiscountPercentage()))/100;
									totalDiscount = totalDiscount + discountPercentageAmount;
								}
							}
							
						}
						
						
						
						// Net equals gross minus line discounts. For example, items of 1000 and
						// 500 with a fixed 50 off and 10% on the 500 give 1000 + 500 - 50 - 50 =
						// 1400.
						totalNetPrice = totalGrossPrice-totalDiscount;
						
					     // The combo check gets the net after line discounts, so line discounts
					     // must be summed first.
					     checkComboSchemesAll(String.valueOf(totalNetPrice),distinctDistributorDataListOfOrder.get(i).getDistributorId());
					     
					     double totalDiscountOfComboScheme=0;
					     if (comboSchemeListForAllOrderToSend != null) 
						{
							for (int j = 0; j < comboSchemeListForAllOrderToSend.size(); j++)
							{
								// Here every combo scheme of this distributor is counted, whatever
								// its status.
								if (comboSchemeListForAllOrderToSend.get(j).getDistributorId().equals(distinctDistributorDataListOfOrder.get(i).getDistributorId())) 
								{
									if (String.valueOf(comboSchemeListForAllOrderToSend.get(j).getDiscountType()).equals("2")) 
									{
										totalDiscountOfComboScheme = totalDiscountOfComboScheme + Double.parseDouble(comboSchemeListForAllOrderToSend.get(j).getDiscountAmount());
									}
									else if (String.valueOf(comboSchemeListForAllOrderToSend.get(j).getDiscountType()).equals("3")) 
									{
										totalDiscountOfComboScheme= totalDiscountOfComboScheme + 0;
									}
									else if (String.valueOf(comboSchemeListForAllOrderToSend.get(j).getDiscountType()).equals("1")) 
									{
										double discountPercentageAmount = (Double.parseDouble(comboSchemeListForAllOrderToSend.get(j).getTotalValueOfItems())*Double.parseDouble(comboSchemeListForAllOrderToSend.get(j).getDiscountPercentage()))/100;
										totalDiscountOfComboScheme = totalDiscountOfComboScheme + discountPercentageAmount;
									}
								}
								
							}
						}
						
					     
					     // The invoice check runs on the net after both line and combo discounts,
					     // so this subtraction must come before it.
					     totalNetPrice = totalNetPrice-  totalDiscountOfComboScheme;
					    
					     CheckInvoiceSchemesAll(String.valueOf(totalNetPrice),distinctDistributorDataListOfOrder.get(i).getDistributorId());
					     
					}
					
				}
				
			}
			catch(Exception e)
			{
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			
			// The dismiss is guarded and its exceptions are only logged, so a dialog that is
			// already gone does not stop the rest of onPostExecute.
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			
			// Runs on the UI thread after all distributors are processed. It reloads the selected
			// distributor, so the shared fields end up holding that distributor's data.
			new FetchOrderListOfParticularDistributor().execute(selectedDistributorIdOfDialog);
			super.onPostExecute(result);
		}
	}
  
  /**
   * Loads one distributor's order off the UI thread, then rebuilds the list, totals, combo section
   * and invoice check on the UI thread.
   */
  class FetchOrderListOfParticularDistributor extends AsyncTask<String, Void, Void>
  {
  	ProgressDialog pd;
  	@Override
  	protected void onPreExecute() {
  		pd = new ProgressDialog(TakeOrder.this);
  		pd.setCanceledOnTouchOutside(false);
  		pd.setCancelable(false);
  		pd.setMessage("Please wait...");
  		pd.show();
  		super.onPreExecute();
  	}
  	
  	@Override
  	protected Void doInBackground(String... params) {
  		try
  		{
  			SoloApplication app = (SoloApplication)getApplication();
			// params[0] is the distributor id.
			mOrderOfParticularCategory=db.getOrderListByDistributorId(params[0]);
  		}
  		catch(Exception e)
  		{
  			e.printStackTrace();
  			Log.printStackTrack(e);
  		}
  		return null;
  	}
  	@Override
  	protected void onPostExecute(Void result) {
  		
  		if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}

			// A null or empty order leaves the list, labels and combo section as they were.
			if (mOrderOfParticularCategory!=null && mOrderOfParticularCategory.size()!=0)
			{
				confirmOrderScreenShouldOpen=true;
				// Both flags are reset before the list is rebuilt.
				countforOrder = 0;
	    		setConfirmOrderListAdapter();
				Helper.getListViewSize(listviewConfirmOrderItemList);
			
				
				totalGrossPrice = 0;
				totalNetPrice=0;
				double totalDiscount =0;
				double totalDiscountOfComboScheme=0;
				for (int i = 0; i < mOrderOfParticularCategory.size(); i++) 
				{
					if (mOrderOfParticularCategory.get(i).getItemTotalPrice()!=null) 
					{
						if (!mOrderOfParticularCategory.get(i).getItemTotalPrice().equals(""))
						{
							totalGrossPrice = totalGrossPrice + Double.parseDouble(mOrderOfParticularCategory.get(i).getItemTotalPrice().toString());
						}
						if (String.valueOf(mOrderOfParticularCategory.get(i).getDiscountType()).equals("2")) 
						{
							totalDiscount = totalDiscount + Double.parseDouble(mOrderOfParticularCategory.get(i).getTotalDiscountAmount());
						}
						else if (String.valueOf(mOrderOfParticularCategory.get(i).getDiscountType()).equals("3")) 
						{
							totalDiscount= totalDiscount + 0;
						}
						else if (String.valueOf(mOrderOfParticularCategory.get(i).getDiscountType()).equals("1")) 
						{
							double discountPercentageAmount = (Double.parseDouble(mOrderOfParticularCategory.get(i).getItemTotalPrice())*Double.parseDouble(mOrderOfParticularCategory.get(i).getDiscountPercentage()))/100;
							totalDiscount = totalDiscount + discountPercentageAmount;
						}
					}
				}
				
			
				
				totalNetPrice = totalGrossPrice-totalDiscount;
				
				 if (comboSchemeListForAllOrderToSend != null) 
				{
					for (int j = 0; j < comboSchemeListForAllOrderToSend.size(); j++)
					{
						// Only active schemes of the selected distributor reduce the bill, so
						// removed schemes stop counting at once.
						if (comboSchemeListForAllOrderToSend.get(j).getDistributorId().equals(selectedDistributorIdOfDialog) && 
								comboSchemeListForAllOrderToSend.get(j).getStatus().equals("1")) 
						{
							if (String.valueOf(comboSchemeListForAllOrderToSend.get(j).getDiscountType()).equals("2")) 
							{
								totalDiscountOfComboScheme = totalDiscountOfComboScheme + Double.parseDouble(comboSchemeListForAllOrderToSend.get(j).getDiscountAmount());
							}
							else if (String.valueOf(comboSchemeListForAllOrderToSend.get(j).getDiscountType()).equals("3")) 
							{
								// Free-item combo schemes take no money off the bill.
								totalDiscountOfComboScheme= totalDiscountOfComboScheme + 0;
							}
							else if (String.valueOf(comboSchemeListForAllOrderToSend.get(j).getDiscountType()).equals("1")) 
							{
								double discountPercentageAmount = (Double.parseDouble(comboSchemeListForAllOrderToSend.get(j).getTotalValueOfItems())*Double.parseDouble(comboSchemeListForAllOrderToSend.get(j).getDiscountPercentage()))/100;
								totalDiscountOfComboScheme = totalDiscountOfComboScheme + discountPercentageAmount;
							}
						}
						
					}
				}
				
				// If the scheme list is null, the combo section's visibility is left untouched.
				if (comboSchemeListForAllOrderToSend != null) 
				{
					//Set combo scheme data
					List<ComboSchemeBean> comboSchemeList = new ArrayList<ComboSchemeBean>();
					// The same filter as the totals, so the rows shown match the discount
					// subtracted.
					for (int j = 0; j < comboSchemeListForAllOrderToSend.size(); j++) 
					{
						if (comboSchemeListForAllOrderToSend.get(j).getDistributorId().equals(selectedDistributorIdOfDialog) &&
								comboSchemeListForAllOrderToSend.get(j).getStatus().equals("1")) 
						{
							comboSchemeList.add(comboSchemeListForAllOrderToSend.get(j));
						}
					}
					
					if (comboSchemeList.size()>0) 
					{
						comboSchemesLayout.setVisibility(View.VISIBLE);
						comboSchemesList.setAdapter(new ComboSchemesListAdatper(TakeOrder.this,R.layout.take_order_list_item, comboSchemeList));
						Helper.getListViewSize(comboSchemesList);
					}
					else {
						// Hides the section once no active scheme is left, for example after the
						// last one is removed.
						comboSchemesLayout.setVisibility(View.GONE);
					}
					
				}
				
				   // The combo discount is taken off only after the line-discount net is known.
				   totalNetPrice = totalNetPrice-  totalDiscountOfComboScheme;
				
				txtBillAmount.setText(String.format("%.2f", Double.parseDouble(String.valueOf(totalNetPrice))));
				
				// The discount label is cleared, and the bill and after-discount labels both show
				// the same final net.
				txtTotalDiscountPrice.setText("");
				txtBillAmountAfterDiscount.setText(String.format("%.2f", Double.parseDouble(String.valueOf(totalNetPrice))));
				// The invoice check gets the net after combo discounts, matching the
				// all-distributor pass.
				CheckInvoiceSchemes(String.valueOf(totalNetPrice));
				
			
			}
  		super.onPostExecute(result);
  	}
  }

	
}
