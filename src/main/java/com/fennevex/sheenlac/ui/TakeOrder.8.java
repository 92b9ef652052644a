package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.CategoryBean;
import com.fennevex.sheenlac.dao.DistributorMasterCategoryBean;
import com.fennevex.sheenlac.dao.OrderOfParticularCategoryBean;
import com.fennevex.sheenlac.dao.StockBean;
import com.fennevex.sheenlac.dao.SubCategoryBean;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.utility.MyLocation;
import java.io.Serializable;
import java.util.List;

public class TakeOrder extends Activity {
	TextView inputItemSize, inputPrice;
	Button inputBtnColor, takeOrderBtnConfirm;
	EditText inputItemQty;

	String selectedTotalPrice, retailerId, salesmanId, stateId,
			selectedItemCode, selectedItemName, selectedPrice;
	int totalColorOfParticularItem;
	SoloApplication app;

	List<CategoryBean> mCategoryList = null;
	List<SubCategoryBean> mSubCategoryList = null;
	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;
	List<DistributorMasterCategoryBean> mDistributorMasterCategoryList = null;
	String selectedCategoryId = "";
	String selecteditemId = null;
	String selectedObjectNumberOfSubCategory;

	boolean itemNameExists, itemCodeExists;

	int colorType = 2;

	boolean connected = false;
	ConnectivityManager connectivityManager;

	RelativeLayout firstLayout, middleLayout, thirdLayout;
	boolean isSmallLayoutActivated = false;// to get small layout

	int whichLayoutOpen = 1;// 1 for first initially, 2 for second timely , 3
							// for third timely

	List<StockBean> mSelectedItemModifyStockList = null;
	boolean isOpenOrder = false;
	private boolean _isStockApplicable = false;
	int selectedItemQuantity;
	InputFilter[] filters = new InputFilter[2];
	DBManager db = null;

AutoCompleteTextView inputItemCode, inputItemName;
	String itemId[], itemCode[], itemSize[], itemPrice[], itemName[],
			categoryId[], itemObjectNumber[];

	/**
	 * Shows the schemes in a list dialog. An empty list gets a placeholder entry added to the
	 * caller's list itself, so the list passed in must be mutable.
	 */
	void showAllSchemeDialog(List<String> schemeArray) {
		final Dialog dialog = new Dialog(TakeOrder.this);
		dialog.setTitle("View All Schemes");
		dialog.setContentView(R.layout.scheme_details_dialog);
		ListView listView = (ListView) dialog
				.findViewById(R.id.scheme_details_dialog_listview);
		if (schemeArray.size() == 0) {
			schemeArray.add("No Scheme Available");
		}
		listView.setAdapter(new ArrayAdapter<String>(
				TakeOrder.this, R.layout.layout_customized_textview,
				schemeArray));
		Button btnSchemeDialogOk = (Button) dialog
				.findViewById(R.id.scheme_details_dialog_btnOk);
		btnSchemeDialogOk.setTextAppearance(TakeOrder.this,
				R.style.blue_button_style);
		btnSchemeDialogOk.setBackgroundResource(R.drawable.blue_button_bg);
		btnSchemeDialogOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Resets the stored session fields and marks the salesman as logged out.
	 */
	public void clearSharedPreferences() {
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setMorningAttendance("");
		app.setEveningAttendance("");
		app.setSalesmanLoggedIn(false);
	}

	/**
	 * If the lookup throws, the exception is only logged and the value from the previous call is
	 * returned, which starts out false.
	 */
	public boolean IsInternetAvailable(final Context context) {
		try {
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager
					.getActiveNetworkInfo();
			connected = activeNetworkInfo != null
					&& activeNetworkInfo.isAvailable()
					&& activeNetworkInfo.isConnectedOrConnecting();
		} catch (Exception e) {
			Log.d("connectivity", e.toString());
		}
		return connected;
	}

	void showErrorDialog() {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					TakeOrder.this);
			// The dialog cannot be cancelled, so the only way out is Ok, which also finishes this
			// screen.
			builder.setTitle("Please Contact Admininstrator");
			builder.setMessage("No Category Assigned to you");
			builder.setCancelable(false);
			builder.setCancelable(false)
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog, int id) {
									dialog.cancel();
									finish();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}

	protected void changeFocusToQtyBox() {

		// Focusable-in-touch-mode is set first because requestFocus does not move focus to the box
		// while the device is in touch mode otherwise.
		inputItemQty.setFocusableInTouchMode(true);
		inputItemQty.setFocusable(true);
		inputItemQty.requestFocus();
		Log.i("TakeOrder", "current " + inputItemQty.findFocus());
		Log.i("TakeOrder", "qty " + inputItemQty.toString());
	}

	/**
	 * Returns true only on the save paths that also show the success toast; every failed check
	 * only sets an error on its field.
	 */
	boolean validateAndAddOrder() {
		/**
		 * Validating for empty item name and code .... and also maintaining
		 * with itemId
		 */
		boolean is_order_added = false;
		itemNameExists = itemCodeExists = false;
		int itemQTY = 0;
		try {
			// A quantity that is not a number leaves itemQTY at 0, so it is reported as "Invalid
			// quantity" rather than as an empty field.
			itemQTY = Integer.parseInt(inputItemQty.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		if (inputItemCode.getText().toString().equals("")) {
			inputItemCode.setError(getErrorString("Select item code"));
		} else if (inputItemName.getText().toString().equals("")) {
			inputItemName.setError(getErrorString("Select item name"));
		} else if (inputItemQty.getText().toString().equals("")) {
			inputItemQty.setError(getErrorString("Please fill quantity"));
		} else if (itemQTY == 0) {
			inputItemQty.setError(getErrorString("Invalid quantity"));

		} else if (!inputItemName.getText().toString().equals("")
				&& !inputItemCode.getText().toString().equals("")) {
			// checking if entered item name and code exists
			for (int i = 0; i < itemName.length; i++) {
				// Names are matched after trimming and ignoring case; codes are matched ignoring
				// case without trimming.
				if (itemName[i].trim().equalsIgnoreCase(
						inputItemName.getText().toString().trim())) {
					itemNameExists = true;
					break;
				}
			}
			for (int i = 0; i < itemCode.length; i++) {
				if (itemCode[i].equalsIgnoreCase(inputItemCode.getText()
						.toString())) {
					itemCodeExists = true;
					break;
				}
			}
			if (!itemNameExists) {
				inputItemName
						.setError(getErrorString("Item name does not exists"));
			} else if (!itemCodeExists) {
				inputItemCode
						.setError(getErrorString("Item name does not exists"));
			}
		}

		if (itemNameExists && itemCodeExists) {
			// True here means the item is not in the order yet; a match opens the error screen and
			// nothing is saved.
			boolean isDuplicateAdded = true;
			if (mOrderOfParticularCategory != null
					&& mOrderOfParticularCategory.size() != 0) {
				for (int j = 0; j < mOrderOfParticularCategory.size(); j++) {
					if (mOrderOfParticularCategory.get(j).getItemId()
							.equals(selecteditemId)) {
						isDuplicateAdded = false;
						Intent errorIntent = new Intent(TakeOrder.this,
								ErrorScreen.class);
						errorIntent.putExtra("title", "Not saved");
						errorIntent.putExtra("description", "You have already added this item.");
						errorIntent.putExtra("savedCode", "");
						startActivity(errorIntent);
					}
				}
			}

			if (isDuplicateAdded) {
				// With colorType 3, the typed quantity must equal the quantity chosen in the
				// colour dialog, otherwise nothing is saved. Both save paths reset colorType to 2
				// and the colour quantity to 0 first.
				if (colorType == 3) {
					if (selectedItemQuantity == 0) {
						if (selecteditemId != null) {
							colorType = 2;
							selectedItemQuantity = 0;
							CheckSchemesAndSaveInDB(selecteditemId,
									inputItemQty.getText().toString(), "new",
									selectedCategoryId);
						}
					} else {
						if (!inputItemQty.getText().toString()
								.equals(String.valueOf(selectedItemQuantity)))
							Toast.makeText(TakeOrder.this,
									"Please select again color quantity",
									Toast.LENGTH_SHORT).show();
						else {
							if (selecteditemId != null) {
								colorType = 2;
								selectedItemQuantity = 0;
								CheckSchemesAndSaveInDB(selecteditemId,
										inputItemQty.getText().toString(),
										"new", selectedCategoryId);
								Toast.makeText(TakeOrder.this,
										"Item info successfully saved!",
										Toast.LENGTH_SHORT).show();
								is_order_added = true;
							}
						}
					}
				} else {
					selectedItemQuantity = 0;
					CheckSchemesAndSaveInDB(selecteditemId, inputItemQty
							.getText().toString(), "new", selectedCategoryId);
					Toast.makeText(TakeOrder.this,
							"Item info successfully saved!", Toast.LENGTH_SHORT)
							.show();
					is_order_added = true;
				}

				// Errors are cleared and focus returns to the code box so the next item can be
				// entered.
				inputItemName.setError(null);
				inputItemCode.setError(null);
				inputItemQty.setError(null);
				inputItemCode.requestFocus();
			}
		}
		return is_order_added;
	}

	// updating values on basis of item code

	private void getItemNameAndUpdateEditBoxes() {
		// The name is cleared first, so a code with no match leaves it empty.
		inputItemName.setText("");
		inputItemName.setError(null);
		boolean isCodeFind = false;
		if (itemId != null)
			for (int i = 0; i < itemId.length; i++) {
				if (itemCode[i].equalsIgnoreCase(inputItemCode.getText()
						.toString())) {
					inputPrice.setText(itemPrice[i]);
					inputItemSize.setText(itemSize[i]);
					inputItemName.setText(itemName[i]);
					selecteditemId = itemId[i];
					selectedItemName = itemName[i];
					selectedItemCode = itemCode[i];
					selectedPrice = itemPrice[i];
					selectedCategoryId = categoryId[i];
					selectedObjectNumberOfSubCategory = itemObjectNumber[i];
					isCodeFind = true;
					break;
				}
			}

		if (isCodeFind) {
			if (mCategoryList != null && mSubCategoryList.size() != 0) {
				// selectedObjectNumberOfSubCategory is parsed as an index into mSubCategoryList.
				totalColorOfParticularItem = mSubCategoryList.get(
						Integer.parseInt(selectedObjectNumberOfSubCategory))
						.getColor().size();

				// An item with no colours disables the colour button.
				if (totalColorOfParticularItem == 0) {
					inputBtnColor.setText("No Color");
					inputBtnColor.setEnabled(false);
				} else {
					inputBtnColor.setText("Color");
					inputBtnColor.setEnabled(true);
				}
			}
			if (!inputItemQty.getText().toString().equals("")) {
				double totalTempPrice = 0.0;
				try {
					double rate = Double.parseDouble(inputPrice.getText()
							.toString());
					int qty = Integer.parseInt((inputItemQty.getText()
							.toString()));
					// Rate 12.5 with quantity 4 gives 50.0.
					totalTempPrice=rate*qty;
				} catch (Exception e) {
					// When either value fails to parse, the quantity is cleared and the stored
					// total becomes "0.0".
					inputItemQty.setText("");
					Intent in = new Intent(TakeOrder.this,ErrorScreen.class);
					in.putExtra("title", "");
					in.putExtra("description", "Quantity entered is more than available stock");
					in.putExtra("savedCode", "");
					startActivity(in);
				}
				selectedTotalPrice = String.valueOf(totalTempPrice);
			}
		}
	}

	/**
	 * Colours the whole message black, from index 0 to its length.
	 */
	SpannableStringBuilder getErrorString(String text) {
		String color = "#000000";
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color
				.parseColor(color));
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(text);
		ssbuilder.setSpan(fgcspan, 0, text.length(), 0);
		return ssbuilder;
	}

	// ///////////// hiding and showing screen

	public void layoutRegisterForHideAndShow() {
		firstLayout = (RelativeLayout) findViewById(R.id.firstLayout);
		middleLayout = (RelativeLayout) findViewById(R.id.middleLayout);
		thirdLayout = (RelativeLayout) findViewById(R.id.thirdLayout);
		takeOrderBtnConfirm = (Button) findViewById(R.id.take_order_btn_confirm);
	}

	/**
	 * Shows exactly one of the three panels and hides the other two. Width 0 with weight 10 lets
	 * the shown panel take the space of its LinearLayout row. Any other number changes nothing
	 * except isSmallLayoutActivated.
	 */
	public void setLayoout(int layNo) {

		isSmallLayoutActivated = true;
		switch (layNo) {
		case 1:
			whichLayoutOpen = layNo;// if first layout open
			firstLayout.setLayoutParams(new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 10));
			firstLayout.setVisibility(View.VISIBLE);
			middleLayout.setVisibility(View.GONE);
			thirdLayout.setVisibility(View.GONE);
			break;
		case 2:
			whichLayoutOpen = layNo;// if second layout open
			middleLayout.setLayoutParams(new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 10));
			middleLayout.setVisibility(View.VISIBLE);
			firstLayout.setVisibility(View.GONE);
			thirdLayout.setVisibility(View.GONE);
			break;
		case 3:
			whichLayoutOpen = layNo;// if third layout open
			thirdLayout.setLayoutParams(new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 10));
			thirdLayout.setVisibility(View.VISIBLE);
			firstLayout.setVisibility(View.GONE);
			middleLayout.setVisibility(View.GONE);
			break;
		}
	}

	public boolean isAllFieldValidToConfirm() {

		// Only checks that code, name and quantity are non-empty; the quantity is not parsed here.
		if (inputItemCode.getText().toString().equals("")
				|| inputItemCode.getText().toString().equals(null)
				|| inputItemName.getText().toString().equals("")
				|| inputItemName.getText().toString().equals(null)
				|| inputItemQty.getText().toString().equals("")
				|| inputItemQty.getText().toString().equals(null)) {
			return false;
		}
		return true;
	}

	/*
	 * true when the item code or the item name is empty
	 */
	protected boolean ischeckField() {
		if (inputItemCode.getText().toString().equals("")
				|| inputItemCode.getText().toString().equals(null)
				|| inputItemName.getText().toString().equals("")
				|| inputItemName.getText().toString().equals(null)) {

			return true;
		}

		return false;
	}

	/**
	 * A non-zero temp transaction asks before the temp order rows are deleted. If the lookup
	 * throws, value stays 0 and the rows are deleted without asking.
	 */
	private void destroyTempOrder() {

		int value = 0;

		try {
			value = db.getCurrentTransactionTemp();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (value != 0) {

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					TakeOrder.this);
			// set tilte of this dialog
			alertDialogBuilder.setTitle("Confirm...");

			// set message
			alertDialogBuilder.setMessage("Your order will be destroyed...");

			// set listeners
			alertDialogBuilder.setPositiveButton("YES",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							// if this button is clicked, destroy the temp order
							try {
								db.deleteAllRowOfCurrentOrderTemp();
								// The take-order location updates are stopped before finishing, so
								// they do not outlive this screen.
								MyLocation location = app
										.getTakeOrderLocation();
								if (location != null) {
									location.removeUpdates();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							finish();
						}
					});

			alertDialogBuilder.setNegativeButton("NO",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// if this button is clicked, just close
							// the dialog box
							dialog.cancel();
						}
					});

			alertDialogBuilder.show();

		} else {
			try {
				db.deleteAllRowOfCurrentOrderTemp();
			} catch (Exception e) {
				e.printStackTrace();
			}
			MyLocation location = app.getTakeOrderLocation();
			if (location != null) {
				location.removeUpdates();
			}

			finish();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		// These key spellings, such as "stateID" and "retailerID", must match the keys read back
		// when the state is restored.
		outState.putString("selecteditemId", selecteditemId);
		outState.putString("stateID", stateId);
		outState.putString("salesmanId", salesmanId);
		outState.putString("retailerID", retailerId);

		outState.putSerializable("distributormastercategorylist",
				(Serializable) mDistributorMasterCategoryList);
		super.onSaveInstanceState(outState);
	}

	public void setMultiSizeLayout() {
		// A new controller is built on every call and is given the current field values, not
		// references to the fields, so later changes to these fields are not seen by it.
		ColorDialogController colorDialogController = new ColorDialogController();
		colorDialogController.setMultiSizeLayout(TakeOrder.this, db, filters,
				isSmallLayoutActivated, inputItemQty, inputBtnColor,
				_isStockApplicable, mSelectedItemModifyStockList,
				mSubCategoryList, selectedObjectNumberOfSubCategory,
				isOpenOrder);
	}

}
