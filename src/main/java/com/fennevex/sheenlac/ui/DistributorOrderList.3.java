package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.DiscountDAO;
import com.fennevex.sheenlac.dao.DistributorOrderDetailsBean;
import com.fennevex.sheenlac.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.sheenlac.dao.TagDAO;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.utility.DiscountEngine;
import java.util.List;

public class DistributorOrderList extends Activity {

	List<TagDAO> mTagList = null;
	String[] disapproveComments;
	ProgressDialog pd;

	int positionOfCategoryItem;

	String selectedTagId, selectedTagDesc;

	LinearLayout firstLayout;
	RelativeLayout twoLayout;


	boolean isSmallLayoutActivated = false;
	int whichLayoutOpen;

	List<DiscountDAO> mDiscountDAOCategoryWiseList;
	String selectedRetailerStateId, selectedRetailerCityId, selectedRetailerId, selectedCategoryID;

	List<DistributorOrderDetailsBean> mOrderDetailsList;


	SpannableStringBuilder getErrorString(String msg) {
		ForegroundColorSpan fgcs = new ForegroundColorSpan(Color.BLACK);// Span to set text color to black
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(msg);
		// The black span covers the whole message.
		ssbuilder.setSpan(fgcs, 0, msg.length(), 0);
		return ssbuilder;
	}
	
	void showDisapproveDialog(final int adapterPosition){
		AlertDialog.Builder builder = new AlertDialog.Builder(DistributorOrderList.this);

		DialogInterface.OnClickListener answerOperation = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
				final ListView selected = ((AlertDialog)dialog).getListView();
				int selectedItem = selected.getCheckedItemPosition();

				// disapproveComments was built from mTagList in the same order, so the checked
				// index maps straight back to its tag.
				selectedTagId = mTagList.get(selectedItem).getTagId();
				selectedTagDesc = mTagList.get(selectedItem).getTagDesc();

				// The chosen tag goes onto every color entry of the item. With no colors, only
				// selectedTagId and selectedTagDesc change.
				if (mOrderDetailsList.get(adapterPosition).getColor() != null && mOrderDetailsList.get(adapterPosition).getColor().size() > 0){
					for (int i = 0; i < mOrderDetailsList.get(adapterPosition).getColor().size(); i++){
						mOrderDetailsList.get(adapterPosition).getColor().get(i).setAcceptedTagId(selectedTagId);
						mOrderDetailsList.get(adapterPosition).getColor().get(i).setAcceptedTagValue(selectedTagDesc);
					}
				}
			}
		};

		// Row 0 is pre-checked, so getCheckedItemPosition in the OK handler returns a real index
		// even if the user never taps a row. A null item listener means taps only move the check.
		builder.setSingleChoiceItems(disapproveComments, 0, null)
		.setPositiveButton("OK", answerOperation)
		.setCancelable(false)
		.show();
	}
	
	void showDisapproveDialogForAcceptedQuantityIsZero(final int pos1, final int pos2){
		AlertDialog.Builder builder = new AlertDialog.Builder(DistributorOrderList.this);

		DialogInterface.OnClickListener answerOperation = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
				final ListView selected = ((AlertDialog)dialog).getListView();
				int selectedItem = selected.getCheckedItemPosition();

				selectedTagId = mTagList.get(selectedItem).getTagId();
				selectedTagDesc = mTagList.get(selectedItem).getTagDesc();

				// Unlike showDisapproveDialog, only the single color entry whose quantity was set
				// to 0 gets the tag.
				mOrderDetailsList.get(pos1).getColor().get(pos2).setAcceptedTagId(selectedTagId);
				mOrderDetailsList.get(pos1).getColor().get(pos2).setAcceptedTagValue(selectedTagDesc);

			}
		};

		builder.setSingleChoiceItems(disapproveComments, 0, null)
		.setPositiveButton("OK", answerOperation)
		.setCancelable(false)
		.show();
	}

	void showErrorDialog(String header, String text) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(header);
		// Not cancelable, so Close is the only way out, and it also finishes this screen.
		builder.setMessage(text).setCancelable(false).setPositiveButton("Close", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				DistributorOrderList.this.finish();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	
	class FetchTagList extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(DistributorOrderList.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			
			SoloApplication mSoloApplication = (SoloApplication) getApplication();
			DBManager mDBManager = mSoloApplication.getDbManager();
			
			// Runs on the worker thread. mTagList is read again on the UI thread in onPostExecute,
			// once this has finished.
			mTagList = mDBManager.getTagByType("2");
			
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
			
			// With no tags, disapproveComments stays null.
			if (mTagList != null && mTagList.size() != 0) {
				disapproveComments = new String[mTagList.size()];
				for (int i = 0; i < mTagList.size(); i++) {
					disapproveComments[i] = mTagList.get(i).getTagDesc();
				}
			}
			
			// Orders load only after the tags are in, so the disapprove dialogs have their choices
			// ready.
			new GetOrderList().execute();
			
			super.onPostExecute(result);
		}
	}
	
	
	@Override
	public void onBackPressed() {
		
		if (isSmallLayoutActivated) {
			if (whichLayoutOpen == 1) {
				super.onBackPressed();
			}
			if (whichLayoutOpen == 2) {
				setLayoout(1);
			}
		} else {
			super.onBackPressed();
		}
		
	}


	/**
	 * Returns false when there is no active network or when any exception is thrown.
	 */
	public boolean IsInternetAvailable(Context context) {
		boolean isInternet = false;

		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

			if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnectedOrConnecting()) {
				isInternet = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		return isInternet;
	}
	
	
	public void setLayoout(int setLayoutNumber) {
		
		// From here on, back presses are steered by whichLayoutOpen. Numbers other than 1 and 2
		// change nothing else.
		isSmallLayoutActivated = true;
		
		switch (setLayoutNumber) {
		case 1:
			whichLayoutOpen = setLayoutNumber;
			// Zero width with weight 1 makes the visible panel take the whole row while the other
			// is GONE.
			LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);			
			firstLayout.setLayoutParams(localLayoutParams);
			firstLayout.setVisibility(View.VISIBLE);
			twoLayout.setVisibility(View.GONE);			
			break;

		case 2:
			whichLayoutOpen = setLayoutNumber;
			LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);			
			twoLayout.setLayoutParams(localLayoutParams1);
			twoLayout.setVisibility(View.VISIBLE);
			firstLayout.setVisibility(View.GONE);			
			break;		
		}
	}
	
	public boolean isSelectedItemExistInCategoryWiseList(String mItemID) {

		// Only combo rows, whose item id holds a comma, are searched. The test is a substring
		// match on that id list, and the first match wins.
		for (int i = 0; i < mOrderDetailsList.size(); i++) {

			if (mOrderDetailsList.get(i).getItemId().contains(",")) {

				if (mOrderDetailsList.get(i).getItemId().contains(mItemID)) {

					positionOfCategoryItem = i;
					return true;
				}
			}

		}
		return false;

	}

	/**
	 * Gathers every single-item row in the same category as mItemID that is not status "3" and has
	 * no discount of its own. For example, A with 2 accepted and B with 3 give "A,B" and "5".
	 */
	public void chechCategoryWiseSchemeOnWithoutSchemeAndNotApplicableItem(String mItemID) {

		SoloApplication mSoloApplication = (SoloApplication) getApplication();
		DBManager mDBManager = mSoloApplication.getDbManager();

		selectedCategoryID = mDBManager.getCategoryIdByItemId(mItemID);
		String mItemIds = "";
		int mItemAcceptedQuantity = 0;

		for (int i = 0; i < mOrderDetailsList.size(); i++) {

			if (mOrderDetailsList.get(i).getItemId().contains(",") == false) {

				if (mOrderDetailsList.get(i).getStatus().equals("3") == false) {


					if (mOrderDetailsList.get(i).getDiscountId() == null || mOrderDetailsList.get(i).getDiscountId().equals("")) {

						String itemCategoryId = mDBManager.getCategoryIdByItemId(mOrderDetailsList.get(i).getItemId());

						if (itemCategoryId.equals(selectedCategoryID)) {

							if (mItemIds.equals("")) {

								mItemIds = mItemIds + mOrderDetailsList.get(i).getItemId();
							} else {

								mItemIds = mItemIds + "," + mOrderDetailsList.get(i).getItemId();
							}
							// Integer.parseInt throws NumberFormatException when the accepted
							// quantity is empty or not a whole number.
							mItemAcceptedQuantity = mItemAcceptedQuantity + Integer.parseInt(mOrderDetailsList.get(i).getItemQuantityAccepted());
						}
					}

				}
			}
		}

		// Nothing is checked when no row matched or every matched row has 0 accepted.
		if (mItemIds.equals("") == false && mItemAcceptedQuantity != 0) {

			checkCategoryWiseScheme(mItemIds, "" + mItemAcceptedQuantity, selectedCategoryID);

		}
	}

	/**
	 * Expects positionOfCategoryItem to have been set by isSelectedItemExistInCategoryWiseList for
	 * the same order, because every result below is written to that row. Any exception is only
	 * printed, so a row can stay half updated, for example with status "4" already set.
	 */
	public void checkCategoryWiseScheme(String mItemID, String mItemQuantity, String categoryID) {

		SoloApplication mSoloApplication = (SoloApplication) getApplication();
		mSoloApplication.getDbManager();

		DiscountEngine mDiscountEngineObj = new DiscountEngine(mSoloApplication);

		try {

			// The scheme engine is asked only when the ids hold a comma, meaning at least two
			// items. A single item leaves the list null and the combo row falls to status "5" with
			// zero amounts.
			if (mItemID.contains(",")) {
				mDiscountDAOCategoryWiseList = mDiscountEngineObj.getSchemeOnItem(mItemID, selectedRetailerStateId, selectedRetailerCityId, selectedRetailerId, categoryID, mItemQuantity, true);
			} else {
				mDiscountDAOCategoryWiseList = null;
			}

			if (mDiscountDAOCategoryWiseList != null && mDiscountDAOCategoryWiseList.size() > 0) {

				// Status "4" marks a scheme as applied. It is set before the match, so the
				// branches below turn it into "5" when the row's discount id is not among the
				// results.
				mOrderDetailsList.get(positionOfCategoryItem).setDiscountStatus("4");

				boolean isDiscountIdExist = false;
				int position = 0;
				for (int i = 0; i < mDiscountDAOCategoryWiseList.size(); i++) {

					if (mDiscountDAOCategoryWiseList.get(i).getDiscountId().equals(mOrderDetailsList.get(positionOfCategoryItem).getDiscountId())) {
						isDiscountIdExist = true;
						position = i;
						break;
					}
				}

				if (isDiscountIdExist) {

					
					if (mDiscountDAOCategoryWiseList.get(position).getDiscountType().equals("1")) {

						mOrderDetailsList.get(positionOfCategoryItem).setDiscountPercentage(mDiscountDAOCategoryWiseList.get(position).getDiscountPercentage());

						double totalDiscountAmount = Double.parseDouble(mOrderDetailsList.get(positionOfCategoryItem).getItemTotalPrice());
						// Percentage scheme: 1200 total price at 5 percent gives 1200 * 5 / 100 =
						// 60.
						totalDiscountAmount = (totalDiscountAmount * Double.parseDouble(mOrderDetailsList.get(positionOfCategoryItem).getDiscountPercentage())) / 100;

						mOrderDetailsList.get(positionOfCategoryItem).setTotalDiscountAmount(String.valueOf(totalDiscountAmount));

					}

					else if (mDiscountDAOCategoryWiseList.get(position).getDiscountType().equals("2")) {

						mOrderDetailsList.get(positionOfCategoryItem).setDiscountAmount(mDiscountDAOCategoryWiseList.get(position).getDiscountAmount());
						mOrderDetailsList.get(positionOfCategoryItem).setTotalDiscountAmount(mDiscountDAOCategoryWiseList.get(position).getTotalDiscountAmount());
					}

					else if (mDiscountDAOCategoryWiseList.get(position).getDiscountType().equals("3")) {

						// Only the first free-goods detail is read, and a free-goods scheme
						// carries no money discount, so the total is "0".
						mOrderDetailsList.get(positionOfCategoryItem).setFreeItemTotalQuantity(
								mDiscountDAOCategoryWiseList.get(position).getFocDetailObjList().get(0).getTotalFreeQty());
						mOrderDetailsList.get(positionOfCategoryItem).setTotalDiscountAmount("0");
					}

					
				} else {

					mOrderDetailsList.get(positionOfCategoryItem).setDiscountStatus("5");
					mOrderDetailsList.get(positionOfCategoryItem).setDiscountAmount("0");
					mOrderDetailsList.get(positionOfCategoryItem).setTotalDiscountAmount("0");
					
				}

			} else {

				mOrderDetailsList.get(positionOfCategoryItem).setDiscountStatus("5");
				mOrderDetailsList.get(positionOfCategoryItem).setDiscountAmount("0");
				mOrderDetailsList.get(positionOfCategoryItem).setTotalDiscountAmount("0");
				
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	//........... ArrayAdapter of Order Combo Discount Details List ........//
	public class OrderComboDiscountDetailsListAdapter extends ArrayAdapter<OrderComboDiscountHistoryDAO> {

		Context context;
		int resource;

		public OrderComboDiscountDetailsListAdapter(Context context, int resource, List<OrderComboDiscountHistoryDAO> list) {
			super(context, resource, list);

			this.context = context;
			this.resource = resource;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {

				ViewHolder holder = new ViewHolder();
				LayoutInflater layoutInflater = ((Activity) getContext()).getLayoutInflater();

				convertView = layoutInflater.inflate(resource, parent, false);

				holder.txtItemName = (TextView) convertView.findViewById(R.id.distributor_order_details_item_txtitemname);
				holder.txtItemCode = (TextView) convertView.findViewById(R.id.distributor_order_details_item_txtitemcode);
				holder.btnItemColor = (Button) convertView.findViewById(R.id.distributor_order_details_item_btn_color);
				holder.btnItemAccQty = (Button) convertView.findViewById(R.id.distributor_order_details_item_btnApprQty);
				holder.txtItemTotalPrice = (TextView) convertView.findViewById(R.id.distributor_order_details_item_txt_total_price);
				holder.txtStatus = (TextView) convertView.findViewById(R.id.distributor_order_details_item_txtstatus);
				holder.btnAccept = (Button) convertView.findViewById(R.id.distributor_order_details_item_btnAccept);
				holder.btnReject = (Button) convertView.findViewById(R.id.distributor_order_details_item_btnReject);

				holder.txtFreeItemName = (TextView) convertView.findViewById(R.id.distributor_order_details_item_txtDisItemname);
				holder.txtFreeItemCode = (TextView) convertView.findViewById(R.id.distributor_order_details_item_txtDisItemcode);
				holder.txtFreeItemTotalQuantity = (TextView) convertView.findViewById(R.id.distributor_order_details_item_txtDisqty);
				holder.txtFreeItemTotalPrice = (TextView) convertView.findViewById(R.id.distributor_order_details_item_txtDisTotalPrice);


				holder.layoutScheme = (LinearLayout) convertView.findViewById(R.id.distributor_order_details_layout_scheme);

				convertView.setTag(holder);
			}

			ViewHolder holder = (ViewHolder) convertView.getTag();

			// Recycled rows may still show the scheme block, so it is hidden on every bind before
			// being shown again for status "4".
			holder.layoutScheme.setVisibility(View.GONE);

			if (getItem(position).getStatus().equals("4")) {

				holder.layoutScheme.setVisibility(View.VISIBLE);



				// String.valueOf lets the discount type be compared whatever its type, and a null
				// becomes "null", which matches no branch.
				if (String.valueOf(getItem(position).getDiscountType()).equals("1")) {

					holder.txtFreeItemName.setText(getItem(position).getAcceptedDiscountPercentage() + "% Off");
					holder.txtFreeItemCode.setText("-");
					holder.txtFreeItemTotalQuantity.setText("-");
					// The amount is shown negative with two decimals, so 60 becomes "-60.00".
					holder.txtFreeItemTotalPrice.setText("-"+String.format("%.2f", Double.parseDouble(String.valueOf(getItem(position).getAcceptedDiscountAmount()))));

				} 

				else if (String.valueOf(getItem(position).getDiscountType()).equals("2")) {

					holder.txtFreeItemName.setText("Rs. " + String.format("%.2f", Double.parseDouble(String.valueOf(getItem(position).getAcceptedDiscountAmount()))) + " Off");
					holder.txtFreeItemCode.setText("-");
					holder.txtFreeItemTotalQuantity.setText("-");
					holder.txtFreeItemTotalPrice.setText("-"+String.format("%.2f", Double.parseDouble(String.valueOf(getItem(position).getAcceptedDiscountAmount()))));

				} 

				else if (String.valueOf(getItem(position).getDiscountType()).equals("3")) {

					holder.txtFreeItemName.setText(getItem(position).getFreeItemName());
					holder.txtFreeItemCode.setText(getItem(position).getFreeItemCode());
					holder.txtFreeItemTotalQuantity.setText(getItem(position).getAcceptedTotalFreeQuantity());
					holder.txtFreeItemTotalPrice.setText("-");

				}

			} else if (getItem(position).getStatus().equals("5")) {

				holder.layoutScheme.setVisibility(View.GONE);
			}
			
			return convertView;
		}

		class ViewHolder {

			public LinearLayout layoutScheme;

			public TextView txtItemName;
			public TextView txtItemCode;
			public TextView txtItemTotalPrice;
			public TextView txtStatus;

			public Button btnItemColor;
			public Button btnItemAccQty;
			public Button btnAccept;
			public Button btnReject;

			public TextView txtFreeItemName;
			public TextView txtFreeItemCode;
			public TextView txtFreeItemTotalQuantity;
			public TextView txtFreeItemTotalPrice;
		}
	}
	//.......... End of ArrayAdapter of Order Combo Discount Details List .........//


	//...... Accepted Quantity Text Watcher: asks to reject the item when the quantity is 0 .......//
	private class EditTextWatcher implements TextWatcher {
		int itemPosition, colorPosition;

		public EditTextWatcher(int position1, int position2) {
			this.itemPosition = position1;
			this.colorPosition = position2;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(final Editable mEditable) {

			// Only the exact text "0" asks for rejection. "00" or an empty field does not.
			if (mEditable.toString().equals("0")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(DistributorOrderList.this);

				builder.setTitle("Confirm...");
				builder.setMessage("Do you want to reject this item");

				builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// YES leaves the field at 0 and asks for a reason tag for this one color
						// entry.
						showDisapproveDialogForAcceptedQuantityIsZero(itemPosition, colorPosition);
					}
				});

				builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// clear() runs this watcher again with empty text, which does not match
						// "0". The append then restores the stored accepted quantity.
						mEditable.clear();
						mEditable.append(mOrderDetailsList.get(itemPosition).getColor().get(colorPosition).getColorQuantityAccepted());
						dialog.cancel();
					}
				});

				builder.show();
			}
		}
	};
	//........ End of Accepted Quantity Text Watcher.........//


	//......... ArrayAdapter of Order Details List.........//
	public class OrderDetailsListAdapter extends ArrayAdapter<DistributorOrderDetailsBean> {

		Context context;
		int resource;

		public OrderDetailsListAdapter(Context context, int resource, List<DistributorOrderDetailsBean> alBookData) {
			super(context, resource, alBookData);

			this.context = context;
			this.resource = resource;
		}
	}
	//....... End of ArrayAdapter of Order Details List.........//

}
