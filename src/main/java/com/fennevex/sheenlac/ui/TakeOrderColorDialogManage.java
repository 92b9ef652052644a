/*
 * Specializes the order-taking screen so that two screen configuration flags decide whether the
 * schemes button is shown and whether items are listed and edited without stock data. Setup wires
 * the color, add and confirm buttons. Confirm checks the current entry, may save it through
 * validateAndAddOrder, and then starts the distributor order fetch, either at once or after a
 * short delay. The nested adapter draws each order row with its price and its discount or
 * free-item line, and sends color, quantity and delete taps to dialog controllers or database
 * deletes. Inherited fields such as selecteditemId, colorType and is_Color_dialog_open_or_not are
 * shared and changed across these paths.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.OrderOfParticularCategoryBean;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;
import com.fennevex.sheenlac.utility.ProjectUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

/**
 * Overrides TakeOrder hooks. The adapter overrides and checkStockOrWithoutStock fall back to the
 * superclass when stock applies, while validateAndAddOrder, changeFocusToQtyBox and
 * setMultiSizeLayout are replaced outright.
 */
public class TakeOrderColorDialogManage extends TakeOrder{
	

	/**
	 * Maps configuration ids to on/off flags for screen id 10003; initView replaces the whole map,
	 * so the empty LinkedHashMap only holds until then.
	 */
	HashMap<String, Boolean> parameters = new LinkedHashMap<>();
	/**
	 * Set from flag "32"; decides whether the schemes button is visible.
	 */
	private boolean _isSchemeOnOrOff = false;
	/**
	 * Set from flag "29". When false, lists use OrderCategoryListWithoutStockAdapter and the color
	 * layout uses this class's setMultiSizeLayout; otherwise the superclass versions are used.
	 */
	private boolean _isStockApplicable = false;

	
	@Override
	protected void initView(Bundle savedInstanceState) {
		
		// Runs the inherited setup before any view, list or db referenced below is touched.
		super.initView(savedInstanceState);
		if(isSmallLayoutActivated)
		{
			ProjectUtil.hideKeyboard(TakeOrderColorDialogManage.this);		
		}
		
		// Both flags stay false unless their key maps to true here.
		parameters = ProjectUtil.getScreenIds(db.getViewConfiguration(), 10003);
					
				if (parameters.get("32")) {
					_isSchemeOnOrOff = true;
				}
				
				if (parameters.get("29")) {
					_isStockApplicable = true;
				}
				
				if(_isSchemeOnOrOff){
					btnSchemes.setVisibility(View.VISIBLE);
				}else{
					btnSchemes.setVisibility(View.GONE);
				}
				
				// Without stock, the adapter is swapped right away so the list uses the stock-free
				// rows from the start.
				if(!_isStockApplicable){
					OrderCategoryListWithoutStockAdapter orderCategoryListAdatper = new OrderCategoryListWithoutStockAdapter(this,
					R.layout.take_order_list_item, mOrderOfParticularCategory);
					OrderCategoryList.setAdapter(orderCategoryListAdatper);
				}

			
			// Opens the size/color layout only while color_dialog_state is false;
			// checkStockOrWithoutStock sets it true once an item is selected, so repeated taps do
			// nothing until the flag is cleared.
			inputBtnColor.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {	
				
				if(!color_dialog_state){
					checkStockOrWithoutStock();
				}
				
			}
		});
		inputBtnAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Division id "0" means no company code is chosen yet, so the add is refused with
				// a message dialog instead of running validation.
				if (selectedDivisionId.equals("0")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(TakeOrderColorDialogManage.this);   
					builder.setTitle("Message");
					builder.setMessage("Please Select Company Code");
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					}
					});
					builder.show();

				} else {
					validateAndAddOrder();
				}
				
				
			}
		});
		
		if (takeOrderBtnConfirm != null) {
			// Depending on what is typed and on itemCode, confirm starts the distributor fetch
			// directly, saves the typed entry first, or validates asynchronously.
			takeOrderBtnConfirm.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (selectedDivisionId.equals("0")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(TakeOrderColorDialogManage.this);   
						builder.setTitle("Message");
						builder.setMessage("Please Select Company Code");
						builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							}
							});
							builder.show();

					} else {
					int count = itemCode.length;
					System.out.println(count);
					// Marks the flow as coming from confirm before ischeckField and validation
					// run.
					iscallFromConfirm = true;
					
				            if (ischeckField()) {
				                try {

				                    // A failed read is only logged, and the list keeps its earlier
				                    // value for the check below.
				                    SoloApplication mSoloApplication = (SoloApplication) getApplication();
				                    distinctDistributorDataListOfOrder = db.GetDistinctDistributorDataOfOrder();
				                } catch (Exception e) {
				                    e.printStackTrace();
				                }

				                // With stored distributor order data the fetch starts at once and
				                // the rest of the handler is skipped; a null or empty list falls
				                // through to the branches below.
				                if (distinctDistributorDataListOfOrder != null && distinctDistributorDataListOfOrder.size() != 0) {
				                    new FetchDistinctDistributorDataListOfOrderConfirm()
				                            .execute(new String[]{});
				                    return;
				                }
				            }
				            	
				            	// With an empty itemCode array, a valid entry is saved and only a
				            	// successful save starts the fetch; otherwise validateAndAddOrder
				            	// runs without any fetch after it.
				            	if (itemCode.length == 0) {
				                    if (isAllFieldValidToConfirm()) {
				                            boolean dataSaved = validateAndAddOrder();
				                            if (dataSaved) {
				                                new FetchDistinctDistributorDataListOfOrderConfirm()
				                                        .execute(new String[]{});
				                            }
				                    } else {
				                        validateAndAddOrder();
				                    }
				                }
				            	
				            	else if(isAllFieldValidToConfirm()){
				            		// With item codes loaded and all fields valid, the save runs
				            		// through ValidateAndAddOrderAsynTask, which starts the
				            		// delayed fetch only when the save succeeded.
				            		new ValidateAndAddOrderAsynTask().execute();
				                }
				            	 
				            	else if (inputItemCode.getText().toString().equals("")
				                            || inputItemCode.getText().toString().equals(null)) {
				                    // If code, name and quantity are all empty there is nothing to
				                    // save, so the fetch starts directly; any typed name or
				                    // quantity goes through validateAndAddOrder first, and the
				                    // fetch follows only when it returns true.
				                    if (inputItemName.getText().toString().equals("")
				                            || inputItemName.getText().toString().equals(null)) {
				                        if (inputItemQty.getText().toString().equals("")
				                                || inputItemQty.getText().toString().equals(null)) {
				                            new FetchDistinctDistributorDataListOfOrderConfirm()
				                                    .execute(new String[]{});
				                            
				                        } 
				                        else 
				                        	{
				                            boolean dataSaved = validateAndAddOrder();
				                            if (dataSaved) {
				                                new FetchDistinctDistributorDataListOfOrderConfirm()
				                                        .execute(new String[]{});
				                            }
				                        }
				                    } 
				                    else {
				                        boolean dataSaved = validateAndAddOrder();
				                        if (dataSaved) {
				                            new FetchDistinctDistributorDataListOfOrderConfirm()
				                                    .execute(new String[]{});
				                        }
				                    }

				                } 
				                else {
				                    // A typed item code always goes through validation and save
				                    // before the confirm fetch.
				                    boolean dataSaved = validateAndAddOrder();
				                    if (dataSaved) {
				                        new FetchDistinctDistributorDataListOfOrderConfirm()
				                                .execute(new String[]{});
				                    }
				                }
					}
				}
			});
		}
	}
	
	/**
	 * Shows a progress dialog that cannot be cancelled, then after 3000 ms starts
	 * FetchDistinctDistributorDataListOfOrderConfirm and closes the dialog. Called from
	 * ValidateAndAddOrderAsynTask after a successful save.
	 */
	public void fetchDistinctDistributorDataListOfOrderConfirm()
	{
		
		final ProgressDialog pd = new ProgressDialog(TakeOrderColorDialogManage.this);
		pd.setCanceledOnTouchOutside(false);
		
		pd.setCancelable(false);
		pd.setMessage("Please wait...");
		pd.show();
		// The Handler binds to the calling thread's looper; the TimerTask runs on the Timer's own
		// thread, and posting moves the AsyncTask start and the dismiss back to the calling
		// thread.
		final Handler handler = new Handler();
		final Timer timer = new Timer();
		TimerTask timerTask = new TimerTask() {
	        @Override
	        public void run() {
	        	handler.post( new Runnable() {
	                    public void run() {
	                        try {
	                        	
	                        	new FetchDistinctDistributorDataListOfOrderConfirm()
	            				.execute();
	                        	pd.dismiss();
	                            // Cancelling ends the Timer's background thread once its single
	                            // task has run.
	                            timer.cancel();
	                        } catch (Exception e) {
	                            e.printStackTrace();
	                        }
	                    }
	                });
	        }
	    };
	    // One-shot delay; the task is not repeated.
	    timer.schedule(timerTask, 3000);
	}
	
	
	@Override
	public void setMultiSizeLayout() {
		
		// Builds the size/color layout through ColorDialogController from the current stock list
		// and stock flag, in place of the superclass layout.
		ColorDialogController colorDialogController = new ColorDialogController();
		colorDialogController.setMultiSizeLayout(TakeOrderColorDialogManage.this, db, filters, isSmallLayoutActivated, inputItemQty, inputBtnColor, _isStockApplicable, mSelectedItemModifyStockList, mSubCategoryList, selectedObjectNumberOfSubCategory, isOpenOrder);
	}


	@Override
	public void changeFocusToQtyBox() {

		// Touch focus is enabled before the request, because a view that is not focusable does not
		// take focus.
		inputItemQty.setFocusableInTouchMode(true);
		inputItemQty.setFocusable(true);
		inputItemQty.requestFocus();
	}
	
	private void checkStockOrWithoutStock() {
		
		// Nothing happens unless an item is selected; the flag set next blocks further taps on the
		// color button.
		if(isItemSelectedForQuantityChange()){
			
			color_dialog_state=true;
			// Loads stock rows for the selected item and distributor; when that gives an empty
			// list, distributor id "0" is queried instead. A null result is left as is.
			mSelectedItemModifyStockList=db.getStockListByItemIdAndDistributorId(selecteditemId, selectedDistributorId);
			if (mSelectedItemModifyStockList != null) {
				if (mSelectedItemModifyStockList.size() == 0) {
					mSelectedItemModifyStockList=db.getStockListByItemIdAndDistributorId(selecteditemId,"0");	
				}
			}
			
			if(!_isStockApplicable){
				setMultiSizeLayout();
			}else {
				super.setMultiSizeLayout();
			}
		}
	}
	
	@Override
	boolean validateAndAddOrder() {

		int qty;
		boolean isSavedSuccessfully=false;
		// Both flags are reset first so a match from an earlier call cannot carry over.
		itemNameExists = false;
		itemCodeExists = false;
		try {
			// Empty or non-numeric text gives 0; for example "abc" with code and name filled is
			// reported as "Invalid quantity".
			qty = Integer.parseInt(inputItemQty.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
			qty = 0;
		}

		if (inputItemCode.getText().toString().equals("")) {
			inputItemCode.setError(getErrorString("Select item code"));
		} else if (inputItemName.getText().toString().equals("")) {
			inputItemName.setError(getErrorString("Select item name"));
		} else if (inputItemName.getText().toString().equals("")) {
			inputItemName.setError(getErrorString("Select item name"));
		} else if (inputItemQty.getText().toString().equals("")) {
			inputItemQty.setError(getErrorString("Please fill quantity"));
		} else if (qty == 0) {
			inputItemQty.setError(getErrorString("Invalid quantity"));
		} else if (!inputItemName.getText().toString().equals("")
				&& !inputItemCode.getText().toString().equals("")) {
			// The name match ignores case and surrounding spaces, so " Abc" matches "abc"; the
			// code match below ignores case but not spaces.
			for (int i = 0; i < itemName.length; i++) {
				if (itemName[i].trim().equalsIgnoreCase(inputItemName.getText().toString().trim())) {
					itemNameExists = true;
					break;
				}
			}

			for (int i = 0; i < itemCode.length; i++) {
				if (itemCode[i].equalsIgnoreCase(inputItemCode.getText().toString())) {
					itemCodeExists = true;
					break;
				}
			}
			// Only one error is shown: a missing name hides the result of the code lookup.
			if (!itemNameExists) {
				inputItemName.setError(getErrorString("Item name does not exists"));
			} else {
				if (!itemCodeExists) {
					inputItemCode.setError(getErrorString("Item code does not exists"));
				}
			}
		}

		// Both flags can be true only when every earlier check passed, since the lookups run only
		// in the last branch.
		if (itemNameExists == true && itemCodeExists == true) {
			boolean isItemIdTemp = true;
			// Duplicate check on selecteditemId against rows already in this category's order; a
			// match opens ErrorScreen and blocks the save.
			if(mOrderOfParticularCategory != null){
				
				if(mOrderOfParticularCategory.size() != 0){
					for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
						if (mOrderOfParticularCategory.get(i).getItemId().equals(selecteditemId)) {
							
							Intent in=new Intent(TakeOrderColorDialogManage.this,ErrorScreen.class);
							in.putExtra("title", "Not saved");
							in.putExtra("description", "You have already added this item.");
							in.putExtra("savedCode", "");
							startActivity(in);		

							isItemIdTemp = false;
							
						}
					}
				}
				
			}
			if (isItemIdTemp == true) {
				
				// colorType 3 is multi color, 2 is assorted
				if (colorType == 3) {
					// With no color quantities picked, the entry saves as typed. Otherwise the
					// typed text must equal selectedItemQuantity: picked 12 with "12" typed saves,
					// while "10" shows the reselect message and saves nothing.
					if (selectedItemQuantity == 0) {
						if (selecteditemId != null) {
						
							// After a save, colorType goes back to 2 and the picked quantity to 0,
							// so the next entry starts without the previous color selection.
							colorType = 2;
							selectedItemQuantity = 0;
							CheckSchemesAndSaveInDB(selecteditemId, inputItemQty.getText().toString(),
									"new", selectedCategoryId);
							
							Toast.makeText(TakeOrderColorDialogManage.this,
									"Item info successfully saved!", Toast.LENGTH_SHORT)
									.show();
							
							isSavedSuccessfully=true;
						}

					} else {
						if (!inputItemQty.getText().toString().equals(String.valueOf(selectedItemQuantity))) {
							Toast.makeText(TakeOrderColorDialogManage.this,
									"Please select again color quantity",
									Toast.LENGTH_SHORT).show();
						} else {
							if (selecteditemId != null) {
							
								colorType = 2;
								selectedItemQuantity = 0;
								CheckSchemesAndSaveInDB(selecteditemId, inputItemQty.getText().toString(),
										"new", selectedCategoryId);
								
								Toast.makeText(TakeOrderColorDialogManage.this,
										"Item info successfully saved!", Toast.LENGTH_SHORT)
										.show();
								
								isSavedSuccessfully=true;
							}
						}

					}

				} else {
					colorType = 2;
					selectedItemQuantity = 0;
					CheckSchemesAndSaveInDB(selecteditemId, inputItemQty.getText().toString(), "new",
							selectedCategoryId);
	
					isSavedSuccessfully=true;
					
					Toast.makeText(TakeOrderColorDialogManage.this, "Item info successfully saved!", Toast.LENGTH_SHORT).show();
					
				}

				// Clears old field errors and moves focus back to the code field; this also runs
				// when the multi-color branch saved nothing.
				inputItemName.setError(null);
				inputItemCode.setError(null);
				inputItemQty.setError(null);
				
				inputItemCode.requestFocus();
			}
		}
		// Stays false unless one of the save branches ran.
		return isSavedSuccessfully;
		}
	
	@Override
	public void setOrderCategoryListAdapter() {
		// Rebuilds the list adapter from mOrderOfParticularCategory, using the stock-free row
		// adapter when stock does not apply.
		if(!_isStockApplicable){
			OrderCategoryListWithoutStockAdapter orderCategoryListAdatper = new OrderCategoryListWithoutStockAdapter(
					this, R.layout.take_order_list_item,
					mOrderOfParticularCategory);
			OrderCategoryList.setAdapter(orderCategoryListAdatper);
		}
		else {
			super.setOrderCategoryListAdapter();
		}
		
		}

	@Override
	public void setConfirmOrderListAdapter() {

		// Makes the same choice for the confirm-order list, fed from the same
		// mOrderOfParticularCategory list.
		if(!_isStockApplicable){
			OrderCategoryListWithoutStockAdapter orderCategoryListAdatper = new OrderCategoryListWithoutStockAdapter(
					this, R.layout.take_order_list_item,
					mOrderOfParticularCategory);
			listviewConfirmOrderItemList.setAdapter(orderCategoryListAdatper);

		}
		else {
			super.setConfirmOrderListAdapter();
		}
		
	}
		
	/**
	 * Row adapter for order lines without stock columns. Its constructor sets
	 * is_Color_dialog_open_or_not, which the color and quantity taps need before they open a
	 * dialog.
	 */
	class OrderCategoryListWithoutStockAdapter extends
	TakeOrder.OrderCategoryListAdatper {
		List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBean;

		public OrderCategoryListWithoutStockAdapter(Context context, int resource,
				List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBean) {
			super(context, resource, mOrderOfParticularCategoryBean);
			Log.e("TakeOrder", "in child");

			// Kept so the dialog controllers receive the list that backs this adapter.
			this.mOrderOfParticularCategoryBean = mOrderOfParticularCategoryBean;

			is_Color_dialog_open_or_not=true;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			final ViewHolder holder;
			// A new row inflates the layout and caches its views in a ViewHolder tag; a recycled
			// row reuses them and keeps its old text until it is overwritten below.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = ((Activity) getContext()).getLayoutInflater()
						.inflate(resource, parent, false);
				holder.txtItemName = (TextView) convertView
						.findViewById(R.id.list_item_txt_name);
				holder.txtItemCode = (TextView) convertView
						.findViewById(R.id.list_item_txt_code);
				holder.btnItemColor = (Button) convertView
						.findViewById(R.id.list_item_btn_color);
				holder.btnItemQty = (Button) convertView
						.findViewById(R.id.list_item_btn_qty);
				holder.txtItemTotalPrice = (TextView) convertView.findViewById(R.id.list_item_txt_total_price);
				holder.btnDelete = (Button) convertView
						.findViewById(R.id.list_item_btn_delete);
				holder.txtFreeItemName = (TextView) convertView
						.findViewById(R.id.free_list_item_txt_name);
				holder.txtFreeItemCode = (TextView) convertView
						.findViewById(R.id.free_list_item_txt_code);
				holder.txtFreeItemTotalQuantity = (TextView) convertView
						.findViewById(R.id.free_list_item_txt_total_qty);
				holder.txtFreeItemTotalPrice = (TextView) convertView.findViewById(R.id.free_list_item_txt_total_price);
				holder.btnSchemeDelete = (Button) convertView
						.findViewById(R.id.free_list_item_btn_delete);
				holder.layoutScheme = (LinearLayout) convertView.findViewById(R.id.layout_scheme);
						// Associate the holder with the view for later lookup.

				setTakeOrderListitemBackgrond(convertView);
				convertView.setTag(holder);
			} else {
				// View is being recycled, retrieve the viewHolder object from
				// tag
				holder = (ViewHolder) convertView.getTag();
			}

			// Populate the data from the data object via the viewHolder object
			// into the template view.
			OrderOfParticularCategoryBean orderOfParticularCatBean = getItem(position);
			holder.txtItemName
					.setText(orderOfParticularCatBean.getItemName());
			holder.txtItemCode
					.setText(orderOfParticularCatBean.getItemCode());
			// Leading zeros are stripped but a lone zero is kept: "007" shows 7, and "000" shows
			// 0.
			holder.btnItemQty
					.setText((orderOfParticularCatBean.getItemQuantity()).replaceFirst(
							"^0+(?!$)", ""));
			
			// An empty total clears the text the recycled row already had.
			if (!(orderOfParticularCatBean.getItemTotalPrice()).equals("")) {
			
				// Shown with two decimals, so "1250.5" becomes 1250.50.
				holder.txtItemTotalPrice.setText(String.format("%.2f", 
						Double.parseDouble(orderOfParticularCatBean
						.getItemTotalPrice().toString())));
				} else {
					holder.txtItemTotalPrice.setText("");
				}
			
			// A null discount id hides the scheme sub-row. Otherwise type 1 shows a percentage,
			// type 2 a flat amount and type 3 a free item.
			if (orderOfParticularCatBean.getDiscountId() == null) {
				
				holder.layoutScheme.setVisibility(View.GONE);
				
			}else{
				holder.layoutScheme.setVisibility(View.VISIBLE);
				
				if(String.valueOf(orderOfParticularCatBean.getDiscountType()).equals("1")){
					
					// Percentage discount taken from the row total: a total of 1200 at 5 gives 60,
					// shown as -60.00.
					double amount = Double.parseDouble(getItem(position).getItemTotalPrice()) * Double.parseDouble(getItem(position).getDiscountPercentage()) / 100;
					
					holder.txtFreeItemCode
					.setText(getItem(position).getDiscountPercentage()+ "% Off");
					
					holder.txtFreeItemName
							.setText("-");
					holder.txtFreeItemTotalQuantity
							.setText("-");
					
					holder.txtFreeItemTotalPrice.setText("-" + String.format("%.2f", Double.parseDouble(String.valueOf(amount))));		
				}
				else if(String.valueOf(orderOfParticularCatBean.getDiscountType()).equals("2")){
					holder.txtFreeItemCode
					.setText("Rs. " + getItem(position).getTotalDiscountAmount()+ " Off");
				
					holder.txtFreeItemName
							.setText("-");
					holder.txtFreeItemTotalQuantity
							.setText("-");
					
					// The stored discount amount is shown negated with two decimals, so 75 shows
					// -75.00.
					holder.txtFreeItemTotalPrice.setText("-" + String.format("%.2f", 
							Double.parseDouble(getItem(position).getTotalDiscountAmount().toString())));
				}
				else if(String.valueOf(orderOfParticularCatBean.getDiscountType()).equals("3")) 
				{	
										
				holder.txtFreeItemName
						.setText(orderOfParticularCatBean.getFreeItemName());
				holder.txtFreeItemCode
						.setText(orderOfParticularCatBean.getFreeItemCode());
				holder.txtFreeItemTotalQuantity
						.setText(orderOfParticularCatBean
								.getFreeItemTotalQuantity());
				// A free item has no price reduction, so its price cell shows a dash.
				holder.txtFreeItemTotalPrice.setText("-");
				}
			}
			// Removes the item's scheme rows and reloads. With dialogOpenOrNot set, the combo and
			// invoice scheme lists are emptied and every distributor's order list is fetched
			// again; otherwise only the current category is fetched.
			holder.btnSchemeDelete
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							
							// A failed delete is only logged; the reload still runs.
							try{
							db.deleteSchemeOfParticularItemByItemId(getItem(position).getItemId());							
							}catch(Exception e){
								e.printStackTrace();
							}
							
							if (dialogOpenOrNot) {
								comboSchemeListForAllOrderToSend.clear();
								invoiceSchemeListForAllOrderToSend.clear();

								new FetchOrderListOfAllDistributor().execute();
							} else {
								new FetchOrderListOfParticularCategory()
										.execute(new String[] { selectedCategoryId });
								
							}
						}
					});
			
			// Color types 1, 2 and 3 are labeled No Color, Assorted and MultiColor.
			if (orderOfParticularCatBean.getItemColorType() == 1) {
				holder.btnItemColor.setText("No Color");
			}

			else if (orderOfParticularCatBean.getItemColorType() == 2) {			
				holder.btnItemColor.setText("Assorted");
			}
			else if (orderOfParticularCatBean.getItemColorType() == 3) {
				holder.btnItemColor.setText("MultiColor");
			}
			
			// Taps are accepted only while is_Color_dialog_open_or_not is true. Clearing it here
			// stops a second tap from opening another dialog until the flag is set again, for
			// example when a new adapter is built.
			holder.btnItemColor.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					if(!is_Color_dialog_open_or_not)
						return;
				
					is_Color_dialog_open_or_not=false;
					
					// The shared selecteditemId is set to this row's item before any dialog opens;
					// showMultiColorDialog also receives it.
					selecteditemId=getItem(position).getItemId();
					if (getItem(position).getItemColorType() == 1) {
						
						ColorDialogController colorDialogController=new ColorDialogController();
						colorDialogController.showNoColorDialog(TakeOrderColorDialogManage.this,
								db, position, mOrderOfParticularCategoryBean, filters);
						
					}
					else if (getItem(position).getItemColorType() == 2) {
						
						ColorDialogController colorDialogController=new ColorDialogController();
						// The assorted and multi-color dialogs receive this adapter, the quantity
						// box and the stock data; the row position fills two arguments.
						colorDialogController.showAssortedDialog(TakeOrderColorDialogManage.this,
								db, position, position, mOrderOfParticularCategoryBean, filters,
								isSmallLayoutActivated, inputItemQty, OrderCategoryListWithoutStockAdapter.this, _isStockApplicable, mSelectedItemModifyStockList, mSubCategoryList, selectedObjectNumberOfSubCategory, isOpenOrder);
						
					} else if (getItem(position).getItemColorType() == 3) {
						ColorDialogController colorDialogController=new ColorDialogController();
						colorDialogController.showMultiColorDialog(TakeOrderColorDialogManage.this,
								db, position, position, mOrderOfParticularCategoryBean, filters,
								isSmallLayoutActivated, inputItemQty, OrderCategoryListWithoutStockAdapter.this, _isStockApplicable, mSelectedItemModifyStockList, mSubCategoryList,
								selectedObjectNumberOfSubCategory, selecteditemId, selectedCategoryId, selectedDistributorId, isOpenOrder);
						
					}
				}
			});
			// Dispatches like the color button, but first sets how many colors fit in one dialog
			// row: 1 on the small layout, 4 otherwise.
			holder.btnItemQty.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					if(!is_Color_dialog_open_or_not)
						return;
					
					is_Color_dialog_open_or_not=false;
					
					if(isSmallLayoutActivated){
						TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG=1;
					}
					else {
						TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG=4;
					}
					
					selecteditemId=getItem(position).getItemId();
					if (getItem(position).getItemColorType() == 1) {
						
						ColorDialogController colorDialogController=new ColorDialogController();
						colorDialogController.showNoColorDialog(TakeOrderColorDialogManage.this,
								db, position, mOrderOfParticularCategoryBean, filters);
						
					} else if (getItem(position).getItemColorType() == 2) {
						
						ColorDialogController colorDialogController=new ColorDialogController();
						colorDialogController.showAssortedDialog(TakeOrderColorDialogManage.this,
								db, position, position, mOrderOfParticularCategoryBean, filters,
								isSmallLayoutActivated, inputItemQty, OrderCategoryListWithoutStockAdapter.this, _isStockApplicable, mSelectedItemModifyStockList, mSubCategoryList, selectedObjectNumberOfSubCategory, isOpenOrder);
						
					} else if (getItem(position).getItemColorType() == 3) {
						ColorDialogController colorDialogController=new ColorDialogController();
						colorDialogController.showMultiColorDialog(TakeOrderColorDialogManage.this,
								db, position, position, mOrderOfParticularCategoryBean, filters,
								isSmallLayoutActivated, inputItemQty, OrderCategoryListWithoutStockAdapter.this, _isStockApplicable, mSelectedItemModifyStockList, mSubCategoryList,
								selectedObjectNumberOfSubCategory, selecteditemId, selectedCategoryId, selectedDistributorId, isOpenOrder);
						
					}
				}
			});
			// Asks for confirmation. On YES the item's temporary order rows are deleted, the row
			// is removed from mOrderOfParticularCategory, the list is refreshed, and data is
			// reloaded for the confirm dialog or for the current category.
			holder.btnDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(TakeOrderColorDialogManage.this);
					alertDialog.setTitle("Confirm Delete...");
					alertDialog.setMessage("Are you sure want to delete ?");
					alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog,int which) {
					      
					    	try{
								// A database failure is only logged; the row is still removed from
								// the list.
								db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());								
							}catch(Exception ex){
								ex.printStackTrace();
							}
							      
							mOrderOfParticularCategory.remove(position);
							OrderCategoryListWithoutStockAdapter.this
									.notifyDataSetChanged();

							// With the confirm dialog open, it is dismissed and the distributor
							// list fetched again; otherwise isDialogOpenFirstTime is cleared
							// before the category reloads.
							if (dialogOpenOrNot == true) {
								dialogOrderConfirm.dismiss();

								new FetchDistinctDistributorDataListOfOrder()
										.execute();

							} else {
								isDialogOpenFirstTime = false;
								new FetchOrderListOfParticularCategory()
										.execute(new String[] { selectedCategoryId });
							}
					    }
					});
					alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog, int which) {
					    	// NO only cancels the dialog; nothing is deleted.
					    	dialog.cancel();

					    }
					});
					alertDialog.show();

				}
			});
			return convertView;
		}
	}

/**
 * Runs validateAndAddOrder on the UI thread while its background thread waits, then starts the
 * delayed confirm fetch only when the result is true.
 */
class ValidateAndAddOrderAsynTask extends AsyncTask<Void, Void, Boolean>{
	
	/**
	 * Written by the UI-thread runnable and read after the latch; it keeps its initial true if
	 * validateAndAddOrder throws before assigning.
	 */
	boolean validAndAddOrder=true;
	
	@Override
	protected Boolean doInBackground(Void... params) {
		
		// validateAndAddOrder reads and sets errors on views, so it is posted to the UI thread.
		// The background thread waits for it to finish before returning the field.
		final CountDownLatch latch = new CountDownLatch(1);
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				try {
					validAndAddOrder=validateAndAddOrder();
				} finally {
					// Released in finally so the waiting thread is not left blocked when
					// validation throws.
					latch.countDown();
				}
			}
		});
		try {
			// An interrupt while waiting returns false, so no fetch follows.
			latch.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
			return false;
		}
		
		System.out.println("MyAsynTask is :"+validAndAddOrder);
		return validAndAddOrder;
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		
		// onPostExecute runs on the UI thread, so the progress dialog and Handler in
		// fetchDistinctDistributorDataListOfOrderConfirm are created there.
		if(result)
		{
			fetchDistinctDistributorDataListOfOrderConfirm();
		}
	}
	
}

}
