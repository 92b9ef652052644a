package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.ComboSchemeBean;
import com.fennevex.sheenlac.dao.DiscountDAO;
import com.fennevex.sheenlac.dao.FocDetailData;
import com.fennevex.sheenlac.dao.InvoiceSchemeBean;
import com.fennevex.sheenlac.dao.OrderComboDiscountTempDAO;
import com.fennevex.sheenlac.dao.OrderOfParticularCategoryBean;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.utility.DiscountEngine;
import java.util.ArrayList;
import java.util.List;

/**
 * Order entry screen. It keeps the item, combo and invoice scheme choices for each distributor
 * until they are sent.
 */
public class TakeOrder extends Activity{
	
	// variable declaration
	SoloApplication app;
	
	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory=null;
	List<DiscountDAO> mDiscountDAOItemWiseList=null;
	List<DiscountDAO> mDiscountDAOInvoiceWiseList=null;
	
	double tempNetPrice=0;
	String selectedItemCode,selectedDistributorIdOfDialog,selectedCategoryId="",selectedItemName,retailerId;
	TextView txtBillAmount,txtItemName,txtItemCode,txtItemColor,txtItemQuantity,txtTotalDiscountPrice,txtBillAmountAfterDiscount;
	int selectedPositionOfInvoiceScheme=0;
	List<DiscountDAO> tempDiscountDaoForId,discountDAOListInvoiceWiseAfterCheckingExNonEx=null;
	List<InvoiceSchemeBean> invoiceSchemeListForAllOrderToSend=null;
	List<ComboSchemeBean> comboSchemeListForAllOrderToSend=null;
	String openDialogTextValue="";
	
	// database manager
	DBManager db=null;
	
	// custom adapter for showing list of schemes for on invoice
	class SchemesOnInvoiceAdapter extends ArrayAdapter<DiscountDAO>{

		public SchemesOnInvoiceAdapter(Context context,int textViewResourceId,List<DiscountDAO> objects){
			super(context, textViewResourceId, objects);
		}
		
		@Override
		public View getView(int position,View convertView,ViewGroup parent){
			View view = convertView;
			if(view==null){
				LayoutInflater layoutInflater=(LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				layoutInflater.inflate(R.layout.layout_customized_textview, null);
				view=layoutInflater.inflate(android.R.layout.simple_list_item_single_choice, null);
			}
			DiscountDAO discountDAO=getItem(position);
			// The single-choice row layout's root is a CheckedTextView, so the row view itself is
			// the TextView.
			TextView txtitemName=(TextView) view;
			txtitemName.setText(discountDAO.getUserSchemeDescription());
			
			// open schemes are shown with a fixed label
			if(discountDAO.getIsOpenType().equals("1"))
				txtitemName.setText("Open Scheme.");
			txtitemName.setTextColor(getResources().getColor(R.color.txt_color));
			return view;
		}
		
	}
		
	// insert data in ORDER_COMBO_DISCOUNT_TEMPORARY table
	public void insertIntoOrderComboDiscountTempTable(String orderId,String distributorId){
		List<OrderComboDiscountTempDAO> orderComboDiscountTempList=null;
		if(comboSchemeListForAllOrderToSend!=null){
			orderComboDiscountTempList=new ArrayList<OrderComboDiscountTempDAO>();
			for (int k = 0; k < comboSchemeListForAllOrderToSend.size(); k++) {
				// Only combo entries for this distributor with status "1" are copied.
				if(comboSchemeListForAllOrderToSend.get(k).getDistributorId().equals(distributorId) && comboSchemeListForAllOrderToSend.get(k).getStatus().equals("1")){
					OrderComboDiscountTempDAO orderComboDiscountTempDAO=new OrderComboDiscountTempDAO();
					orderComboDiscountTempDAO.setOrderId(orderId);
					orderComboDiscountTempDAO.setDiscountId(comboSchemeListForAllOrderToSend.get(k).getDiscountId());
					orderComboDiscountTempDAO.setItemId(comboSchemeListForAllOrderToSend.get(k).getItemId());
					orderComboDiscountTempDAO.setDiscountType(comboSchemeListForAllOrderToSend.get(k).getDiscountType());
					orderComboDiscountTempDAO.setDiscountAmount(comboSchemeListForAllOrderToSend.get(k).getDiscountAmount());
					orderComboDiscountTempDAO.setDiscountPercentage(comboSchemeListForAllOrderToSend.get(k).getDiscountPercentage());
					orderComboDiscountTempDAO.setFreeItemId(comboSchemeListForAllOrderToSend.get(k).getFreeItemId());
					orderComboDiscountTempDAO.setTotalFreeQuantity(comboSchemeListForAllOrderToSend.get(k).getTotalFreeQuantity());
					orderComboDiscountTempDAO.setDiscountDesc(comboSchemeListForAllOrderToSend.get(k).getDiscountDesc());
					orderComboDiscountTempDAO.setTotalValueOfItems(comboSchemeListForAllOrderToSend.get(k).getTotalValueOfItems());
					orderComboDiscountTempList.add(orderComboDiscountTempDAO);
				}
			}
			// When the combo list exists, the insert runs even if nothing matched. When the combo
			// list is null, nothing is inserted.
			db.insertIntoOrderComboDiscountTempTable(orderComboDiscountTempList);
		}
		
	}
	
	// This method will check particular item is eligible for discount or not
	public void CheckSchemesAndSaveInDB(String categoryId,String itemId,String orderId,String itemPrice){
		
		DiscountEngine discountEngine=new DiscountEngine((SoloApplication)getApplication());
		
		
		try {
			// If the lookup throws, the field keeps whatever list it held before.
			mDiscountDAOItemWiseList=discountEngine.getSchemeOnItem(categoryId, app.getStateId(), app.getCityId(), retailerId, selectedCategoryId, itemId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
        // Descriptions are generated before the background insert starts, so the task sees them.
        generateUserSchemeDescriptionOfItem(mDiscountDAOItemWiseList, selectedItemName, selectedItemCode);
        InsertSelectedItemInDataBase insertSelectedItemDataBase=new InsertSelectedItemInDataBase();
		insertSelectedItemDataBase.execute(orderId,categoryId,itemPrice);
	}
	
	// Checking Invoice Schemes
	public void CheckInvoiceSchemes(String totalNetAmount){
		// totalNetAmount must parse as a double. Every amount below is derived from it.
		String totalNetPriceForInvoiceScheme=totalNetAmount;
		
		
		DiscountEngine discountEngine=new DiscountEngine((SoloApplication)getApplication());
		try {
			mDiscountDAOInvoiceWiseList=discountEngine.getSchemeOnInvoice(totalNetPriceForInvoiceScheme, app.getStateId(), app.getCityId(),retailerId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		generateUserSchemeDescriptionOfInvoice(mDiscountDAOInvoiceWiseList);
		
		// A null or empty scheme result still records one blank invoice bean for the distributor,
		// as does an empty list after filtering.
		if (mDiscountDAOInvoiceWiseList!=null && mDiscountDAOInvoiceWiseList.size()!=0) {
			// set when an item scheme or an active combo scheme is already applied
			boolean discountFlag=false;
			// Any order line that carries a non-empty discount id counts as an applied discount.
			// mOrderOfParticularCategory must not be null here.
			for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
				if(mOrderOfParticularCategory.get(i).getDiscountId()!=null && !mOrderOfParticularCategory.get(i).getDiscountId().equals("")){
					discountFlag=true;
				}
			}
			
			if(!discountFlag && comboSchemeListForAllOrderToSend!=null){
				for (int i = 0; i < comboSchemeListForAllOrderToSend.size(); i++) {
					// Here any combo status except "2" counts as applied. The combo temp table
					// copy only takes status "1".
					if(comboSchemeListForAllOrderToSend.get(i).getDistributorId().equals(selectedDistributorIdOfDialog) && !comboSchemeListForAllOrderToSend.get(i).getStatus().equals("2")){
						discountFlag=true;
						break;
					}
				}
			}
			
			discountDAOListInvoiceWiseAfterCheckingExNonEx=new ArrayList<DiscountDAO>();
			// Once an item discount or an active combo applies, only schemes with exclusive type
			// "2" are offered. Otherwise every invoice scheme returned is offered.
			if(discountFlag){
				for (int k = 0; k < mDiscountDAOInvoiceWiseList.size(); k++) {
					if(mDiscountDAOInvoiceWiseList.get(k).getExclusiveType().equals("2")){
						DiscountDAO discountDAO=new DiscountDAO();
						discountDAO=mDiscountDAOInvoiceWiseList.get(k);
						discountDAOListInvoiceWiseAfterCheckingExNonEx.add(discountDAO);
					}
				}
			}else{
				discountDAOListInvoiceWiseAfterCheckingExNonEx.addAll(mDiscountDAOInvoiceWiseList);
			}
			
			
			if(discountDAOListInvoiceWiseAfterCheckingExNonEx!=null && discountDAOListInvoiceWiseAfterCheckingExNonEx.size()!=0){
				final Dialog dialog=new Dialog(TakeOrder.this);
				dialog.setContentView(R.layout.schemes_dialog);
				dialog.setTitle("Choose Invoice Scheme");
				// The dialog cannot be cancelled, so OK is the only way out of the scheme choice.
				dialog.setCancelable(false);
				ListView schemesListView=(ListView) dialog.findViewById(R.id.schemes_listview);
				tempDiscountDaoForId=new ArrayList<DiscountDAO>();
				for (int k = 0; k < discountDAOListInvoiceWiseAfterCheckingExNonEx.size(); k++) {
					DiscountDAO discountDAO=discountDAOListInvoiceWiseAfterCheckingExNonEx.get(k);
				
					if(discountDAO.getIsOpenType().equals("1")){
						tempDiscountDaoForId.add(discountDAO);
					}
				}
				// keep only the first open scheme, moved to the end of the list
				for (int k = 0; k < tempDiscountDaoForId.size(); k++) {
					if(discountDAOListInvoiceWiseAfterCheckingExNonEx.contains(tempDiscountDaoForId.get(k)))
						discountDAOListInvoiceWiseAfterCheckingExNonEx.remove(tempDiscountDaoForId.get(k));
				}
				if(tempDiscountDaoForId.size()>0)
					discountDAOListInvoiceWiseAfterCheckingExNonEx.add(tempDiscountDaoForId.get(0));
				schemesListView.setAdapter(new SchemesOnInvoiceAdapter(TakeOrder.this, android.R.layout.simple_list_item_single_choice,discountDAOListInvoiceWiseAfterCheckingExNonEx));
				// Row 0 is preselected and the index is reset, so pressing OK without tapping
				// picks the first row.
				schemesListView.setItemChecked(0, true);
				selectedPositionOfInvoiceScheme=0;
				schemesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> listView, View itemView, int position, long id) {
						// The position indexes the reordered list, because the adapter wraps that
						// same list.
						selectedPositionOfInvoiceScheme=position;
					}
				});
				Button okBtn=(Button) dialog.findViewById(R.id.schemes_btn_ok);
				okBtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// The bill amount shows the net total before any invoice discount.
						txtBillAmount.setText(String.format("%.2f", Double.parseDouble(String.valueOf(totalNetPriceForInvoiceScheme))));
						tempNetPrice=Double.parseDouble(String.valueOf(totalNetPriceForInvoiceScheme));
						// This is re-attached on every OK. Whether the open-discount dialog can be
						// reopened depends only on the clickable flag set below.
						txtItemName.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								showOpenDiscountDialog();
							}
						});
						if(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getIsOpenType().equals("1")){
							// This clears any earlier text, so the open-discount dialog starts
							// empty for this choice.
							openDialogTextValue="";
							showOpenDiscountDialog();
							txtItemName.setClickable(true);
							txtItemName.setTextColor(Color.BLUE);
							
						}else{
							txtItemName.setClickable(false);
							txtItemName.setTextColor(Color.WHITE);
							if(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme)!=null){
								if(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountType().equals("1")){
									
									txtItemName.setText(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountPercentage()+"% Off");
									txtItemCode.setText("-");
									txtItemColor.setText("-");
									txtItemQuantity.setText("-");
									// Percentage scheme: net × percentage / 100. For example, 1250
									// at 7.5 gives 93.75.
									double totalDiscountValue=(Double.parseDouble(totalNetPriceForInvoiceScheme)*Double.parseDouble(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountPercentage()))/100;
									txtTotalDiscountPrice.setText("-"+String.format("%.2f",Double.parseDouble(String.valueOf(totalDiscountValue))));
									// The rounded discount string is subtracted, so the bill and
									// the shown discount always agree to the paisa. For example,
									// 1000 at 3.333% gives 33.33 off and 966.67 payable.
									double billAmountAfterDiscount=Double.parseDouble(totalNetPriceForInvoiceScheme)-Double.parseDouble(String.format("%.2f",Double.parseDouble(String.valueOf(totalDiscountValue))));
									txtBillAmountAfterDiscount.setText(String.format("%.2f", Double.parseDouble(String.valueOf(billAmountAfterDiscount))));
									// The after-discount amount is passed as an unformatted double
									// string. Only the discount is passed rounded to two places.
									insertInvoiceSchemeInBean(selectedDistributorIdOfDialog,String.valueOf(billAmountAfterDiscount),String.valueOf(String.format("%.2f",Double.parseDouble(String.valueOf(totalDiscountValue)))));
								}else if(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountType().equals("2")){
									txtItemName.setText("Rs. "+String.format("%.2f", Double.parseDouble(String.valueOf(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getTotalDiscountAmount())))+" Off");
									txtItemCode.setText("-");
									txtItemColor.setText("-");
									txtItemQuantity.setText("-");
									txtTotalDiscountPrice.setText("-"+String.format("%.2f",Double.parseDouble(String.valueOf(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getTotalDiscountAmount()))));
									// A flat scheme subtracts the total discount amount as given,
									// without rounding it first.
									double billAmountAfterDiscount=Double.parseDouble(totalNetPriceForInvoiceScheme)-Double.parseDouble(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getTotalDiscountAmount());
									txtBillAmountAfterDiscount.setText(String.format("%.2f", Double.parseDouble(String.valueOf(billAmountAfterDiscount))));
									insertInvoiceSchemeInBean(selectedDistributorIdOfDialog,String.valueOf(billAmountAfterDiscount),String.valueOf(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getTotalDiscountAmount()));
								}else if(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountType().equals("3")){
									txtItemColor.setText("-");
									// Free goods: only the first free item is shown. The discount
									// is zero and the bill stays at the net amount.
									txtItemName.setText(((FocDetailData) discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getFreeItemName());
									txtItemCode.setText(((FocDetailData) discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getFreeItemCode());
									txtItemQuantity.setText(((FocDetailData) discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getTotalFreeQty());
									txtTotalDiscountPrice.setText("-0");
									
									txtBillAmountAfterDiscount.setText(String.format("%.2f", Double.parseDouble(String.valueOf(totalNetPriceForInvoiceScheme))));
									insertInvoiceSchemeInBean(selectedDistributorIdOfDialog,totalNetPriceForInvoiceScheme,String.valueOf(0));
								}
							}
						}
						
						Log.d("", ""+invoiceSchemeListForAllOrderToSend);
					}
				});
				
				dialog.show();
			}else{
				txtItemName.setText("");
				txtItemCode.setText("");
				txtItemColor.setText("");
				txtItemQuantity.setText("");
				txtTotalDiscountPrice.setText("");
				
				InvoiceSchemeBean invoiceSchemeBean=new InvoiceSchemeBean();
				invoiceSchemeBean.setDistributorId(selectedDistributorIdOfDialog);
				invoiceSchemeBean.setTotalInvoiceAmount(totalNetPriceForInvoiceScheme);
				invoiceSchemeBean.setDiscountType("");
				invoiceSchemeBean.setDiscountAmount("");
				invoiceSchemeBean.setDiscountPercentage("");
				invoiceSchemeBean.setFreeItemId("");
				invoiceSchemeBean.setTotalFreeQuantity("");
				invoiceSchemeBean.setDiscountDesc("");
				invoiceSchemeBean.setUserSchemeDesc("");
				invoiceSchemeBean.setDiscountId("");
				// Each call without a scheme adds exactly one bean.
				// invoiceSchemeListForAllOrderToSend must already exist.
				invoiceSchemeListForAllOrderToSend.add(invoiceSchemeBean);
			}
		}else{
			txtItemName.setText("");
			txtItemCode.setText("");
			txtItemColor.setText("");
			txtItemQuantity.setText("");
			txtTotalDiscountPrice.setText("");
			
			InvoiceSchemeBean invoiceSchemeBean=new InvoiceSchemeBean();
			invoiceSchemeBean.setDistributorId(selectedDistributorIdOfDialog);
			invoiceSchemeBean.setTotalInvoiceAmount(totalNetPriceForInvoiceScheme);
			invoiceSchemeBean.setDiscountType("");
			invoiceSchemeBean.setDiscountAmount("");
			invoiceSchemeBean.setDiscountPercentage("");
			invoiceSchemeBean.setFreeItemId("");
			invoiceSchemeBean.setTotalFreeQuantity("");
			invoiceSchemeBean.setDiscountDesc("");
			invoiceSchemeBean.setUserSchemeDesc("");
			invoiceSchemeBean.setDiscountId("");
			invoiceSchemeListForAllOrderToSend.add(invoiceSchemeBean);
		}
	}
}
