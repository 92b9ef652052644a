package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.dao.DiscountDAO;
import com.fennevex.sheenlac.dao.DistributorCategoryBean;
import com.fennevex.sheenlac.dao.DistributorMasterBean;
import com.fennevex.sheenlac.dao.DistributorMasterCategoryBean;
import com.fennevex.sheenlac.dao.OrderOfParticularCategoryBean;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;
import com.fennevex.sheenlac.log.Log;
import java.util.List;

public class TakeOrder extends Activity{

	AutoCompleteTextView inputItemCode, inputItemName;
	EditText inputItemQty;
	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;
	List<DistributorMasterBean> mDistributorMasterList = null;
	List<DistributorCategoryBean> mDistributorCategory = null;
	String[] itemName,itemCode;
	double tempNetPrice=0,tempDis=0,tempGrndPrice=0;
	ListView OrderCategoryList,listviewConfirmOrderItemList;
	String selectedCategoryId = "";
	List<DistributorMasterCategoryBean> distinctDistributorDataListOfOrder;
	String selecteditemId = null;
	String selectedDistributorId;
	double openPercentageEnter=0;
	String dialogRadioButtonSelected="",openDialogTextValue="";
	TextView txtItemCode,			
			 txtBillAmountAfterDiscount,
			 txtTotalDiscountPrice,txtItemName,
			 txtItemQuantity,txtItemColor,
			 txtConfirmOrderDistributorName;

	List<DiscountDAO> tempDiscountDaoForId;
	DBManager db = null;
	String customerType;
	String selectedDistributorIdOfDialog;


	/**
	 * Each call builds a new adapter over mOrderOfParticularCategory, so the list view shows
	 * whatever that list holds at the time of the call.
	 */
	protected void setOrderCategoryListAdapter() {
		OrderCategoryList.setAdapter(new OrderCategoryListAdatper(
				TakeOrder.this, R.layout.take_order_list_item,
				mOrderOfParticularCategory));
	}

	/**
	 * Uses the same row layout and adapter as the category list, but fills the confirm-order list
	 * instead.
	 */
	protected void setConfirmOrderListAdapter() {
		listviewConfirmOrderItemList.setAdapter(new OrderCategoryListAdatper(
				TakeOrder.this, R.layout.take_order_list_item,
				mOrderOfParticularCategory));
	}

	public void setTakeOrderListitemBackgrond(View convertView) {
		LinearLayout ll = (LinearLayout) convertView
				.findViewById(R.id.layout_main);
		ll.setBackgroundColor(getResources().getColor(
				R.color.bg_color));
	}

	boolean itemNameExists, itemCodeExists;
	/**
	 * Both flags are fields, reset on every call, so callers can read them afterwards. The method
	 * returns true only when name and code both match known items and selecteditemId is not
	 * already in the order.
	 */
	boolean isItemSelectedForQuantityChange() {
		boolean bReturn = false;
		int quatity = 0;
		String itemNameToCompaire = "";

		itemNameExists = false;
		itemCodeExists = false;

		// A value that fails to parse leaves quatity at 0. Because empty text is caught first,
		// non-numeric text ends in the "Invalid quantity" branch.
		try{
			quatity = Integer.parseInt(inputItemQty.getText().toString());
		}catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		if (inputItemCode.getText().toString().equals("")) {
			inputItemCode.setError(getErrorString("Select item code"));
		} else if (inputItemName.getText().toString().equals("")) {
			inputItemName.setError(getErrorString("Select item name"));
		}else if (inputItemQty.getText().toString().equals("")) {
			inputItemQty.setError(getErrorString("Please fill quantity"));
		} else if (quatity == 0) {
			inputItemQty.setError(getErrorString("Invalid quantity"));
			if (!inputItemName.getText().toString().equals("") && !inputItemCode.getText().toString().equals("")) {
				itemNameExists = true;
				itemCodeExists = true;
			}
		}else if (!inputItemName.getText().toString().equals("") && !inputItemCode.getText().toString().equals("")) {
			for (int i = 0; i < itemName.length; i++) {
				itemNameToCompaire = itemName[i];
				// Names are matched after trimming and ignoring case. Codes below ignore case but
				// are not trimmed.
				if (itemNameToCompaire.trim().equalsIgnoreCase(inputItemName.getText().toString().trim())) {
					itemNameExists = true;
					break;
				}
			}

			for (int i = 0; i < itemCode.length; i++) {
				itemNameToCompaire = itemCode[i];
				if (itemNameToCompaire.equalsIgnoreCase(inputItemCode
						.getText().toString())) {
					itemCodeExists = true;
					break;
				}
			}

			if (!itemNameExists) {
				inputItemName.setError(getErrorString("Item name does not exists"));
			}else if (!itemCodeExists) {
				inputItemCode.setError(getErrorString("Item code does not exists"));
			}
		}

		if (itemNameExists && itemCodeExists) {

			if (mOrderOfParticularCategory == null
					|| mOrderOfParticularCategory.size() == 0) {
				bReturn = true;
			} else {

				bReturn = true;
				for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
				// The duplicate test uses selecteditemId, not the typed code or name.
				if (mOrderOfParticularCategory.get(i).getItemId().equals(selecteditemId)) {

					Intent in = new Intent(TakeOrder.this, ErrorScreen.class);  
					in.putExtra("title", "Not saved");
					in.putExtra("description", "You have already added this item.");
					in.putExtra("savedCode", "");
					startActivity(in);

					bReturn = false;
				}
			}
			}
		}
		return bReturn;

	}


	public void updateDistributorId(){
		DistributorCategoryBean dcBean = new DistributorCategoryBean();
		dcBean.setCategoryId(selectedCategoryId);
		dcBean.setDistributorId(selectedDistributorId);

		// Clearing first means the list always ends up holding only dcBean for the selected
		// category.
		mDistributorCategory.clear();
		boolean bInsert = true;
		if(mDistributorCategory != null) {
			for (int i = 0; i < mDistributorCategory.size(); i++) {
				if (mDistributorCategory.get(i).getCategoryId().equals(selectedCategoryId)) {
					bInsert = false;
					break;
				}
			}
		}

		if(bInsert)
			mDistributorCategory.add(dcBean);
	}


	/**
	 * Reuses the item row views to show a single discount line. For example, tempDis 12.5 shows
	 * "-12.50".
	 */
	void calculateGrandAmtOnOpen(String percentage)
	{
		txtItemColor.setText("-");
		txtItemName.setText(percentage+" Off ");
		txtItemCode.setText("");
		txtItemQuantity.setText("");

		String roundOff = String.format("%.2f", Double.parseDouble(String.valueOf(tempDis)));
		txtTotalDiscountPrice.setText("-"+roundOff);

		String roundOffTotal = String.format("%.2f", Double.parseDouble(String.valueOf(tempGrndPrice)));
		txtBillAmountAfterDiscount.setText(roundOffTotal);

	}

	void showOpenDiscountDialog()
	{
		final Dialog dialog = new Dialog(TakeOrder.this);
		dialog.setContentView(R.layout.dialog_open_scheme);
		dialog.setTitle("Discount...");

		final RadioGroup group= (RadioGroup) dialog.findViewById(R.id.radio_grup);
		final TextView valueText=(TextView) dialog.findViewById(R.id.txt_open_per);
		final RadioButton radio_per=(RadioButton) dialog.findViewById(R.id.rb_persentage);
		final RadioButton radio_rs=(RadioButton) dialog.findViewById(R.id.rb_cash);

		// A choice made earlier in this dialog, stored as the radio label text, takes priority.
		// With no earlier choice and a single scheme, type "1" locks the dialog to percentage and
		// "2" locks it to cash. The other button is dimmed and made unclickable.
		if(dialogRadioButtonSelected.equals("Percentage")) {
			radio_per.setChecked(true);
			valueText.setText("Discount %");
		} else if(dialogRadioButtonSelected.equals("Cash")) {
			radio_rs.setChecked(true);
			valueText.setText("Discount Rs.");
		} else if(tempDiscountDaoForId.size()==1) {
			if(tempDiscountDaoForId.get(0).getDiscountType().equals("1")) {
				radio_per.setChecked(true);
				valueText.setText("Discount %");
				radio_rs.setClickable(false);
				radio_rs.setAlpha((float) 0.5);
			} else if(tempDiscountDaoForId.get(0).getDiscountType().equals("2")) {
				radio_rs.setChecked(true);
				valueText.setText("Discount Rs.");
				radio_per.setClickable(false);
				radio_per.setAlpha((float) 0.5);
			}
		}

		final EditText enter_value_text=(EditText) dialog.findViewById(R.id.open_value);
		enter_value_text.setText(openDialogTextValue);	
		final Button dialogOKbtn=(Button) dialog.findViewById(R.id.btn_open_ok);

		group.setOnCheckedChangeListener(
				new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
						enter_value_text.setEnabled(true);
						dialogOKbtn.setEnabled(true);

						if(checkedId==R.id.rb_persentage) {
								valueText.setText("Discount %");
								// With only one scheme, picking the type it does not offer
								// disables the value field and OK.
								if(!tempDiscountDaoForId.get(0).getDiscountType().equals("1") && tempDiscountDaoForId.size()<=1){
									enter_value_text.setEnabled(false);
									dialogOKbtn.setEnabled(false);
									Toast.makeText(getApplicationContext(), "No Scheme for Percentage",Toast.LENGTH_LONG).show();
								}

						} else if(checkedId==R.id.rb_cash) {
								valueText.setText("Discount Rs.");
							if(!tempDiscountDaoForId.get(0).getDiscountType().equals("2") && tempDiscountDaoForId.size()<=1){
								enter_value_text.setEnabled(false);
								dialogOKbtn.setEnabled(false);
								Toast.makeText(getApplicationContext(), "No Scheme for Cash", Toast.LENGTH_LONG).show();
							}
						}
					}
				});

		dialogOKbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				RadioButton rb;
				int selectedId = group.getCheckedRadioButtonId();
				rb = (RadioButton) dialog.findViewById(selectedId);
				// The label text must read exactly "Percentage" or "Cash" for either branch below
				// to run.
				dialogRadioButtonSelected=rb.getText().toString();
				openDialogTextValue=String.valueOf(enter_value_text.getText());

				if(dialogRadioButtonSelected.equals("Percentage")){
					try{
						// The value is parsed as an integer, so input such as "12.5" throws, is
						// caught, and the dialog stays open. Example: net 2000 at 10 gives tempDis
						// 200 and tempGrndPrice 1800.
						if(Integer.valueOf(openDialogTextValue)<=100){
							openPercentageEnter=Double.valueOf(openDialogTextValue.toString());
							tempDis =(tempNetPrice*openPercentageEnter)/100;
							tempGrndPrice=tempNetPrice-tempDis;
							calculateGrandAmtOnOpen(openDialogTextValue.toString()+"%");
							insertInvoiceSchemeInBean(selectedDistributorIdOfDialog, String.valueOf(tempGrndPrice), String.valueOf(tempDis));
							dialog.dismiss();
						} else{
							Toast.makeText(getApplicationContext(), "Discount Not Applied >100",Toast.LENGTH_LONG).show();
						}

					}catch(Exception e){
						e.printStackTrace();
					}
				} else if(dialogRadioButtonSelected.equals("Cash")) {
					try{
						// Example: net 1500.50 with 500 entered gives a grand total of 1000.50.
						// The dialog is dismissed only after a discount has been applied.
						if(Integer.valueOf(openDialogTextValue)<=tempNetPrice){

							tempDis =Double.valueOf(openDialogTextValue.toString());
							tempGrndPrice=tempNetPrice-tempDis;
							calculateGrandAmtOnOpen("Rs "+tempDis);
							insertInvoiceSchemeInBean(selectedDistributorIdOfDialog, String.valueOf(tempGrndPrice), String.valueOf(tempDis));
							dialog.dismiss();
						} else{
							Toast.makeText(getApplicationContext(), "Discount Not Applied >Net Price",Toast.LENGTH_LONG).show();
						}

					}catch(Exception e){
						e.printStackTrace();
					}

				}
			}
		});
		dialog.show();
	}


	void showSyncStatusDialog(String str,String strMessage) {
		// Skips the dialog while the activity is finishing, because a dialog shown then has no
		// live window.
		if (!TakeOrder.this.isFinishing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(TakeOrder.this);
			builder.setTitle(str);
			builder.setMessage(strMessage)
					.setCancelable(false)
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();

								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	int mSelectedDistributorForConfirmDialog = 0;

	private class VerticalListItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Log.d("", position + "");
			// position indexes distinctDistributorDataListOfOrder, so that list must be the one
			// backing the clicked adapter.
			mSelectedDistributorForConfirmDialog = position;
			if (TakeOrder.this.distinctDistributorDataListOfOrder != null
					&& TakeOrder.this.distinctDistributorDataListOfOrder.size() != 0) {

				selectedDistributorIdOfDialog=distinctDistributorDataListOfOrder.get(position).getDistributorId();
				// code to show selected distiributor
				if (mDistributorMasterList != null && mDistributorMasterList.size() != 0) {
					// The loop does not break, so if several entries match, the last one's name is
					// shown.
					for (int i = 0; i < mDistributorMasterList.size(); i++) {
						if (mDistributorMasterList.get(i).getDistributorId().equals(selectedDistributorIdOfDialog)) {
							txtConfirmOrderDistributorName.setText(mDistributorMasterList.get(i).getName());
						}
					}
				}
				// End of code to show selected distiributor

				new FetchOrderListOfParticularDistributor().execute(TakeOrder.this.distinctDistributorDataListOfOrder.get(position).getDistributorId());
			}
		}
	}

	class FetchDistinctDistributorDataListOfOrderConfirm extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			// The dialog cannot be cancelled, which blocks input until onPostExecute dismisses it.
			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			if (pd != null)
				pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				// Runs off the UI thread. If this throws, the list keeps its earlier value.
				distinctDistributorDataListOfOrder = db.GetDistinctDistributorDataOfOrder();
			} catch (Exception e) {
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

			boolean bCorrectMessage = true;

			if (distinctDistributorDataListOfOrder != null
					&& distinctDistributorDataListOfOrder.size() != 0) {

				// a missing distributor is only allowed for distributor customers
				for(int i = 0; i< distinctDistributorDataListOfOrder.size(); i++){
					// Only the first offending row raises the toast, because of the break. The
					// confirm layout opens only when every row passes.
					if(distinctDistributorDataListOfOrder.get(i).getDistributorId().equals("")||distinctDistributorDataListOfOrder.get(i).getDistributorId().equals("0")){
						if(!customerType.equals("D")) {
							bCorrectMessage = false;
							Toast.makeText(TakeOrder.this, "Please select distributor", Toast.LENGTH_LONG).show();
							break;
						}
					}

				}

				if(bCorrectMessage){
					setLayoout(3);
				}
			} else {
				// A null or empty result means nothing is left to send.
				AlertDialog.Builder builder = new AlertDialog.Builder(TakeOrder.this);
				builder.setTitle("Message.");
				builder.setMessage("No order to send");
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.show();
			}
			super.onPostExecute(result);
		}
	}

}
