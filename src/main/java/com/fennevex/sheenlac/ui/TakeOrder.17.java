package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.dao.ComboSchemeBean;
import com.fennevex.sheenlac.dao.DiscountDAO;
import com.fennevex.sheenlac.dao.InvoiceSchemeBean;
import com.fennevex.sheenlac.log.Log;
import java.util.ArrayList;
import java.util.List;

public class TakeOrder extends Activity{
	
	TextView inputPrice,inputItemSize;
	EditText inputItemQty,edBilligTypeValue;
	AutoCompleteTextView inputItemCode,inputItemName;
	Button inputBtnColor;
	List<DiscountDAO> mDiscountDAOItemWiseList=null;
	
	class InsertSelectedItemInDataBase extends AsyncTask<String, Void, String[]> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			// A non-cancelable progress dialog keeps the user from editing the form while the
			// database work runs.
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected String[] doInBackground(String... params) {

			try {
				// params[0] picks the path; the "existing" path needs params[1] to parse as an int
				// and a value in params[2].
				if (params[0] == "new") {

					getSelectedItemDetails();

					insertSelectedItemInDB();
				} else if (params[0] == "existing") {
					
					UpdateSelectedItemInDB(Integer.parseInt(params[1]), params[2]);
				}

			} 
			catch (Exception e) {

				// Failures are only logged, so onPostExecute still runs, clears the form and
				// reloads the list.
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			// Params are returned unchanged so onPostExecute can pass result[0..2] on to
			// insertSchemesForSelectedItemInDB.
			return params;
		}

		@Override
		protected void onPostExecute(final String[] result) {

			if (pd != null) {
				if (pd.isShowing()) {
					// dismiss() can throw if the window is no longer attached, so the error is
					// logged instead of crashing.
					try {
						pd.dismiss();
					} catch (Exception e) {

						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}
			}

			inputItemName.setText("");
			inputItemCode.setText("");
			inputPrice.setText("0");
			inputItemQty.setText("");
			inputBtnColor.setText("Color");
			inputBtnColor.setEnabled(false);
			inputItemSize.setText("");
			
			// Scheme count decides the flow: none just reloads the order list, one is applied
			// without asking, and more than one opens a picker first.
			if(mDiscountDAOItemWiseList==null || mDiscountDAOItemWiseList.size()==0){
				if(dialogOpenOrNot){
					// Both scheme lists start null, so they must be assigned before this path runs
					// or clear() throws.
					comboSchemeListForAllOrderToSend.clear();
					invoiceSchemeListForAllOrderToSend.clear();
					new FetchOrderListOfAllDistributor().execute();
				}
				else{
					new FetchOrderListOfParticularCategory().execute(selectedCategoryId);
				}
			}
			else if(mDiscountDAOItemWiseList.size()==1){

				insertSchemesForSelectedItemInDB(0,result[0],result[1],result[2]);
				if(dialogOpenOrNot){
					comboSchemeListForAllOrderToSend.clear();
					invoiceSchemeListForAllOrderToSend.clear();
					new FetchOrderListOfAllDistributor().execute();
				}
				else{
					new FetchOrderListOfParticularCategory().execute(selectedCategoryId);
				}

			}
			else if(mDiscountDAOItemWiseList.size() > 1){

				final Dialog d = new Dialog(TakeOrder.this);
				d.setContentView(R.layout.schemes_dialog);
				d.setTitle("Choose Item Scheme");
				ListView lv = (ListView)d.findViewById(R.id.schemes_listview);
				// The adapter shares this list rather than a copy, so row positions match indexes
				// into mDiscountDAOItemWiseList.
				List<DiscountDAO> mData = mDiscountDAOItemWiseList; 
				SchemesOnInvoiceAdapter adapter = new SchemesOnInvoiceAdapter(TakeOrder.this, android.R.layout.simple_list_item_single_choice,mData);
				lv.setAdapter(adapter);
				Button btnOk = (Button)d.findViewById(R.id.schemes_btn_ok);
				// Row 0 is preselected and checked so that pressing OK without tapping applies the
				// first scheme.
				selectedPositionOfItemScheme = 0;
				lv.setItemChecked(0, true);
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						selectedPositionOfItemScheme = position;
					}
				});
				btnOk.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

						d.dismiss();
						int pos = selectedPositionOfItemScheme;
						insertSchemesForSelectedItemInDB(pos,result[0],result[1],result[2]);
						if(dialogOpenOrNot){
							comboSchemeListForAllOrderToSend.clear();
							invoiceSchemeListForAllOrderToSend.clear();
							new FetchOrderListOfAllDistributor().execute();
						}
						else{
							new FetchOrderListOfParticularCategory().execute(selectedCategoryId);
						}
					}
				});
				// Only OK can close the dialog, so a scheme is always inserted before the list
				// reloads.
				d.setCancelable(false);
				d.setCanceledOnTouchOutside(false);
				d.show();
			}
			super.onPostExecute(result);
		}		
	}
	
	class FetchDistinctDistributorDataListOfOrder extends
			AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			return null;
		}

		private void billingTypeDropdown(final Dialog d){

			Spinner spinnerBillingType  = (Spinner)d.findViewById(R.id.spn_billingType);

			edBilligTypeValue = (EditText) d.findViewById(R.id.edt_billing_type_value);

			// This reads the field once at setup time; each selection reads it again.
			billingTypeValue = edBilligTypeValue.getText().toString();

			List<String> list = new ArrayList<String>();

			list.add("Advance Payment Collection (APC)");
			list.add("Advance Cheque");
			list.add("Flexible Plan (FP)");

			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(TakeOrder.this, android.R.layout.simple_spinner_item,list);

			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			spinnerBillingType.setAdapter(dataAdapter);

			spinnerBillingType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

					// The stored code is APC for position 0, AC for 1 and FP for any other
					// position, not the spinner label.
					if(pos == 0){
						billingTypeValue = edBilligTypeValue.getText().toString();
						edBilligTypeValue.setHint("Enter Refrence No");
						billingType = parent.getItemAtPosition(pos).toString();
						billingType = "APC";
					}
					else if(pos == 1){
						billingTypeValue = edBilligTypeValue.getText().toString();
						edBilligTypeValue.setHint("Enter Cheque No");
						billingType = parent.getItemAtPosition(pos).toString();
						billingType = "AC";
					}
					else{
						edBilligTypeValue.setHint("");
						billingTypeValue = edBilligTypeValue.getText().toString();
						billingType = parent.getItemAtPosition(pos).toString();
						billingType = "FP";
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});

			d.show();
		}
	}

	List<InvoiceSchemeBean> invoiceSchemeListForAllOrderToSend = null;
	List<ComboSchemeBean> comboSchemeListForAllOrderToSend = null;

	String selectedCategoryId="";
	boolean dialogOpenOrNot = false;

	class SchemesOnInvoiceAdapter extends ArrayAdapter<DiscountDAO>{

		public SchemesOnInvoiceAdapter(Context context,int TxtViewResourceId, List<DiscountDAO> data) {
			super(context,TxtViewResourceId, data);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getContext().
						getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.layout_customized_textview, null);
				convertView = inflater.inflate(android.R.layout.simple_list_item_single_choice, null);
			}

			DiscountDAO de = getItem(position);

			// The cast requires the row layout's root view to be a TextView.
			TextView tv = (TextView) convertView;
			tv.setText(de.getUserSchemeDescription());
			// getIsOpenType() must not be null; open schemes ("1") show fixed text instead of
			// their description.
			if(de.getIsOpenType().equals("1")){
				tv.setText("Open Scheme.");
			}
			tv.setTextColor(getResources().getColor(R.color.txt_color));
			return convertView;
		}
	}

	int selectedPositionOfItemScheme = 0;
	String billingType = "";
	String billingTypeValue = "";
}
