/*
 * Collects order quantities through runtime-built dialogs: a single field for plain items, and a
 * grid of one label and one number field per color or size for items that carry a color list. Each
 * public method copies its arguments into the shared fields, inflates a layout, creates the
 * per-color rows in code, and wires three entry points: Enter on the last field, the OK button,
 * and a text watcher that checks stock and shows the quantity still to place. The three order-row
 * dialogs commit by writing the bean, deleting the item's temporary rows and calling the host's
 * scheme check. setMultiSizeLayout instead writes its result back into the caller's quantity field
 * and button and into lists held by the host.
 */
package com.fennevex.sheenlac.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.dao.OrderOfParticularCategoryBean;
import com.fennevex.sheenlac.dao.StockBean;
import com.fennevex.sheenlac.dao.SubCategoryBean;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Builds the quantity dialogs for order items: one for items without colors, and
 * assorted/multi-color dialogs for items with per-color or per-size quantities. State lives in the
 * fields of one instance and is shared by whichever dialog was opened last. Results go into the
 * order row beans, the database helper and fields of the host context, which must be a
 * TakeOrder (or a subclass of it) for every cast in this class.
 */
public class ColorDialogController {

	/**
	 * Host context. All the TakeOrder casts go through it. The three methods that take a context
	 * argument overwrite it. showNoColorDialog declares parameters with the same names, so it
	 * leaves this field and the other shared fields untouched.
	 */
	Context mContext;
	/**
	 * Order rows shown by the host list. The dialogs read and write only the row at index
	 * position, and every bean access below goes through get(position).
	 */
	List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBean;
	int position;
	/**
	 * Sub-categories used only by setMultiSizeLayout. That method reads the entry whose index is
	 * selectedObjectNumberOfSubCategory parsed as an int, so that string must hold a valid decimal
	 * index.
	 */
	List<SubCategoryBean> mSubCategoryList;
	
	/**
	 * Stock rows for the selected item. Labels match an entry by size code against color code. The
	 * text watchers and the multi-size save match it by size id against color id.
	 */
	List<StockBean> mSelectedItemModifyStockList;
	/**
	 * Caller's quantity field. The assorted and multi-color dialogs use its text for a title.
	 * setMultiSizeLayout takes it as the target quantity and writes the confirmed total back into
	 * it.
	 */
	EditText inputItemQty;
	/**
	 * When true, each color label gets a stock count in brackets. It also decides, together with
	 * the caller's open-order flag, whether the text watchers enforce stock limits.
	 */
	boolean _isStockApplicable=false;
	/**
	 * Caller's button. setMultiSizeLayout sets its text to "Assorted" or "Multi color"/"Multi
	 * Color" once a quantity is accepted.
	 */
	Button inputBtnColor;
	
	/**
	 * Number of color or size fields in the current dialog, and the size of its local arrays. The
	 * listeners read this field when they fire, not a copy made at build time, so it reflects
	 * whichever dialog was built last.
	 */
	private int totalColorOfParticularItem;
	DBManager db;
	InputFilter[] filters;
	/**
	 * Values stored both in a row's item color type and in TakeOrder.colorType. Assorted means one
	 * quantity for the whole item; multi color means one quantity per color or size that must add
	 * up to the item quantity.
	 */
	public final static int COLOR_TYPE_NO_COLOR = 1,
			COLOR_TYPE_ASSORTED = 2, COLOR_TYPE_MULTI_COLOR = 3;
	/**
	 * A mutable row boundary despite the constant-style name. It is the index at which the grid
	 * starts a new row. It starts at 1 in small layout, or 4 (3 in setMultiSizeLayout), and is
	 * raised in the build loop as rows fill.
	 */
	int TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG;
	/**
	 * After the normalisation in each builder, false means the text watchers compare entered
	 * quantities with stock. True skips that check.
	 */
	boolean isOpenOrder;

	/**
	 * Passed as the third argument to every CheckSchemesAndSaveInDB call in this class.
	 */
	public final static String ITEM_EXISTING = "existing";
	
	/**
	 * Row adapter. Only the multi-color saves call notifyDataSetChanged on it; the assorted and
	 * no-color saves do not.
	 */
	ArrayAdapter<OrderOfParticularCategoryBean> adapter;
	/**
	 * Running sum for multi-color validation. It is reset to 0 before each sum, so the value
	 * passed into a builder is replaced before any check reads it.
	 */
	int selectedItemQuantity;
	String selectedObjectNumberOfSubCategory;
	/**
	 * When true, the grid places one color per row and widens the assorted label.
	 */
	boolean isSmallLayoutActivated;

	String selecteditemId;
	String selectedCategoryId;
	/**
	 * Opens the plain quantity dialog for the row at position. All of its state is held in its
	 * parameters and final locals, so it works alongside the shared fields without changing them.
	 * A valid entry updates the row and is saved at once.
	 */
	public void showNoColorDialog(final Context mContext,final DBManager db,final int position,final List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBean,InputFilter[] filters) {
		((TakeOrder)mContext).selectedDistributorId =mOrderOfParticularCategoryBean.get(position).getDistributorId();
		final Dialog dialog = new Dialog(mContext);
		dialog.setContentView(R.layout.no_color_dialog);
		dialog.setTitle("Fill Quantity");
		
		final EditText edNoColorQuantity = (EditText) dialog
				.findViewById(R.id.no_color_quantity);
		// Prefilled with the row's current quantity, so the user edits the existing value rather
		// than starting from blank.
		edNoColorQuantity.setText(mOrderOfParticularCategoryBean.get(position).getItemQuantity().toString());
		// Numeric keyboard that accepts sign and decimal point. The caller's filters, applied just
		// below, are the only extra constraint on what can be typed.
		edNoColorQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
		edNoColorQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
		edNoColorQuantity.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
		edNoColorQuantity.setFilters(filters);
		Button btnOk = (Button) dialog
				.findViewById(R.id.btn_no_color_ok);
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Rejects only the exact text "0" or an empty field. Text such as "00" or "-1"
				// passes this check and goes on to the parse below.
				if (edNoColorQuantity.getText().toString().equals("0")||edNoColorQuantity.getText().toString().isEmpty()) {
					edNoColorQuantity.setError("Please enter valid number");
					
				}
				else
				{
					// The quantity is stored exactly as typed. The assorted dialog stores it
					// re-parsed instead.
					mOrderOfParticularCategoryBean.get(position)
							.setItemQuantity(	edNoColorQuantity.getText().toString ());
					// Line total is the quantity parsed as an int times the price parsed as a
					// double. For example, "3" and "12.5" give 37.5, stored as "37.5".
					mOrderOfParticularCategoryBean
							.get(position)
							.setItemTotalPrice
							(
									String
									.valueOf
									(
										Integer
										.parseInt
										(
											edNoColorQuantity
											.getText().toString()) * Double.parseDouble(
													mOrderOfParticularCategoryBean
													.get(position).getItemPrice()
													.toString())));
					// Read into a final local because the save call below needs it after the
					// delete.
					final String  categoryId=	mOrderOfParticularCategoryBean.get(position).getCategoryId();
					try 
					{
						// Removes the item's temporary order rows before the save call re-creates
						// them. A failure here is only printed, and the save still runs.
						db.deleteCurrentOrderTempByItemId(mOrderOfParticularCategoryBean.get(position).getItemId());
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
					
				((TakeOrder)mContext).CheckSchemesAndSaveInDB(mOrderOfParticularCategoryBean.get(position).getItemId(),
						edNoColorQuantity.getText().toString(),ITEM_EXISTING,
						categoryId);
			
					// Closes only after the save call returns. Closing fires the listener
					// registered below.
					dialog.dismiss();
				}
			}
		});
		dialog.show();
		// Registered after show(), which still catches every later dismissal. It clears the host's
		// color_dialog_state flag.
		dialog.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface arg0) {
				((TakeOrder)mContext).color_dialog_state = false;
			}
		});
	}

	/**
	 * Opens the assorted/multi-color dialog for the row at position, after storing every argument
	 * in the shared fields. It builds nothing when the row has no colors. Confirming through Enter
	 * on the last field or through OK saves the row the same way.
	 */
	public void showAssortedDialog(Context context,DBManager dbManager,int pos,int qty,List<OrderOfParticularCategoryBean> orderOfParticularCategoryBeanList,InputFilter[] filter,boolean isSmall,EditText editText,ArrayAdapter<OrderOfParticularCategoryBean> orderbean,boolean isStockData,List<StockBean> stockBeanList,List<SubCategoryBean> subCategoryBeanList,String subCategory,boolean isOpenOrderNew) {
		mContext=context;
		db=dbManager;
		position=pos;
		selectedItemQuantity=qty;
		mOrderOfParticularCategoryBean=orderOfParticularCategoryBeanList;
		filters=filter;
		isSmallLayoutActivated=isSmall;
		inputItemQty=editText;
		adapter=orderbean;
		_isStockApplicable=isStockData;
		mSelectedItemModifyStockList=stockBeanList;
		mSubCategoryList=subCategoryBeanList;
		selectedObjectNumberOfSubCategory=subCategory;
		isOpenOrder=isOpenOrderNew;
		// Stock checking ends up on only when the caller says the order is not open and stock
		// applies. For example, false with true gives false, and every other pair gives true.
		if ((!isOpenOrder)&&_isStockApplicable) 
		{
			isOpenOrder=false;	
		}
		else
		{
			isOpenOrder=true;
		}
		
		((TakeOrder)mContext).selectedDistributorId =mOrderOfParticularCategoryBean.get(position).getDistributorId();
		// Starting row boundary: 1 field per row in small layout, 4 otherwise. The build loop
		// raises it row by row.
		if (isSmallLayoutActivated == true) {
			TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
		} else {
			TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
		}

		// Without a non-empty color list the method returns quietly, with no dialog and no
		// message.
		if (mOrderOfParticularCategoryBean.get(position).getColor() != null
				&& mOrderOfParticularCategoryBean.get(position).getColor()
						.size() != 0) 
		{
			totalColorOfParticularItem = mOrderOfParticularCategoryBean.get(position).getColor().size();

			final Dialog dialog = new Dialog(mContext);
			dialog.setContentView(R.layout.color_dialog);
			// Lets the soft keyboard shrink the dialog window, so the lower color rows can be
			// scrolled into view.
			dialog.getWindow()
					.setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

			LinearLayout linearLayout = (LinearLayout) dialog
					.findViewById(R.id.lin_layout_color_dialog);
			linearLayout.setBackgroundColor(mContext.getResources().getColor(
					R.color.bg_color));
			final RadioButton rbAssorted = (RadioButton) dialog
					.findViewById(R.id.rb_assorted);
			final RadioButton rbMultiColor = (RadioButton) dialog
					.findViewById(R.id.rb_multicolor);
			final LinearLayout layoutAssorted = (LinearLayout) dialog
					.findViewById(R.id.linearlayout_assorted);
			final LinearLayout layoutMultiColor = (LinearLayout) dialog
					.findViewById(R.id.linearlayout_multicolor);
			final LinearLayout layoutRemains = (LinearLayout) dialog
					.findViewById(R.id.color_dialog_ll_remains);
			final LinearLayout layoutTotal = (LinearLayout) dialog
					.findViewById(R.id.color_dialog_ll_total);
			final TextView txtRemains = (TextView) dialog
					.findViewById(R.id.color_dialog_txt_remains);
			final TextView txtTotal = (TextView) dialog
					.findViewById(R.id.color_dialog_txt_total);

			// Created before the radio listeners, because the assorted click handler captures it
			// to reset its text.
			final EditText edAssortedColorQuantity = new EditText(
					mContext);
			// Assorted is the default. The row's stored type then selects the matching button. Any
			// other type, such as COLOR_TYPE_NO_COLOR, leaves assorted selected.
			rbAssorted.setChecked(true);
			layoutAssorted.setVisibility(View.VISIBLE);
			layoutMultiColor.setVisibility(View.GONE);
			dialog.setTitle("Fill Quantity");
			layoutRemains.setVisibility(View.GONE);
			layoutTotal.setVisibility(View.GONE);
			if (mOrderOfParticularCategoryBean.get(position).getItemColorType() == COLOR_TYPE_ASSORTED) {
				rbAssorted.setChecked(true);
			} else if (mOrderOfParticularCategoryBean.get(position).getItemColorType() == COLOR_TYPE_MULTI_COLOR) {
				rbMultiColor.setChecked(true);
			}
			
			// Sets the host's colorType, the section visibility and the title to match whichever
			// button reads as checked. The multi title passes the caller's quantity text as both
			// arguments.
			if (rbAssorted.isChecked()) {
				((TakeOrder)mContext).colorType = COLOR_TYPE_ASSORTED;
				layoutAssorted.setVisibility(View.VISIBLE);
				layoutMultiColor.setVisibility(View.GONE);
				layoutRemains.setVisibility(View.GONE);
				layoutTotal.setVisibility(View.GONE);
				dialog.setTitle("Fill Quantity");
			} else if (rbMultiColor.isChecked()) {
				((TakeOrder)mContext).colorType = COLOR_TYPE_MULTI_COLOR;
				layoutAssorted.setVisibility(View.GONE);
				layoutMultiColor.setVisibility(View.VISIBLE);
				layoutRemains.setVisibility(View.VISIBLE);
				layoutTotal.setVisibility(View.VISIBLE);
				dialog.setTitle(	((TakeOrder)mContext).getColorDialogTitle(inputItemQty.getText().toString(), inputItemQty.getText().toString()));
			}
			// Choosing assorted overwrites the assorted field with the row's saved quantity, which
			// discards anything typed there before switching.
			rbAssorted.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					((TakeOrder)mContext).colorType = COLOR_TYPE_ASSORTED;
					if(edAssortedColorQuantity!=null)
					{
						edAssortedColorQuantity.setText(mOrderOfParticularCategoryBean
							.get(position).getItemQuantity().toString());	
					}
					
					layoutAssorted.setVisibility(View.VISIBLE);
					layoutMultiColor.setVisibility(View.GONE);
					layoutRemains.setVisibility(View.GONE);
					layoutTotal.setVisibility(View.GONE);
					dialog.setTitle("Fill Quantity");
				}
			});
			// Choosing multi color rebuilds the title from the row's saved quantity for both
			// arguments. The remains figure stays as set until a color field changes.
			rbMultiColor.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((TakeOrder)mContext).colorType = COLOR_TYPE_MULTI_COLOR;
					layoutAssorted.setVisibility(View.GONE);
					layoutMultiColor.setVisibility(View.VISIBLE);
					layoutRemains.setVisibility(View.VISIBLE);
					layoutTotal.setVisibility(View.VISIBLE);
					dialog.setTitle(
							
							((TakeOrder)mContext).getColorDialogTitle(mOrderOfParticularCategoryBean
									.get(position).getItemQuantity().toString(),
									mOrderOfParticularCategoryBean.get(position)
											.getItemQuantity().toString()));
				}
			});
			// Hides the remains and total rows again after the sync above, so even a preselected
			// multi-color dialog opens without them. Clicking the multi-color button shows them.
			layoutRemains.setVisibility(View.GONE);
			layoutTotal.setVisibility(View.GONE);

			// The label is 150 wide in small layout, where it shares a row with the field, and 100
			// otherwise.
			TextView lblAssorted = new TextView(mContext);
			if (isSmallLayoutActivated == true) {
				lblAssorted.setLayoutParams(new ViewGroup.LayoutParams(150,
						LayoutParams.WRAP_CONTENT));
			} else {
				lblAssorted.setLayoutParams(new ViewGroup.LayoutParams(100,
						LayoutParams.WRAP_CONTENT));
			}

			
			lblAssorted.setTextSize(17);
			lblAssorted.setText("Assorted");
			lblAssorted.setTextColor(Color.BLACK);
			
			edAssortedColorQuantity
					.setLayoutParams(new ViewGroup.LayoutParams(100,
							LayoutParams.WRAP_CONTENT));
			edAssortedColorQuantity
					.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
			edAssortedColorQuantity
			.setFilters(filters);
			edAssortedColorQuantity.setSingleLine();
			
			// Round-trips the saved quantity through parseInt, so "007" shows as "7". A saved
			// value that is not a plain int makes this line throw before the dialog is shown.
			edAssortedColorQuantity.setText(String
					.valueOf(Integer
							.parseInt((mOrderOfParticularCategoryBean.get(
									position).getItemQuantity()).toString())));
			
			
			layoutAssorted.addView(lblAssorted);
			layoutAssorted.addView(edAssortedColorQuantity);
			
			
			// Parallel arrays: index i holds the row container, label and field for color i of the
			// row. The listeners find fields through these captured arrays.
			LinearLayout capColorLayout[] = new LinearLayout[totalColorOfParticularItem];
			TextView textCapColors[] = new TextView[totalColorOfParticularItem];
			final EditText edItemColorQuantity[] = new EditText[totalColorOfParticularItem];
			// Total and remains both start at the full item quantity. The text watcher updates
			// remains as color fields change.
			txtTotal.setText(mOrderOfParticularCategoryBean.get(position)
					.getItemQuantity().toString());
			txtRemains.setText(mOrderOfParticularCategoryBean.get(position)
					.getItemQuantity().toString());
			// Row-building state. The first iteration creates a row container, the multiplier
			// raises the boundary each time a new row starts, and a row is added to the
			// multi-color section when it fills or when the last color is placed.
			boolean isFirstRow = true;
			LinearLayout linearLayoutCapColor = null;
			int multiplier = 2;
			// Builds one cell per color: label, quantity field, key and text listeners, stock text
			// and prefilled quantity. It then places the cell into the current grid row.
			for (int i = 0; i < totalColorOfParticularItem; i++) {
				capColorLayout[i] = new LinearLayout(mContext);
				capColorLayout[i].setLayoutParams(new ViewGroup.LayoutParams(
						android.view.ViewGroup.LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT));
				
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						125, LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(15, 0, 0, 0);
				textCapColors[i] = new TextView(mContext);
				textCapColors[i].setLayoutParams(layoutParams);
				edItemColorQuantity[i] = new EditText(mContext);
				edItemColorQuantity[i]
						.setLayoutParams(new ViewGroup.LayoutParams(
								95, LayoutParams.WRAP_CONTENT));
				edItemColorQuantity[i]
						.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
				
				edItemColorQuantity[i]
						.setSingleLine();
				edItemColorQuantity[i]
						.setFilters(filters);
				
				// The tag records the field's index. The key listener reads it back to find the
				// next field, or to tell that this is the last one.
				edItemColorQuantity[i].setTag(i);
				// This later call leaves the field in multi-line mode, undoing the setSingleLine()
				// call just above.
				edItemColorQuantity[i].setSingleLine(false);
				// Enter or DPAD center moves focus through the fields. On the last field it
				// submits the dialog in whichever mode is selected, with the same checks and save
				// as the OK button.
				edItemColorQuantity[i].setOnKeyListener(new View.OnKeyListener() {

					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {

						// Acts only on key-down of the two confirm keys and returns true to
						// consume them. Every other key, and every key-up, returns false so normal
						// typing goes through.
						if (event.getAction() == KeyEvent.ACTION_DOWN)

							switch (keyCode) {
							case KeyEvent.KEYCODE_DPAD_CENTER:
							case KeyEvent.KEYCODE_ENTER: {
								final int tag = (Integer) v.getTag();
								// Not the last field: focus moves to field tag+1. For example,
								// with 3 colors, Enter in field 0 goes to field 1, and in field 2
								// it submits.
								if (tag < totalColorOfParticularItem - 1) {
									// Move to the next color field
									edItemColorQuantity[tag + 1]
											.requestFocus();

									// Forces the soft keyboard onto the newly focused field, so
									// typing can go on without tapping it.
									InputMethodManager inputMethodManager = (InputMethodManager) mContext
											.getSystemService(Context.INPUT_METHOD_SERVICE);

									inputMethodManager
											.showSoftInput(
													edItemColorQuantity[tag + 1],
													InputMethodManager.SHOW_FORCED);

								} else if (rbAssorted.isChecked()) {
									/*Checking for assorted color validation*/
									if (edAssortedColorQuantity.getText().toString().equals("")) 
									{
										edAssortedColorQuantity
												.setError(((TakeOrder)mContext)
														.getErrorString("Please fill quantity"));
									} 
									else 
									{
										if(edAssortedColorQuantity.getText().toString().equals("0"))
										{
											edAssortedColorQuantity
											.setError(((TakeOrder)mContext)
													.getErrorString("Invalid quantity"));
										}
										else
										{
										// The try covers parsing, the bean updates and the save. A
										// parse failure, for example a number too large for int,
										// clears the field and opens the error screen.
										try
										{
											// Stores the quantity re-parsed, so "05" is saved as
											// "5". The save call below still receives the raw
											// text.
											mOrderOfParticularCategoryBean
											.get(position)
											.setItemQuantity(	String.valueOf(Integer.parseInt(edAssortedColorQuantity
													.getText().toString ())));
											mOrderOfParticularCategoryBean
											.get(position)
											.setItemTotalPrice
											(
													String
													.valueOf(
														Integer
														.parseInt(edAssortedColorQuantity.getText().toString()) * Double.parseDouble(
																mOrderOfParticularCategoryBean
																.get(position).getItemPrice()
																.toString())));
												
											// Marks the row assorted and blanks every per-color
											// quantity, so no stale color split stays on the row
											// after an assorted save.
											mOrderOfParticularCategoryBean
												.get(position).setItemColorType(
												COLOR_TYPE_ASSORTED);
										for (int i = 0; i < totalColorOfParticularItem; i++) 
										{
										mOrderOfParticularCategoryBean
												.get(position).getColor().get(i)
												.setColorQuantity("");
										}
										
									final String  categoryId=	mOrderOfParticularCategoryBean.get(position).getCategoryId();
										try 
										{
											db.deleteCurrentOrderTempByItemId(mOrderOfParticularCategoryBean.get(position).getItemId());
										} catch (Exception e) {
											e.printStackTrace();
										}
										
										((TakeOrder)mContext).CheckSchemesAndSaveInDB(mOrderOfParticularCategoryBean.get(position).getItemId(),
												edAssortedColorQuantity.getText().toString(),ITEM_EXISTING,
												categoryId);
									
										dialog.dismiss();}
										catch(Exception e)
										{
											edAssortedColorQuantity.setText("");
											Intent intent = new Intent(mContext, ErrorScreen.class);
											
											intent.putExtra("title", "Number error");
											intent.putExtra("description", "Quantity too large to process");
											intent.putExtra("savedCode", "");
											mContext.startActivity(intent);
										}
										
									}
									}
								}
								else if(rbMultiColor.isChecked())
								{
									// Multi-color submit from the keyboard, the same procedure as
									// the OK button's multi branch. It first sums the positive
									// fields.
									selectedItemQuantity =0;
									// Adds only fields that parse above 0. For example, fields
									// "4", "6" and "" give 10. A "0" or negative entry is neither
									// added nor cleared here.
									for (int i = 0; i < totalColorOfParticularItem; i++) {
										if (!edItemColorQuantity[i].getText()
												.toString().equals("")) {
											if (Integer
													.parseInt(edItemColorQuantity[i]
															.getText().toString()) > 0) {
												selectedItemQuantity = selectedItemQuantity
														+ Integer
																.parseInt(edItemColorQuantity[i]
																		.getText()
																		.toString());
											}
										} else if ((edItemColorQuantity[i]
												.getText().toString()
												.equals(""))
												|| ((Integer
														.parseInt(edItemColorQuantity[i]
																.getText()
																.toString()) == 0))) {
											// Reached only for an empty field. There the first
											// test is already true, so the parse in the second
											// test never runs. The row's quantity for that color
											// is blanked.
											mOrderOfParticularCategoryBean
													.get(position).getColor()
													.get(i).setColorQuantity("");
										}
									}
									// Nothing positive was entered, so a toast asks for a quantity
									// and the dialog stays open.
									if (selectedItemQuantity == 0) {
										Toast.makeText(
												mContext,
												"Please fill quantity in any color or choose assorted type",
												Toast.LENGTH_LONG).show();
									} else if (!String.valueOf(
											selectedItemQuantity).equals(
											mOrderOfParticularCategoryBean
													.get(position)
													.getItemQuantity().toString())) {
										// The sum is compared with the row quantity as strings.
										// For example, 10 matches "10" but would not match "010".
										// On a mismatch a toast is shown and nothing is saved.
										Toast.makeText(
												mContext,
												"Multi color quantity not equal to total quantity",
												Toast.LENGTH_LONG).show();
									} else {
										// Copies each field's raw text into its color, including
										// "" and "0". These values replace whatever the blanking
										// loop above set.
										for (int i = 0; i < totalColorOfParticularItem; i++) {
											mOrderOfParticularCategoryBean
													.get(position).getColor()
													.get(i)
													.setColorQuantity(
															edItemColorQuantity[i]
																	.getText()
																	.toString());
										}
										mOrderOfParticularCategoryBean
												.get(position).setItemQuantity(
														String.valueOf(selectedItemQuantity));
										// Line total is the color sum times the price parsed as a
										// double. For example, 10 × 2.5 gives "25.0".
										mOrderOfParticularCategoryBean
										.get(position)
										.setItemTotalPrice
											(
													String
													.valueOf
														(
																selectedItemQuantity * Double.parseDouble(
																		mOrderOfParticularCategoryBean
																		.get(position).getItemPrice()
																		.toString())));
										mOrderOfParticularCategoryBean
										.get(position).setItemColorType(
												COLOR_TYPE_MULTI_COLOR);
										// Dismissed before the save. The handler keeps running, so
										// the delete, the save and the adapter refresh still
										// happen.
										dialog.dismiss();
										final String  categoryId=	mOrderOfParticularCategoryBean.get(position).getCategoryId();
										try 
										{
											db.deleteCurrentOrderTempByItemId(mOrderOfParticularCategoryBean.get(position).getItemId());
										} catch (Exception e) {
											e.printStackTrace();
										}
										
										((TakeOrder)mContext).CheckSchemesAndSaveInDB(mOrderOfParticularCategoryBean.get(position).getItemId(),
												String.valueOf(selectedItemQuantity),ITEM_EXISTING,
												categoryId);
										// Refreshes the host list so the row shows its new
										// quantity.
										adapter.notifyDataSetChanged();
									}
								}
								// Returns true only for the handled confirm keys. Everything else
								// falls through to return false below.
								return true;
							}
							}
						return false;
					}
				});
				
				// Label text depends on stock. When stock applies, a stock row whose size code
				// equals the color code gives "CODE(total)", for example "C1(25)". No match, or a
				// null or empty stock list, gives "CODE(0)". Without stock only the code is shown.
				if (_isStockApplicable) {
					if (mSelectedItemModifyStockList!=null&&mSelectedItemModifyStockList.size()>0)
					{
					boolean isStockExist = false;
					// Scans every stock row. If several match, the last one sets the label.
					for (int j = 0; j < mSelectedItemModifyStockList.size(); j++) 
					{
							if (mSelectedItemModifyStockList.get(j)
									.getSizeCodeStock()
									.equals(mOrderOfParticularCategoryBean
											.get(position).getColor().get(i)
											.getColorCode())) {
								textCapColors[i]
										.setText(mOrderOfParticularCategoryBean
												.get(position).getColor().get(i)
												.getColorCode()
												+ "("
												+ mSelectedItemModifyStockList
														.get(j)
														.getStockTotalQuantity()
												+ ")");
								isStockExist = true;
							}
					}
					if (isStockExist == false) 
					{
						textCapColors[i]
								.setText(mOrderOfParticularCategoryBean
										.get(position).getColor().get(i)
										.getColorCode() + "(0)");
					}
					}
					else
					{
						textCapColors[i]
								.setText(mOrderOfParticularCategoryBean
										.get(position).getColor().get(i)
										.getColorCode() + "(0)");
					}
				} else {
					textCapColors[i].setText(mOrderOfParticularCategoryBean
							.get(position).getColor().get(i).getColorCode());
				}
				
				// A saved color quantity is shown re-parsed ("03" becomes "3"), and an empty one
				// stays empty. A saved value that is not an int throws while the dialog is being
				// built.
				if (!(mOrderOfParticularCategoryBean
					.get(position).getColor().get(i)
					.getColorQuantity().equals("")))
				{
					edItemColorQuantity[i]
							.setText(String
									.valueOf(Integer
											.parseInt((mOrderOfParticularCategoryBean
													.get(position).getColor()
													.get(i).getColorQuantity())
													.toString())));
				}
				else
				{
					edItemColorQuantity[i]
							.setText(mOrderOfParticularCategoryBean
									.get(position).getColor().get(i).getColorQuantity());
				}
				
				capColorLayout[i].addView(textCapColors[i]);
				capColorLayout[i].addView(edItemColorQuantity[i]);
				// Runs only for the first color. It gives focus to field 0 and creates the first
				// row container.
				if (isFirstRow == true) {
					edItemColorQuantity[0].requestFocus();
					linearLayoutCapColor = new LinearLayout(mContext);
					linearLayoutCapColor
							.setLayoutParams(new ViewGroup.LayoutParams(
									android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT));
					isFirstRow = false;
				}

				// Cells below the boundary join the current row. With 4 per row, colors 0–3 share
				// row one, which is added once color 3 is placed, or earlier if the last color
				// comes first, for example with 2 colors.
				if (i < TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG) {

					linearLayoutCapColor.addView(capColorLayout[i]);
					boolean isFirst = true;
					// The row is added here when its final slot is filled. isFirst stops the
					// last-color check below from adding the same row a second time.
					if (i == TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG - 1) {
						layoutMultiColor.addView(linearLayoutCapColor);
						isFirst = false;
					}

					if (i == (totalColorOfParticularItem - 1)
							&& isFirst == true) {
						layoutMultiColor.addView(linearLayoutCapColor);
					}
				} else {
					// Index at the boundary: starts a new row and raises the boundary. For
					// example, at i=4 with multiplier 2 the boundary becomes 8, so colors 4–7
					// share this row, which is added at i=7 or at the last color.
					linearLayoutCapColor = new LinearLayout(mContext);
					linearLayoutCapColor
							.setLayoutParams(new ViewGroup.LayoutParams(
									android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT));

					linearLayoutCapColor.addView(capColorLayout[i]);
					if (isSmallLayoutActivated == true) {
						TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1 * multiplier;
					} else {
						TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4 * multiplier;
					}
					multiplier = multiplier + 1;
					if (i == (totalColorOfParticularItem - 1)) {
						layoutMultiColor.addView(linearLayoutCapColor);
					} else {
						// In small layout every cell opens its own row, so the row is added at
						// once. In normal layout it waits to be filled.
						if (isSmallLayoutActivated == true) {

							layoutMultiColor.addView(linearLayoutCapColor);
						}
					}
				}
				// One watcher per field, but each one re-runs the stock check and the total over
				// all fields, so any single edit refreshes the whole dialog.
				edItemColorQuantity[i].addTextChangedListener(new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						
						
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						
						/*Stock validation of the entered quantities*/
						for (int i = 0; i < totalColorOfParticularItem; i++) 
						{
							// Skips empty fields. The stock check runs only when a stock list
							// exists and the normalised open-order flag is false.
							if(edItemColorQuantity[i]!=null&&!edItemColorQuantity[i].getText().toString().equals("")) 
							{
								try 
								{
									if (  mSelectedItemModifyStockList!=null &&(isOpenOrder)==false) 
									{
										for (int j = 0; j < mSelectedItemModifyStockList.size(); j++) 
										{
											// Stock rows are matched here by size id against color
											// id, not by the code match the labels use.
											if (mSelectedItemModifyStockList.get(j).getSizeIdStock().equals(mOrderOfParticularCategoryBean.get(position).getColor().get(i)
													.getColorId())) 
											{	
												try {
													Log.e("stock val", mSelectedItemModifyStockList.get(j).getStockTotalQuantity());
													Log.e("entered qty", ""+edItemColorQuantity[i].getText().toString());
													// Within stock, the field's error is cleared. Over
													// stock, the field is emptied and the error screen
													// opens. Emptying it fires this watcher again, this
													// time with the field blank. Any parse failure here
													// is silently ignored.
													if(Integer.parseInt(mSelectedItemModifyStockList.get(j).getStockTotalQuantity())>=Integer.parseInt(""+edItemColorQuantity[i].getText().toString()))
													{
														edItemColorQuantity[i].setError(null);
														
													}
													else
													{
														edItemColorQuantity[i].setText("");
														
														Intent intent = new Intent(mContext, ErrorScreen.class);
														
														intent.putExtra("title", "");
														intent.putExtra("description", "Quantity more than stock available");
														intent.putExtra("savedCode", "");
														mContext.startActivity(intent);
													}
												} catch (Exception e) {
												}
												
											}
										}
									}
								} catch (Exception e) 
								{
								}
								
								
							}
						}
						
						// Sums every non-empty field, including zero and negative entries, unlike
						// the submit sums, which take only positive values.
						int total = 0;
						for (int i = 0; i < totalColorOfParticularItem; i++) 
						{
							if(edItemColorQuantity[i] !=null && !edItemColorQuantity[i].getText().toString().equals(""))
							{
								try
								{
									// If a field does not parse as an int, for example "-" alone
									// or too many digits, it is emptied and the error screen is
									// opened.
									total = total
										+ Integer.parseInt(edItemColorQuantity[i].getText().toString());
										Integer.parseInt(edItemColorQuantity[i].getText().toString());
								}catch(Exception e)
								{
									edItemColorQuantity[i].setText("");
									Intent intent = new Intent(mContext, ErrorScreen.class);
									intent.putExtra("title", "Number error");
									intent.putExtra("description", "Quantity entered is more than available stock");
									intent.putExtra("savedCode", "");
									mContext.startActivity(intent);
								}
								
								
							}
						}
						
						//  Remaining quantity against the order quantity
						try
						{
							
							// Remaining is the row quantity minus the field total. For example, 10
							// with "4" and "3" gives 3. The remains text and the title both show
							// it.
							int sub =	Integer.parseInt(mOrderOfParticularCategoryBean.get(position).getItemQuantity().toString())	- (total);
							txtRemains.setText(String.valueOf(sub));
							dialog.setTitle(
							((TakeOrder)mContext).getColorDialogTitle(String.valueOf(sub), String.valueOf(mOrderOfParticularCategoryBean.get(position).getItemQuantity().toString())));
						}catch(Exception e)
						{
							Intent intent = new Intent(mContext, ErrorScreen.class);
							
							intent.putExtra("title", "Number error");
							intent.putExtra("description", "Quantity entered is more than available stock");
							intent.putExtra("savedCode", "");
							mContext.startActivity(intent);
						}
					}
				});
			}
			// OK button: validates and saves in whichever mode is checked, repeating the keyboard
			// submit path.
			Button btnOk = (Button) dialog.findViewById(R.id.btn_color_ok);
			btnOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The running sum is reset before either branch, so a sum left from an earlier
					// failed submit never carries over.
					selectedItemQuantity =0;
					if (rbAssorted.isChecked()) {
						((TakeOrder)mContext).colorType = COLOR_TYPE_ASSORTED;
						if (edAssortedColorQuantity.getText().toString()
								.equals("")) {
							edAssortedColorQuantity
									.setError(	((TakeOrder)mContext)
											.getErrorString("Please fill quantity"));
						} 
						else 
						{
							if(edAssortedColorQuantity.getText().toString().equals("0"))
							{
								edAssortedColorQuantity
								.setError(	((TakeOrder)mContext)
										.getErrorString("Invalid quantity"));
							}
							else
							{
							try
							{
								// Stores the re-parsed quantity on the row, so "08" becomes "8".
								mOrderOfParticularCategoryBean
								.get(position)
								.setItemQuantity(	String.valueOf(Integer.parseInt(edAssortedColorQuantity
										.getText().toString ())));
								mOrderOfParticularCategoryBean
								.get(position)
								.setItemTotalPrice
								(
										String
										.valueOf
											(
													Integer.parseInt(edAssortedColorQuantity
													.getText().toString()) * Double.parseDouble(
															mOrderOfParticularCategoryBean
															.get(position).getItemPrice()
															.toString())));
								mOrderOfParticularCategoryBean
									.get(position).setItemColorType(
											COLOR_TYPE_ASSORTED);
							// Blanks every per-color quantity, because an assorted row carries no
							// color split.
							for (int i = 0; i < totalColorOfParticularItem; i++) {
								mOrderOfParticularCategoryBean
										.get(position).getColor().get(i)
										.setColorQuantity("");
							}
						
						final String  categoryId=	mOrderOfParticularCategoryBean.get(position).getCategoryId();
							try 
							{
								// Deletes the item's temporary rows before the save. Failures here
								// are only printed.
								db.deleteCurrentOrderTempByItemId(mOrderOfParticularCategoryBean.get(position).getItemId());
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							((TakeOrder)mContext).CheckSchemesAndSaveInDB(mOrderOfParticularCategoryBean.get(position).getItemId(),
									edAssortedColorQuantity.getText().toString(),ITEM_EXISTING,
									categoryId);
						
							// Dismissed only once the save call has returned without throwing. An
							// exception skips this and goes to the catch, leaving the dialog open.
							dialog.dismiss();
							}
							catch(Exception e)
							{
								edAssortedColorQuantity.setText("");
								Intent intent = new Intent(mContext, ErrorScreen.class);
								
								intent.putExtra("title", "Number error");
								intent.putExtra("description", "Quantity too large to process");
								intent.putExtra("savedCode", "");
								mContext.startActivity(intent);
							}
							
							
						}}
					} else if (rbMultiColor.isChecked()) 
					{
					
						((TakeOrder)mContext).colorType = COLOR_TYPE_MULTI_COLOR;
						// Sums the positive fields. An empty field blanks that color on the row; a
						// "0" or negative field is left for the commit loop.
						for (int i = 0; i < totalColorOfParticularItem; i++) {
							if (!edItemColorQuantity[i].getText().toString()
									.equals("")) {
								if (Integer
										.parseInt(edItemColorQuantity[i]
												.getText().toString()) > 0) {
									selectedItemQuantity = selectedItemQuantity
											+ Integer
													.parseInt(edItemColorQuantity[i]
															.getText()
															.toString());
								}
							} else if ((edItemColorQuantity[i].getText()
									.toString().equals(""))
									|| ((Integer
											.parseInt(edItemColorQuantity[i]
													.getText().toString()) == 0))) {
								mOrderOfParticularCategoryBean.get(position)
										.getColor().get(i)
										.setColorQuantity("");
							}
						}
						if (selectedItemQuantity == 0) {
							Toast.makeText(
									mContext,
									"Please fill quantity in any color or choose assorted type",
									Toast.LENGTH_LONG).show();
						} else if (!String.valueOf(selectedItemQuantity)
								.equals(mOrderOfParticularCategoryBean.get(
										position).getItemQuantity().toString())) {
							Toast.makeText(
									mContext,
									"Multi color quantity not equal to total quantity",
									Toast.LENGTH_LONG).show();
						} else {
							// Commits every field's raw text, so a color left at "0" is stored as
							// "0" and an empty one as "".
							for (int i = 0; i < totalColorOfParticularItem; i++) {
								mOrderOfParticularCategoryBean.get(position)
										.getColor().get(i)
										.setColorQuantity(edItemColorQuantity[i].getText().toString());
									
							}
							mOrderOfParticularCategoryBean.get(position)
									.setItemQuantity(
											String.valueOf(selectedItemQuantity));

							mOrderOfParticularCategoryBean
							.get(position)
							.setItemTotalPrice
							(
									String
									.valueOf
										(
												selectedItemQuantity * Double.parseDouble(
														mOrderOfParticularCategoryBean
														.get(position).getItemPrice().toString())));
							mOrderOfParticularCategoryBean
								.get(position).setItemColorType(
										COLOR_TYPE_MULTI_COLOR);
							// As in the keyboard path, dismissing first does not stop the delete,
							// the save or the refresh that follow.
							dialog.dismiss();
							final String  categoryId=	mOrderOfParticularCategoryBean.get(position).getCategoryId();
							try 
							{
								db.deleteCurrentOrderTempByItemId(mOrderOfParticularCategoryBean.get(position).getItemId());
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							((TakeOrder)mContext).CheckSchemesAndSaveInDB(mOrderOfParticularCategoryBean.get(position).getItemId(),
									String.valueOf(selectedItemQuantity),ITEM_EXISTING,
									categoryId);
							// Only the multi-color save refreshes the adapter. The assorted branch
							// above does not.
							adapter.notifyDataSetChanged();
						}
					}
					}
			
			});
			// The listener is added after show() and runs on every dismissal, including a
			// successful save.
			dialog.show();
			// This dialog sets the host flag is_Color_dialog_open_or_not to true on dismissal,
			// whereas the other two dialogs clear color_dialog_state.
			dialog.setOnDismissListener(new OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface arg0) {
					((TakeOrder)mContext).is_Color_dialog_open_or_not = true;
				}
			});
			
			
		}

	}

	/**
	 * Opens the per-size dialog for the row at position, on the same layout and shared fields as
	 * showAssortedDialog. It always opens in multi mode. Its keyboard submit always uses multi
	 * validation, and its messages use the host's MULTI_COLOR_SIZE text.
	 */
	public void showMultiColorDialog(Context context,DBManager dbManager,int pos,int qty,List<OrderOfParticularCategoryBean> orderOfParticularCategoryBeans,InputFilter[] filter,boolean isSmall,EditText editText,ArrayAdapter<OrderOfParticularCategoryBean> orderbean,boolean isStockData,List<StockBean> stockBeanList,List<SubCategoryBean> subCategoryBeanList,String subCategory,String itemId,String categoryId,String itemNam,boolean isOpen) {
		mContext=context;
		db=dbManager;
		position=pos;
		selectedItemQuantity=qty;
		mOrderOfParticularCategoryBean=orderOfParticularCategoryBeans;
		filters=filter;
		isSmallLayoutActivated=isSmall;
		inputItemQty=editText;
		adapter=orderbean;
		_isStockApplicable=isStockData;
		mSelectedItemModifyStockList=stockBeanList;
		mSubCategoryList=subCategoryBeanList;
		selectedObjectNumberOfSubCategory=subCategory;
		isOpenOrder=isOpen;
		selecteditemId=itemId;
		selectedCategoryId=categoryId;

		// Same normalisation as in showAssortedDialog: stock checks run only for a caller flag of
		// false with stock applicable.
		if ((!isOpenOrder)&&_isStockApplicable) 
		{
			isOpenOrder=false;	
		}
		else
		{
			isOpenOrder=true;
		}
		
		((TakeOrder)mContext).selectedDistributorId =mOrderOfParticularCategoryBean.get(position).getDistributorId();
		if (isSmallLayoutActivated == true) 
		{
			TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
		} else {
			TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
		}
		// With a null or empty color list the method returns without a dialog.
		if (mOrderOfParticularCategoryBean.get(position).getColor() != null&& mOrderOfParticularCategoryBean.get(position).getColor().size() != 0) 
		{
			totalColorOfParticularItem = mOrderOfParticularCategoryBean.get(position).getColor().size();

			final Dialog dialog = new Dialog(mContext);
			dialog.setContentView(R.layout.color_dialog);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

			LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.lin_layout_color_dialog);
			linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.bg_color));
			final RadioButton rbAssorted = (RadioButton) dialog.findViewById(R.id.rb_assorted);
			final RadioButton rbMultiColor = (RadioButton) dialog.findViewById(R.id.rb_multicolor);
			final LinearLayout layoutAssorted = (LinearLayout) dialog.findViewById(R.id.linearlayout_assorted);
			final LinearLayout layoutMultiColor = (LinearLayout) dialog.findViewById(R.id.linearlayout_multicolor);
			final LinearLayout layoutRemains = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_remains);
			final LinearLayout layoutTotal = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_total);
			final TextView txtRemains = (TextView) dialog.findViewById(R.id.color_dialog_txt_remains);
			final TextView txtTotal = (TextView) dialog.findViewById(R.id.color_dialog_txt_total);

			final EditText edAssortedColorQuantity = new EditText(mContext);
			// Selects a button from the row's stored type. The forced switch below overrides this
			// choice.
			if (mOrderOfParticularCategoryBean.get(position).getItemColorType() == COLOR_TYPE_ASSORTED) 
			{
				rbAssorted.setChecked(true);
			} 
			else if (mOrderOfParticularCategoryBean.get(position).getItemColorType() == COLOR_TYPE_MULTI_COLOR) 
			{
				rbMultiColor.setChecked(true);
			}
			
			
			// Syncs colorType, visibility and title with the checked button. The lines that follow
			// then force multi mode whatever was chosen here.
			if (rbAssorted.isChecked()) {
				((TakeOrder)mContext).colorType = COLOR_TYPE_ASSORTED;
				layoutAssorted.setVisibility(View.VISIBLE);
				layoutMultiColor.setVisibility(View.GONE);
				layoutRemains.setVisibility(View.GONE);
				layoutTotal.setVisibility(View.GONE);
				dialog.setTitle("Fill Quantity");
			} else if (rbMultiColor.isChecked()) {
				((TakeOrder)mContext).colorType = COLOR_TYPE_MULTI_COLOR;
				layoutAssorted.setVisibility(View.GONE);
				layoutMultiColor.setVisibility(View.VISIBLE);
				layoutRemains.setVisibility(View.VISIBLE);
				layoutTotal.setVisibility(View.VISIBLE);
				dialog.setTitle(	((TakeOrder)mContext).getColorDialogTitle(inputItemQty.getText().toString(), inputItemQty.getText().toString()));
			}
			// Forces multi mode, so even an assorted row opens on the size grid. colorType still
			// holds the value from the sync above until a radio button is clicked.
			rbMultiColor.setChecked(true);
			layoutAssorted.setVisibility(View.GONE);
			layoutMultiColor.setVisibility(View.VISIBLE);
			// This title is replaced a few lines below by one built from the quantity for both
			// arguments.
			dialog.setTitle(((TakeOrder)mContext).getColorDialogTitle("0", mOrderOfParticularCategoryBean.get(position).getItemQuantity().toString()));
			layoutRemains.setVisibility(View.VISIBLE);
			layoutTotal.setVisibility(View.VISIBLE);
			
			// Switching to assorted resets the single field to the row's saved quantity and hides
			// the remains and total rows.
			rbAssorted.setOnClickListener(new View.OnClickListener() 
			{

				@Override
				public void onClick(View v) 
				{
					((TakeOrder)mContext).colorType = COLOR_TYPE_ASSORTED;
					
					if(edAssortedColorQuantity!=null)
					{
						edAssortedColorQuantity.setText(mOrderOfParticularCategoryBean
							.get(position).getItemQuantity().toString ());	
					}
					
					layoutAssorted.setVisibility(View.VISIBLE);
					layoutMultiColor.setVisibility(View.GONE);
					layoutRemains.setVisibility(View.GONE);
					layoutTotal.setVisibility(View.GONE);
					dialog.setTitle("Fill Quantity");
				}
			});
			// Switching back to multi builds the title with "0" as its first argument, not with
			// the current remaining figure.
			rbMultiColor.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					((TakeOrder)mContext).colorType = COLOR_TYPE_MULTI_COLOR;
					layoutAssorted.setVisibility(View.GONE);
					layoutMultiColor.setVisibility(View.VISIBLE);
					layoutRemains.setVisibility(View.VISIBLE);
					layoutTotal.setVisibility(View.VISIBLE);
					dialog.setTitle(((TakeOrder)mContext).getColorDialogTitle("0",mOrderOfParticularCategoryBean.get(position).getItemQuantity().toString()));
				}
			});

			// The label reads "Quantity" here instead of "Assorted", with text size 17 in small
			// layout and 20 otherwise.
			TextView lblQuantity = new TextView(mContext);
			if (isSmallLayoutActivated == true) {
				lblQuantity.setLayoutParams(new ViewGroup.LayoutParams(150,LayoutParams.WRAP_CONTENT));
				lblQuantity.setTextSize(17);
			} else 
			{
				lblQuantity.setLayoutParams(new ViewGroup.LayoutParams(100,LayoutParams.WRAP_CONTENT));
				lblQuantity.setTextSize(20);
			}

			lblQuantity.setText("Quantity");
			lblQuantity.setTextColor(Color.BLACK);
			edAssortedColorQuantity.setLayoutParams(new ViewGroup.LayoutParams(100,LayoutParams.WRAP_CONTENT));
			edAssortedColorQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
			edAssortedColorQuantity.setFilters(filters);
			edAssortedColorQuantity.setSingleLine();
			// Prefilled with the raw saved quantity, unlike showAssortedDialog, which re-parses
			// it. Non-integer text therefore does not throw here.
			edAssortedColorQuantity.setText(mOrderOfParticularCategoryBean.get(position).getItemQuantity().toString());
			layoutAssorted.addView(lblQuantity);
			layoutAssorted.addView(edAssortedColorQuantity);
			
			LinearLayout capColorLayout[] = new LinearLayout[totalColorOfParticularItem];
			TextView textCapColors[] = new TextView[totalColorOfParticularItem];
			final EditText edItemColorQuantity[] = new EditText[totalColorOfParticularItem];
			txtTotal.setText(mOrderOfParticularCategoryBean.get(position).getItemQuantity().toString());
			// Remains shows "0" at first, while the title set just below is built from the full
			// quantity. The two agree only after the first field edit runs the watcher.
			txtRemains.setText("0");
			dialog.setTitle(	((TakeOrder)mContext).getColorDialogTitle(
					mOrderOfParticularCategoryBean.get(position).getItemQuantity().toString(), 
					mOrderOfParticularCategoryBean.get(position).getItemQuantity().toString()));
			
			boolean isFirstRow = true;
			LinearLayout linearLayoutCapColor = null;
			int multiplier = 2;
			for (int i = 0; i < totalColorOfParticularItem; i++) {
				capColorLayout[i] = new LinearLayout(mContext);
				capColorLayout[i].setLayoutParams(new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(125,LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(15, 0, 0, 0);
				textCapColors[i] = new TextView(mContext);
				textCapColors[i].setLayoutParams(layoutParams);
				if (isSmallLayoutActivated == true) 
				{
					lblQuantity.setTextSize(17);
				} else
				{
					lblQuantity.setTextSize(20);
				}
				edItemColorQuantity[i] = new EditText(mContext);
				edItemColorQuantity[i].setLayoutParams(new ViewGroup.LayoutParams(95,LayoutParams.WRAP_CONTENT));
				edItemColorQuantity[i].setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
				
				
				edAssortedColorQuantity.setFilters(filters);
				edItemColorQuantity[i].setSingleLine();
				edItemColorQuantity[i].setFilters(filters);
				edItemColorQuantity[i].setTag(i);
				edItemColorQuantity[i].setSingleLine(false);
				// Enter moves focus through the fields. On the last field it always runs the
				// multi-size validation, even if the assorted button is checked.
				edItemColorQuantity[i].setOnKeyListener(new View.OnKeyListener() {

					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) 
					{

						if (event.getAction() == KeyEvent.ACTION_DOWN)

							switch (keyCode) {
							case KeyEvent.KEYCODE_DPAD_CENTER:
							case KeyEvent.KEYCODE_ENTER:
								final int tag = (Integer) v.getTag();
								// For every field but the last, focus and the soft keyboard move
								// on to the next size field.
								if (tag < totalColorOfParticularItem - 1) {
									// Move to the next color field
									edItemColorQuantity[tag + 1].requestFocus();

									InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

									inputMethodManager.showSoftInput(edItemColorQuantity[tag + 1],InputMethodManager.SHOW_FORCED);

								} 
								else 
								{
									// Sums only the positive size entries. Empty fields blank that
									// size on the row, and "0" or negative entries wait for the
									// commit loop.
									selectedItemQuantity =0;
									for (int i = 0; i < totalColorOfParticularItem; i++) {
										if (!edItemColorQuantity[i].getText()
												.toString().equals("")) {
											if (Integer
													.parseInt(edItemColorQuantity[i]
															.getText().toString()) > 0) {
												selectedItemQuantity = selectedItemQuantity
														+ Integer
																.parseInt(edItemColorQuantity[i]
																		.getText()
																		.toString());
											}
										} else if ((edItemColorQuantity[i]
												.getText().toString()
												.equals(""))
												|| ((Integer
														.parseInt(edItemColorQuantity[i]
																.getText()
																.toString()) == 0))) {
											mOrderOfParticularCategoryBean
													.get(position).getColor()
													.get(i).setColorQuantity("");
										}
									}
									if (selectedItemQuantity == 0) 
									{
										// An all-empty or all-zero entry is rejected with a
										// size-specific prompt.
										Toast.makeText(mContext,"Please fill quantity in size or choose assorted type",Toast.LENGTH_LONG).show();
									} 
									else if (!String.valueOf(
											selectedItemQuantity).equals(
											mOrderOfParticularCategoryBean
													.get(position)
													.getItemQuantity().toString())) 
									{
										// The sum differs from the row quantity as a string, so
										// the host's MULTI_COLOR_SIZE text is shown and the dialog
										// stays open.
										Toast.makeText(mContext,((TakeOrder)mContext).MULTI_COLOR_SIZE,Toast.LENGTH_LONG).show();
									}
									else 
									{
										for (int i = 0; i < totalColorOfParticularItem; i++) 
										{
											mOrderOfParticularCategoryBean.get(position).getColor().get(i).setColorQuantity(edItemColorQuantity[i]
															.getText()
															.toString());
										}
										
										mOrderOfParticularCategoryBean.get(position).setItemQuantity(String.valueOf(selectedItemQuantity));
										mOrderOfParticularCategoryBean.get(position).setItemTotalPrice(String.valueOf(selectedItemQuantity * Double.parseDouble(mOrderOfParticularCategoryBean.get(position).getItemPrice().toString())));
										mOrderOfParticularCategoryBean.get(position).setItemColorType(COLOR_TYPE_MULTI_COLOR);
										// Dismisses, then saves. The delete, save and refresh
										// below still run after the dialog closes.
										dialog.dismiss();
										
										
										final String  categoryId=	mOrderOfParticularCategoryBean.get(position).getCategoryId();
										try 
										{
											db.deleteCurrentOrderTempByItemId(mOrderOfParticularCategoryBean.get(position).getItemId());
										} catch (Exception e) {
											e.printStackTrace();
										}
										
										((TakeOrder)mContext).CheckSchemesAndSaveInDB(mOrderOfParticularCategoryBean.get(position).getItemId(),
												String.valueOf(selectedItemQuantity),ITEM_EXISTING,
												categoryId);
										adapter.notifyDataSetChanged();
									}
								}
								return true;
							}
						return false;
					}
				});
			
				
				// Labels follow the same rule as showAssortedDialog: "CODE(stock)" from the last
				// stock row whose size code matches, "CODE(0)" when none matches, and the code
				// alone when stock is not applicable.
				if (_isStockApplicable) {
					if (mSelectedItemModifyStockList!=null&&mSelectedItemModifyStockList.size()>0)
					{
					boolean isStockExist = false;
					for (int j = 0; j < mSelectedItemModifyStockList.size(); j++) 
					{
							if (mSelectedItemModifyStockList.get(j)
									.getSizeCodeStock()
									.equals(mOrderOfParticularCategoryBean
											.get(position).getColor().get(i)
											.getColorCode())) {
								textCapColors[i]
										.setText(mOrderOfParticularCategoryBean
												.get(position).getColor().get(i)
												.getColorCode()
												+ "("
												+ mSelectedItemModifyStockList
														.get(j)
														.getStockTotalQuantity()
												+ ")");
								isStockExist = true;
							}
					}
					if (isStockExist == false) 
					{
						textCapColors[i]
								.setText(mOrderOfParticularCategoryBean
										.get(position).getColor().get(i)
										.getColorCode() + "(0)");
					}
					}
					else
					{
						textCapColors[i]
								.setText(mOrderOfParticularCategoryBean
										.get(position).getColor().get(i)
										.getColorCode() + "(0)");
					}
				} else {
					textCapColors[i].setText(mOrderOfParticularCategoryBean
							.get(position).getColor().get(i).getColorCode());
				}
				
				
				// A non-empty saved size quantity is shown re-parsed, and an empty one stays
				// blank.
				if (!(mOrderOfParticularCategoryBean
					.get(position).getColor().get(i)
					.getColorQuantity().equals("")))
				{
					edItemColorQuantity[i]
							.setText(String
									.valueOf(Integer
											.parseInt((mOrderOfParticularCategoryBean
													.get(position).getColor()
													.get(i).getColorQuantity())
													.toString())));
				}
				else
				{
					edItemColorQuantity[i]
							.setText(mOrderOfParticularCategoryBean
									.get(position).getColor().get(i).getColorQuantity());
					
					
				}
				capColorLayout[i].addView(textCapColors[i]);
				capColorLayout[i].addView(edItemColorQuantity[i]);
				if (isFirstRow == true) {
					edItemColorQuantity[0].requestFocus();
					linearLayoutCapColor = new LinearLayout(mContext);
					linearLayoutCapColor
							.setLayoutParams(new ViewGroup.LayoutParams(
									android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT));
					isFirstRow = false;
				}

				// Same grid placement as showAssortedDialog: 4 cells per row in normal layout,
				// each row added when full or at the last size, and one cell per row in small
				// layout.
				if (i < TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG) {

					linearLayoutCapColor.addView(capColorLayout[i]);
					boolean isFirst = true;
					if (i == TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG - 1) {
						layoutMultiColor.addView(linearLayoutCapColor);
						isFirst = false;
					}

					if (i == (totalColorOfParticularItem - 1)
							&& isFirst == true) {
						layoutMultiColor.addView(linearLayoutCapColor);
					}
				} else {
					linearLayoutCapColor = new LinearLayout(mContext);
					linearLayoutCapColor
							.setLayoutParams(new ViewGroup.LayoutParams(
									android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT));

					linearLayoutCapColor.addView(capColorLayout[i]);
					if (isSmallLayoutActivated == true) {
						TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1 * multiplier;
					} else {
						TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4 * multiplier;
					}
					multiplier = multiplier + 1;
					if (i == (totalColorOfParticularItem - 1)) {
						layoutMultiColor.addView(linearLayoutCapColor);
					} else {
						if (isSmallLayoutActivated == true) {

							layoutMultiColor.addView(linearLayoutCapColor);
						}
					}
				}
				
				// Recomputes stock limits and the remaining figure over all size fields on every
				// edit of any one of them.
				edItemColorQuantity[i].addTextChangedListener(new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						
						
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						
						/*Stock validation of the entered quantities*/
						for (int i = 0; i < totalColorOfParticularItem; i++) 
						{
							if(edItemColorQuantity[i]!=null&&!edItemColorQuantity[i].getText().toString().equals("")) 
							{
								try 
								{
									if (  mSelectedItemModifyStockList!=null &&(isOpenOrder)==false) 
									{
										for (int j = 0; j < mSelectedItemModifyStockList.size(); j++) 
										{
											if (mSelectedItemModifyStockList.get(j).getSizeIdStock().equals(mOrderOfParticularCategoryBean.get(position).getColor().get(i)
													.getColorId())) 
											{	
												try {
													Log.e("stock val", mSelectedItemModifyStockList.get(j).getStockTotalQuantity());
													Log.e("entered qty", ""+edItemColorQuantity[i].getText().toString());
													// A quantity over the matched stock total empties
													// the field and opens the error screen. Emptying it
													// fires the watcher again with a blank field, which
													// that pass skips.
													if(Integer.parseInt(mSelectedItemModifyStockList.get(j).getStockTotalQuantity())>=Integer.parseInt(""+edItemColorQuantity[i].getText().toString()))
													{
														edItemColorQuantity[i].setError(null);
														
													}
													else
													{
														edItemColorQuantity[i].setText("");
														
														Intent intent = new Intent(mContext, ErrorScreen.class);
														
														intent.putExtra("title", "");
														intent.putExtra("description", "Quantity more than stock available");
														intent.putExtra("savedCode", "");
														mContext.startActivity(intent);
													}
												} catch (Exception e) {
												}
												
											}
										}
									}
								} catch (Exception e) 
								{
								}
								
								
							}
						}
						
						int total = 0;
						for (int i = 0; i < totalColorOfParticularItem; i++) 
						{
							if(edItemColorQuantity[i] !=null && !edItemColorQuantity[i].getText().toString().equals(""))
							{
								try
								{
									total = total
										+ Integer.parseInt(edItemColorQuantity[i].getText().toString());
										Integer.parseInt(edItemColorQuantity[i].getText().toString());
								}catch(Exception e)
								{
									edItemColorQuantity[i].setText("");
									Intent intent = new Intent(mContext, ErrorScreen.class);
									intent.putExtra("title", "Number error");
									intent.putExtra("description", "Quantity entered is more than available stock");
									intent.putExtra("savedCode", "");
									mContext.startActivity(intent);
								}
								
								
							}
						}
							
							//  Remaining quantity against the order quantity
							try
							{
								
								// Remaining equals the row quantity minus the total of the
								// non-empty fields. For example, 12 with "5" and "5" shows 2 in
								// both remains and title.
								int sub =	Integer.parseInt(mOrderOfParticularCategoryBean.get(position).getItemQuantity().toString())	- (total);
								
								txtRemains.setText(String.valueOf(sub));
								dialog.setTitle(
								((TakeOrder)mContext).getColorDialogTitle(String.valueOf(sub), String.valueOf(mOrderOfParticularCategoryBean.get(position).getItemQuantity().toString())));
							}catch(Exception e)
							{
								Intent intent = new Intent(mContext, ErrorScreen.class);
								
								intent.putExtra("title", "Number error");
								intent.putExtra("description", "Quantity entered is more than available stock");
								intent.putExtra("savedCode", "");
								mContext.startActivity(intent);
							}
					}
				});
			}
			// OK button: saves assorted or multi according to the checked button. It sets no
			// colorType itself and relies on the radio listeners for that.
			Button btnOk = (Button) dialog.findViewById(R.id.btn_color_ok);
			btnOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (rbAssorted.isChecked()) {
						
						if (edAssortedColorQuantity.getText().toString()
								.equals("")) {
							edAssortedColorQuantity
									.setError(	((TakeOrder)mContext)
											.getErrorString("Please fill quantity"));
						} 
						else 
						{
							if(edAssortedColorQuantity.getText().toString().equals("0"))
							{
								edAssortedColorQuantity
								.setError(	((TakeOrder)mContext)
										.getErrorString("Invalid quantity"));
							}							
							else
							{
							try
							{
								// Stores the typed text as is, without re-parsing. The parse for
								// the price below still rejects non-integer text.
								mOrderOfParticularCategoryBean
								.get(position)
								.setItemQuantity(	edAssortedColorQuantity
										.getText().toString ());
								// Line total is the parsed quantity times the price. A parse
								// failure jumps to the catch, which clears the field and opens the
								// error screen.
								mOrderOfParticularCategoryBean
								.get(position)
								.setItemTotalPrice
								
								(
										String
										.valueOf
											(
												Integer.parseInt(edAssortedColorQuantity
												.getText().toString()) * Double.parseDouble(
														mOrderOfParticularCategoryBean
														.get(position).getItemPrice()
														.toString())));
								mOrderOfParticularCategoryBean
									.get(position).setItemColorType(
											COLOR_TYPE_ASSORTED);
							// Blanks all per-size quantities, because an assorted save keeps only
							// the single total.
							for (int i = 0; i < totalColorOfParticularItem; i++) {
								mOrderOfParticularCategoryBean
										.get(position).getColor().get(i)
										.setColorQuantity("");
							}
						
							final String  categoryId=	mOrderOfParticularCategoryBean.get(position).getCategoryId();
								try 
								{
									db.deleteCurrentOrderTempByItemId(mOrderOfParticularCategoryBean.get(position).getItemId());
								} 
								catch (Exception e) 
								{
									
									e.printStackTrace();
								}
								
								((TakeOrder)mContext).CheckSchemesAndSaveInDB(mOrderOfParticularCategoryBean.get(position).getItemId(),
										edAssortedColorQuantity.getText().toString(),ITEM_EXISTING,
										categoryId);
							
								// Closes only after the save call returns without throwing. An
								// exception goes to the catch and leaves the dialog open.
								dialog.dismiss();}catch(Exception e)
								{
									edAssortedColorQuantity.setText("");
									Intent intent = new Intent(mContext, ErrorScreen.class);
									
									intent.putExtra("title", "Number error");
									intent.putExtra("description", "Quantity too large to process");
									intent.putExtra("savedCode", "");
									mContext.startActivity(intent);
								}
								
								
							}
							
							}
					} else if (rbMultiColor.isChecked()) 
					{
						// Rebuilds the positive-entry sum from zero on each click.
						selectedItemQuantity =0;
						for (int i = 0; i < totalColorOfParticularItem; i++) {
							if (!edItemColorQuantity[i].getText().toString()
									.equals("")) {
								if (Integer
										.parseInt(edItemColorQuantity[i]
												.getText().toString()) > 0) {
									selectedItemQuantity = selectedItemQuantity
											+ Integer
													.parseInt(edItemColorQuantity[i]
															.getText()
															.toString());
								}
							} else if ((edItemColorQuantity[i].getText()
									.toString().equals(""))
									|| ((Integer
											.parseInt(edItemColorQuantity[i]
													.getText().toString()) == 0))) {
								mOrderOfParticularCategoryBean.get(position)
										.getColor().get(i)
										.setColorQuantity("");
							}
						}
						if (selectedItemQuantity == 0) {
							Toast.makeText(
									mContext,
									"Please fill quantity in size or choose assorted type",
									Toast.LENGTH_LONG).show();
						} else if (!String.valueOf(selectedItemQuantity)
								.equals(mOrderOfParticularCategoryBean.get(
										position).getItemQuantity().toString())) {
							// A mismatch between the sum and the row quantity shows the host's
							// MULTI_COLOR_SIZE text and saves nothing.
							Toast.makeText(
									mContext,
									((TakeOrder)mContext).MULTI_COLOR_SIZE,
									Toast.LENGTH_LONG).show();
						} else {
							for (int i = 0; i < totalColorOfParticularItem; i++) {
								mOrderOfParticularCategoryBean.get(position)
										.getColor().get(i)
										.setColorQuantity(edItemColorQuantity[i].getText().toString());
									
							}
							mOrderOfParticularCategoryBean.get(position)
									.setItemQuantity(
											String.valueOf(selectedItemQuantity));	
							
							mOrderOfParticularCategoryBean
							.get(position)
							.setItemTotalPrice
							(
									String
									.valueOf
										(
												selectedItemQuantity * Double.parseDouble(
														mOrderOfParticularCategoryBean
														.get(position).getItemPrice().toString())));
							mOrderOfParticularCategoryBean
								.get(position).setItemColorType(
										COLOR_TYPE_MULTI_COLOR);
							// The dialog closes before the delete and save, which still run in
							// this handler.
							dialog.dismiss();
							final String  categoryId=	mOrderOfParticularCategoryBean.get(position).getCategoryId();
							try 
							{
								db.deleteCurrentOrderTempByItemId(mOrderOfParticularCategoryBean.get(position).getItemId());
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							((TakeOrder)mContext).CheckSchemesAndSaveInDB(mOrderOfParticularCategoryBean.get(position).getItemId(),
									String.valueOf(selectedItemQuantity),ITEM_EXISTING,
									categoryId);
							adapter.notifyDataSetChanged();
						}
					}
					}
			
			});
			dialog.show();
			// Sets the host's is_Color_dialog_open_or_not to true on every dismissal.
			dialog.setOnDismissListener(new OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface arg0) {
					((TakeOrder)mContext).is_Color_dialog_open_or_not = true;
				}
			});
			
			
		}
	}

	/**
	 * Builds the size dialog for the sub-category chosen by selectedObjectNumberOfSubCategory
	 * without touching any order row. A confirmed entry writes the total into the caller's field,
	 * labels the caller's button, and keeps the per-size split in the host's
	 * hashMapSelectedColorList.
	 */
	public void setMultiSizeLayout(Context context, DBManager dbManager,
			InputFilter[] filter, boolean isSmall, EditText editText, Button button, boolean isStockData, List<StockBean> stockBeanList, List<SubCategoryBean> subCategoryBeanList, String subCategory, boolean isOpenOrderNew) {
		mContext=context;
		db=dbManager;
		filters=filter;
		isSmallLayoutActivated=isSmall;
		inputItemQty=editText;
		inputBtnColor=button;
		_isStockApplicable=isStockData;
		mSelectedItemModifyStockList=stockBeanList;
		mSubCategoryList=subCategoryBeanList;
		selectedObjectNumberOfSubCategory=subCategory;
		isOpenOrder=isOpenOrderNew;
		// Same open-order normalisation as the other builders. It gates the over-stock check in
		// this dialog's watcher.
		if ((!isOpenOrder)&&_isStockApplicable) 
		{
			isOpenOrder=false;	
		}
		else
		{
			isOpenOrder=true;
		}
		Log.e("TAG", "child class multi size");
		// Rows hold 3 sizes here in normal layout, not 4 as in the other dialogs. Small layout
		// still uses 1.
		if (isSmallLayoutActivated == true) {
			TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
		} else {
			TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 3;
		}
		// Builds only when the host's category list is non-null and the sub-category list has
		// entries. Otherwise the method returns with no message.
		if(((TakeOrder)mContext).mCategoryList!=null && mSubCategoryList.size()!=0)
		{
			// With no sub-category selected, the error screen opens and no dialog is built.
			if (selectedObjectNumberOfSubCategory==null||selectedObjectNumberOfSubCategory.equals("")) 
			{
				Intent intent = new Intent(mContext, ErrorScreen.class);
				intent.putExtra("title", "Item Selection Error");
				intent.putExtra("description", "Please select any item then fill qunatity...");
				intent.putExtra("savedCode", "");
				mContext.startActivity(intent);
			}
			else
			{
		// The selection string is parsed as an index into the sub-category list. For example, "2"
		// uses the third entry's color list as the sizes.
		totalColorOfParticularItem = mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().size();
		final Dialog dialog = new Dialog(mContext);
		dialog.setContentView(R.layout.color_dialog);
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		LinearLayout linearLayout = (LinearLayout) dialog
				.findViewById(R.id.lin_layout_color_dialog);
		linearLayout.setBackgroundColor(mContext.getResources().getColor(
				R.color.bg_color));
		final RadioButton rbAssorted = (RadioButton) dialog
				.findViewById(R.id.rb_assorted);
		final RadioButton rbMultiColor = (RadioButton) dialog
				.findViewById(R.id.rb_multicolor);

		final LinearLayout layoutAssorted = (LinearLayout) dialog
				.findViewById(R.id.linearlayout_assorted);
		final LinearLayout layoutMultiColor = (LinearLayout) dialog
				.findViewById(R.id.linearlayout_multicolor);
		final LinearLayout layoutRemains = (LinearLayout) dialog
				.findViewById(R.id.color_dialog_ll_remains);
		final LinearLayout layoutTotal = (LinearLayout) dialog
				.findViewById(R.id.color_dialog_ll_total);
		final TextView txtRemains = (TextView) dialog
				.findViewById(R.id.color_dialog_txt_remains);
		final TextView txtTotal = (TextView) dialog
				.findViewById(R.id.color_dialog_txt_total);
		final EditText edAssortedColorQuantity = new EditText(mContext);
		// Starts in multi mode with remains and total hidden. The host's saved colorType then
		// chooses which button is checked.
		rbMultiColor.setChecked(true);

		layoutAssorted.setVisibility(View.GONE);
		layoutMultiColor.setVisibility(View.VISIBLE);
		layoutRemains.setVisibility(View.GONE);
		layoutTotal.setVisibility(View.GONE);
		dialog.setTitle(	((TakeOrder)mContext).getColorDialogTitle(
				inputItemQty.getText().toString(), 
				inputItemQty.getText().toString()));
		// Restores the mode of the previous confirmation from the host's colorType. Any other
		// value keeps multi selected.
		if(((TakeOrder)mContext).colorType==COLOR_TYPE_ASSORTED)
		{
			rbAssorted.setChecked(true);
		}
		else if(((TakeOrder)mContext).colorType==COLOR_TYPE_MULTI_COLOR)
		{
			rbMultiColor.setChecked(true);
		}
		if (rbAssorted.isChecked()) {
			layoutAssorted.setVisibility(View.VISIBLE);
			layoutMultiColor.setVisibility(View.GONE);
			layoutRemains.setVisibility(View.GONE);
			layoutTotal.setVisibility(View.GONE);
			dialog.setTitle("Fill Quantity");
		} else if (rbMultiColor.isChecked()) {
			layoutAssorted.setVisibility(View.GONE);
			layoutMultiColor.setVisibility(View.VISIBLE);
			layoutRemains.setVisibility(View.VISIBLE);
			layoutTotal.setVisibility(View.VISIBLE);
			dialog.setTitle(	((TakeOrder)mContext).getColorDialogTitle(
					inputItemQty.getText().toString(), 
					inputItemQty.getText().toString()));
		}
		// Both radio listeners store the chosen type in the host's colorType, so the next build of
		// this dialog starts in that mode.
		rbAssorted.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((TakeOrder)mContext).colorType = COLOR_TYPE_ASSORTED;
				layoutAssorted.setVisibility(View.VISIBLE);
				layoutMultiColor.setVisibility(View.GONE);
				layoutRemains.setVisibility(View.GONE);
				layoutTotal.setVisibility(View.GONE);
				dialog.setTitle("Fill Quantity");
			}
		});
		rbMultiColor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			 ((TakeOrder)mContext).colorType = COLOR_TYPE_MULTI_COLOR;
				layoutAssorted.setVisibility(View.GONE);
				layoutMultiColor.setVisibility(View.VISIBLE);
				layoutRemains.setVisibility(View.VISIBLE);
				layoutTotal.setVisibility(View.VISIBLE);
				dialog.setTitle(((TakeOrder)mContext).getColorDialogTitle(
						inputItemQty.getText().toString(), 
						inputItemQty.getText().toString()));
			}
		});
		// The label is 150 wide in both layouts.
		TextView lblAssorted = new TextView(context);
		if (isSmallLayoutActivated == true) {
			lblAssorted.setLayoutParams(new ViewGroup.LayoutParams(150,
					LayoutParams.WRAP_CONTENT));
		} else {
			lblAssorted.setLayoutParams(new ViewGroup.LayoutParams(150,
					LayoutParams.WRAP_CONTENT));
		}

		lblAssorted.setTextSize(17);
		lblAssorted.setText("Assorted");

		lblAssorted.setTextColor(Color.BLACK);
		edAssortedColorQuantity
				.setLayoutParams(new ViewGroup.LayoutParams(100,
						LayoutParams.WRAP_CONTENT));
		edAssortedColorQuantity
				.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
		edAssortedColorQuantity
		.setSingleLine();
		// The assorted field starts with the caller's current quantity, not a saved row value.
		edAssortedColorQuantity
		.setText(inputItemQty.getText().toString());
		edAssortedColorQuantity.setFilters(filters);
		layoutAssorted.addView(lblAssorted);
		layoutAssorted.addView(edAssortedColorQuantity);
		LinearLayout capColorLayout[] = new LinearLayout[totalColorOfParticularItem];
		TextView textCapColors[] = new TextView[totalColorOfParticularItem];
		final EditText edItemColorQuantity[] = new EditText[totalColorOfParticularItem];
		// Total and remains start at the caller's quantity text.
		txtTotal.setText(inputItemQty.getText().toString());
		txtRemains.setText(inputItemQty.getText().toString());
		boolean isFirstRow = true;
		LinearLayout linearLayoutCapColor = null;
		int multiplier = 2;
		// One cell per size of the selected sub-category, with labels, stock text and prefill
		// taken from that sub-category's color list.
		for (int i = 0; i < totalColorOfParticularItem; i++) {
			capColorLayout[i] = new LinearLayout(mContext);
			capColorLayout[i].setLayoutParams(new ViewGroup.LayoutParams(
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT));
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					125, LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(15, 0, 0, 0);
			textCapColors[i] = new TextView(context);
			textCapColors[i].setLayoutParams(layoutParams);
			edItemColorQuantity[i] = new EditText(context);
			edItemColorQuantity[i]
					.setLayoutParams(new ViewGroup.LayoutParams(
							95, LayoutParams.WRAP_CONTENT));
			edItemColorQuantity[i]
					.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
			edItemColorQuantity[i]
					.setSingleLine();
			edItemColorQuantity[i]
					.setTag(i);
			edItemColorQuantity[i].setSingleLine(false);
			// This input-type call is applied after the single-line settings above.
			edItemColorQuantity[i].setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
			edItemColorQuantity[i]
					.setFilters(filters);
			// Enter moves focus to the next size field. On the last field it checks the size sum
			// against the caller's quantity and, if they match, writes it back and closes.
			edItemColorQuantity[i].setOnKeyListener(new View.OnKeyListener() {

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {

					if (event.getAction() == KeyEvent.ACTION_DOWN)

						switch (keyCode) {
						case KeyEvent.KEYCODE_DPAD_CENTER:
						case KeyEvent.KEYCODE_ENTER:
							final int tag = (Integer) v.getTag();
							if (tag < totalColorOfParticularItem - 1) {
								// Move to the next size field
								edItemColorQuantity[tag + 1]
										.requestFocus();

								InputMethodManager inputMethodManager = (InputMethodManager) mContext
										.getSystemService(Context.INPUT_METHOD_SERVICE);

								inputMethodManager
										.showSoftInput(
												edItemColorQuantity[tag + 1],
												InputMethodManager.SHOW_FORCED);

							} else {
								((TakeOrder)mContext)
										.selectedItemQuantity = 0;
								((TakeOrder)mContext).colorType = COLOR_TYPE_MULTI_COLOR;
								// This local list is built and logged only. The host's saved list
								// is not changed by the keyboard path, only by the OK button.
								ArrayList<HashMap<String, String>> hashMapSelectedColorList=new ArrayList<HashMap<String,String>>();
								for (int i = 0; i < totalColorOfParticularItem; i++) {
									if (!edItemColorQuantity[i]
											.getText().toString()
											.equals("")) {
										if (Integer
												.parseInt(edItemColorQuantity[i]
														.getText()
														.toString()) > 0) {
											HashMap<String, String> hashMapSizeDetails=new HashMap<String, String>();
											hashMapSizeDetails.put("ITEM_COLOR_ID",mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i).getColorId());
											hashMapSizeDetails.put("ITEM_COLOR_CODE",mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i).getColorCode());
											hashMapSizeDetails.put("ITEM_COLOR_QUANTITY",edItemColorQuantity[i].getText()
															.toString());
											hashMapSelectedColorList.add(hashMapSizeDetails);
											((TakeOrder)mContext).selectedItemQuantity = ((TakeOrder)mContext).selectedItemQuantity
													+ Integer
															.parseInt(edItemColorQuantity[i]
																	.getText()
																	.toString());
										}
									} else 
									
									{
										HashMap<String, String> hashMapSizeDetails=new HashMap<String, String>();
										hashMapSizeDetails.put("ITEM_COLOR_ID","");
										hashMapSizeDetails.put("ITEM_COLOR_CODE","");
										hashMapSizeDetails.put("ITEM_COLOR_QUANTITY","");
										hashMapSelectedColorList.add(hashMapSizeDetails);
									}
								}
								Log.d("TAG", hashMapSelectedColorList+"");
								// No zero check on this path. Only the string match with the
								// caller's quantity text decides. For example, a sum of 6 accepts
								// "6" but rejects "06".
								if (!String.valueOf(
										((TakeOrder)mContext).selectedItemQuantity).equals(
										inputItemQty.getText().toString())) {
									Toast.makeText(
											mContext,
											((TakeOrder)mContext).MULTI_COLOR_SIZE,
											Toast.LENGTH_LONG).show();
								} else {

									// On a match the caller's field is rewritten with the sum and
									// the button reads "Multi color" (lower-case c, unlike the OK
									// path).
									inputItemQty
											.setText(String.valueOf(((TakeOrder)mContext).selectedItemQuantity));
									inputBtnColor
											.setText("Multi color");
									dialog.dismiss();}
								
							}
							return true;
						}
					return false;
				}
			});
			// Same watcher pattern as the other dialogs, but the remaining figure is measured
			// against the caller's quantity field.
			edItemColorQuantity[i].addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					
					/*Stock validation of the entered quantities*/
					for (int i = 0; i < totalColorOfParticularItem; i++) 
					{
						if(edItemColorQuantity[i]!=null&&!edItemColorQuantity[i].getText().toString().equals("")) 
						{
							Log.e("selected object number", selectedObjectNumberOfSubCategory);
							
							try 
							{
								if ( mSelectedItemModifyStockList!=null&&(isOpenOrder)==false) 
								{
									for (int j = 0; j < mSelectedItemModifyStockList.size(); j++) 
									{
										if (mSelectedItemModifyStockList.get(j).getSizeIdStock().equals(mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i)
												.getColorId())) 
										{	
											try {
												
												// Only an over-stock entry is handled: it empties
												// the field, resets remains to the full quantity and
												// opens the error screen. Entries within stock get
												// no error reset, and parse failures are ignored.
												if(Integer.parseInt(mSelectedItemModifyStockList.get(j).getStockTotalQuantity())<Integer.parseInt(""+edItemColorQuantity[i].getText().toString()))
												{
													edItemColorQuantity[i].setText("");
													txtRemains.setText(inputItemQty.getText().toString());
													Intent intent = new Intent(mContext, ErrorScreen.class);
													
													intent.putExtra("title", "");
													intent.putExtra("description", "Quantity more than stock available");
													intent.putExtra("savedCode", "");
													mContext.startActivity(intent);
												}
											} catch (Exception e) {
											}
											
										}
									}
								}
							} catch (Exception e) 
							{
							}
							
							
						}
					}
					
					// Sums every non-empty field. A parse failure empties that field and opens the
					// error screen.
					int total = 0;
					for (int i = 0; i < totalColorOfParticularItem; i++) 
					{
						if(edItemColorQuantity[i] !=null && !edItemColorQuantity[i].getText().toString().equals(""))
						{
							try
							{
								total = total
									+ Integer.parseInt(edItemColorQuantity[i].getText().toString());
									Integer.parseInt(edItemColorQuantity[i].getText().toString());
							}catch(Exception e)
							{
								edItemColorQuantity[i].setText("");
								Intent intent = new Intent(mContext, ErrorScreen.class);
								intent.putExtra("title", "Number error");
								intent.putExtra("description", "Quantity entered is more than available stock");
								intent.putExtra("savedCode", "");
								mContext.startActivity(intent);
							}
							
							
						}
					}
						
						//  Remaining quantity against the entered total quantity
						try
						{
							
							// Remaining is the caller's quantity minus the total. For example, "9"
							// with "4" and "2" gives 3. Non-numeric caller text sends this to the
							// error screen.
							int sub =	Integer.parseInt(inputItemQty.getText().toString())	- (total);
							txtRemains.setText(String.valueOf(sub));
							dialog.setTitle(
							((TakeOrder)mContext).getColorDialogTitle(
									String.valueOf(sub),
									String.valueOf(inputItemQty.getText().toString())));
						}catch(Exception e)
						{
							Intent intent = new Intent(mContext, ErrorScreen.class);
							
							intent.putExtra("title", "Number error");
							intent.putExtra("description", "Quantity entered is more than available stock");
							intent.putExtra("savedCode", "");
							mContext.startActivity(intent);
						}
				}
			
				
			});
			
			
			// Stock labels use the selected sub-category's size codes: last matching stock row's
			// total in brackets, "(0)" when none matches or the list is empty, and the plain code
			// when stock is not applicable.
			if (_isStockApplicable) {
				if(mSelectedItemModifyStockList!=null&&mSelectedItemModifyStockList.size()>0)
				{
				boolean isStockExist = false;
				for (int j = 0; j < mSelectedItemModifyStockList.size(); j++) 
				{
					if (mSelectedItemModifyStockList.get(j)
							.getSizeCodeStock()
							.equals(mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i).getColorCode())) {
						textCapColors[i]
								.setText(mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i).getColorCode()
										+ "("
										+ mSelectedItemModifyStockList.get(j).getStockTotalQuantity() + ")");
						isStockExist = true;
					}
				}
				if (isStockExist == false) 
				{
					textCapColors[i]
							.setText(mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i)
									.getColorCode() + "(0)");
				}
				}
				else
				{
					textCapColors[i]
							.setText(mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i)
									.getColorCode() + "(0)");
				}
			} else 
			{
				textCapColors[i].setText(mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i)
						.getColorCode());
			}
			// Prefill with the previously selected size quantities
			if(((TakeOrder)mContext).hashMapSelectedColorList.size()>=i+1 )
			{
				// Prefills field i from entry i of the host's saved list, read by position. The
				// list's length was checked just above, so only fields with a saved entry are
				// filled.
				if(((TakeOrder)mContext).hashMapSelectedColorList!=null&&((TakeOrder)mContext).hashMapSelectedColorList.size()!=0)
				{
					edItemColorQuantity[i].setText(((TakeOrder)mContext).hashMapSelectedColorList.get(i).get("ITEM_COLOR_QUANTITY"));
				}
			}
			capColorLayout[i].addView(textCapColors[i]);
			capColorLayout[i].addView(edItemColorQuantity[i]);
			if (isFirstRow == true) {
				edItemColorQuantity[0].requestFocus();
				linearLayoutCapColor = new LinearLayout(context);
				linearLayoutCapColor
						.setLayoutParams(new ViewGroup.LayoutParams(
								android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT));
				isFirstRow = false;
			}

			// Cells are grouped in rows of 3 in normal layout. For example, 7 sizes give rows 0–2
			// and 3–5, then 6 alone, added as the last size.
			if (i < TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG) {

				linearLayoutCapColor.addView(capColorLayout[i]);
				boolean isFirst = true;
				if (i == TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG - 1) {
					layoutMultiColor.addView(linearLayoutCapColor);
					isFirst = false;
				}

				if (i == (totalColorOfParticularItem - 1)
						&& isFirst == true) {
					layoutMultiColor.addView(linearLayoutCapColor);
				}
			} else {
				linearLayoutCapColor = new LinearLayout(context);
				linearLayoutCapColor
						.setLayoutParams(new ViewGroup.LayoutParams(
								android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT));

				linearLayoutCapColor.addView(capColorLayout[i]);
				if (isSmallLayoutActivated == true) {
					TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1 * multiplier;
				} else {
					// Raises the boundary by 3 for each new row: 6, then 9, and so on, as the
					// multiplier counts up from 2.
					TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 3 * multiplier;
				}
				multiplier = multiplier + 1;
				if (i == (totalColorOfParticularItem - 1)) {
					layoutMultiColor.addView(linearLayoutCapColor);
				} else {
					if (isSmallLayoutActivated == true) {

						layoutMultiColor.addView(linearLayoutCapColor);
					}
				}
			}
		}
		// OK button: accepts an assorted total, or a per-size split that must add up to the
		// caller's quantity. It writes the result back to the caller's widgets.
		Button btnOk = (Button) dialog.findViewById(R.id.btn_color_ok);
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				((TakeOrder)mContext).selectedItemQuantity = 0;
				// The host's running quantity was zeroed just above, before either branch reads or
				// adds to it.
				if (rbAssorted.isChecked()) {
					
					((TakeOrder)mContext).colorType = COLOR_TYPE_ASSORTED;
					if (edAssortedColorQuantity.getText().toString()
							.equals("")) {
						edAssortedColorQuantity
								.setError(	((TakeOrder)mContext).getErrorString("fill quantity"));
					} 
					else 
					{
						if(edAssortedColorQuantity.getText().toString().equals("0"))
						{
							edAssortedColorQuantity
							.setError(	((TakeOrder)mContext)
									.getErrorString("Invalid quantity"));
						}
						else
						{
						
						
						try
						{
							((TakeOrder)mContext).selectedItemQuantity = Integer.parseInt(edAssortedColorQuantity.getText().toString());
						// If the assorted total equals the caller's current quantity, the saved
						// per-size split is cleared. A different total keeps the old split.
						if ((inputItemQty.getText().toString()).equals(String.valueOf(((TakeOrder)mContext).selectedItemQuantity))) 
						{
							((TakeOrder)mContext).hashMapSelectedColorList.clear();	
						}
						
						
						
						// The caller's field takes the parsed total, so "08" becomes "8". The
						// caller's button then reads "Assorted".
						inputItemQty
								.setText(String
										.valueOf(((TakeOrder)mContext).selectedItemQuantity));
						inputBtnColor.setText("Assorted");
						dialog.dismiss();}
						catch(Exception e)
						{
							edAssortedColorQuantity.setText("");
							Intent intent = new Intent(mContext, ErrorScreen.class);
							
							intent.putExtra("title", "Number error");
							intent.putExtra("description", "Quantity too large to process");
							intent.putExtra("savedCode", "");
							mContext.startActivity(intent);
						}
					}
					}
				} else if (rbMultiColor.isChecked()) 
				{
					((TakeOrder)mContext).colorType = COLOR_TYPE_MULTI_COLOR;
					ArrayList<HashMap<String, String>> hashMapSelectedColorList=new ArrayList<HashMap<String,String>>();
					
					((TakeOrder)mContext).hashMapSelectedColorList=hashMapSelectedColorList;
					// Adds one map per field, except fields that hold 0 or a negative number,
					// which add none. A positive entry gets id, code and quantity, and an empty
					// field gets a map of blanks.
					for (int i = 0; i < totalColorOfParticularItem; i++) {
						if (!edItemColorQuantity[i].getText().toString()
								.equals("")) {
							if (Integer
									.parseInt(edItemColorQuantity[i]
											.getText().toString()) > 0) {
								HashMap<String, String> hashMapSizeDetails=new HashMap<String, String>();
								hashMapSizeDetails.put("ITEM_COLOR_ID",mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i).getColorId());
								hashMapSizeDetails.put("ITEM_COLOR_CODE",mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i).getColorCode());
							
									hashMapSizeDetails.put("ITEM_COLOR_QUANTITY",edItemColorQuantity[i].getText()
											.toString());
									// Stock details come from the stock row whose size id equals
									// the size's color id, and the last match wins. A null stock
									// list gives "0" for all three values. A non-null list with no
									// match leaves those keys absent.
									if(mSelectedItemModifyStockList!=null)
									{
										for (int j = 0; j < mSelectedItemModifyStockList.size(); j++) 
										{
											if (mSelectedItemModifyStockList.get(j).getSizeIdStock().equals(mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i).getColorId())) 
											{
												hashMapSizeDetails.put("ITEM_COLOR_DISTRIBUTOR_SIZE",mSelectedItemModifyStockList.get(j).getDistributorStockQuantity());
												hashMapSizeDetails.put("ITEM_COLOR_NDC_SIZE",mSelectedItemModifyStockList.get(j).getNdcStockQunatity());
												hashMapSizeDetails.put("ITEM_COLOR_TOTAL",mSelectedItemModifyStockList.get(j).getStockTotalQuantity());
											}
										}
									}
									else
									{
										hashMapSizeDetails.put("ITEM_COLOR_DISTRIBUTOR_SIZE","0");
										hashMapSizeDetails.put("ITEM_COLOR_NDC_SIZE","0");
										hashMapSizeDetails.put("ITEM_COLOR_TOTAL","0");
									}
								
								hashMapSelectedColorList.add(hashMapSizeDetails);
								((TakeOrder)mContext).selectedItemQuantity = ((TakeOrder)mContext).selectedItemQuantity
										+ Integer
												.parseInt(edItemColorQuantity[i]
														.getText()
														.toString());
							}
						} else 
						
						{
							// An empty field adds a map with every key blank, which the next build
							// of this dialog uses to prefill that position as empty.
							HashMap<String, String> hashMapSizeDetails=new HashMap<String, String>();
							hashMapSizeDetails.put("ITEM_COLOR_ID","");
							hashMapSizeDetails.put("ITEM_COLOR_CODE","");
							hashMapSizeDetails.put("ITEM_COLOR_QUANTITY","");
							hashMapSizeDetails.put("ITEM_COLOR_DISTRIBUTOR_SIZE","");
							hashMapSizeDetails.put("ITEM_COLOR_NDC_SIZE","");
							hashMapSizeDetails.put("ITEM_COLOR_TOTAL","");
							hashMapSelectedColorList.add(hashMapSizeDetails);
						}
					}
					Log.d("TAG", hashMapSelectedColorList+"");
					// Nothing positive was entered, so a toast asks for a quantity and the dialog
					// stays open.
					if (((TakeOrder)mContext).selectedItemQuantity == 0) {
						Toast.makeText(
								mContext,
								"Please fill quantity in any color or choose assorted type",
								Toast.LENGTH_LONG).show();
					} else if (!String.valueOf(
							((TakeOrder)mContext).selectedItemQuantity).equals(
							inputItemQty.getText().toString())) {
						Toast.makeText(
								mContext,
								"Multi color quantity not equal to total quantity",
								Toast.LENGTH_LONG).show();
					} else {

						// On a match the caller's field takes the sum and the caller's button
						// reads "Multi Color" before the dialog closes.
						inputItemQty
								.setText(String.valueOf(((TakeOrder)mContext).selectedItemQuantity));
						inputBtnColor
								.setText("Multi Color");
						dialog.dismiss();
					}
				}
				}
		
		});
		dialog.show();
		// Clears the host's color_dialog_state flag on every dismissal of this dialog.
		dialog.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface arg0) {
				((TakeOrder)mContext).color_dialog_state = false;
			}
		});
		
		}}
	}

	

}
