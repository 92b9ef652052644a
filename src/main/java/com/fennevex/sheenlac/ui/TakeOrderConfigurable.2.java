package com.fennevex.sheenlac.ui;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.dao.SubCategoryBean;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;

import java.util.ArrayList;
import java.util.HashMap;

public class TakeOrderConfigurable extends TakeOrder {
	/**
	 * Selects whether colour labels carry a stock count in parentheses.
	 */
	private boolean _isStockApplicable = false;

	// Builds the colour quantity dialog for the selected sub-category, with its assorted and
	// multi-colour modes, and checks the entered quantities against the order quantity and stock.
	@Override
	public void setMultiSizeLayout() {
		Log.e("TakeOrder", "child class multi size");

		// The per-row count is rewritten inside the colour loop, so it must be reset here each
		// time the dialog is rebuilt. Otherwise reopening the dialog would start from the last
		// threshold reached.
		if (isSmallLayoutActivated) {
			TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
		} else {
			TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 3;
		}
		
		// Nothing is shown when the sub-category list is empty.
		if (mCategoryList == null || mSubCategoryList.size() == 0)
			return;

		// The selected sub-category is kept as a numeric index string and parsed on every lookup
		// below. Without it, the user is sent to the error screen instead.
		if (selectedObjectNumberOfSubCategory == null
				|| selectedObjectNumberOfSubCategory.equals("")) {
			Intent errorScreen = new Intent(this, ErrorScreen.class);
			errorScreen.putExtra("title", "Item Selection Error");
			errorScreen.putExtra("description",
					"Please select any item then fill qunatity...");
			errorScreen.putExtra("savedCode", "");
			startActivity(errorScreen);
		} else {

			// One quantity row is built per colour of the selected sub-category.
			totalColorOfParticularItem = mSubCategoryList.get(
					Integer.parseInt(selectedObjectNumberOfSubCategory))
					.getColor().size();
			final Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.color_dialog);
			// Resizing keeps the rows visible above the soft keyboard.
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			((LinearLayout) dialog.findViewById(R.id.lin_layout_color_dialog))
					.setBackgroundColor(getResources().getColor(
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
			final TextView totalView = (TextView) dialog
					.findViewById(R.id.color_dialog_txt_total);

			// Multi-colour is the default. A stored colorType then overrides it: 2 means assorted,
			// 3 means multi-colour.
			rbMultiColor.setChecked(true);
			layoutAssorted.setVisibility(View.GONE);
			layoutMultiColor.setVisibility(View.VISIBLE);
			layoutRemains.setVisibility(View.GONE);
			layoutTotal.setVisibility(View.GONE);

			dialog.setTitle(getColorDialogTitle(
					inputItemQty.getText().toString(), inputItemQty.getText()
							.toString()));
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					// Clears the open flag however the dialog is closed.
					color_dialog_state = false;
				}
			});

			if (colorType == 2) {
				rbAssorted.setChecked(true);
			} else if (colorType == 3) {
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

				dialog.setTitle(getColorDialogTitle(inputItemQty.getText()
						.toString(), inputItemQty.getText().toString()));
			}

			rbAssorted.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					colorType = 2;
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
					colorType = 3;
					layoutAssorted.setVisibility(View.GONE);
					layoutMultiColor.setVisibility(View.VISIBLE);
					layoutRemains.setVisibility(View.VISIBLE);
					layoutTotal.setVisibility(View.VISIBLE);
					dialog.setTitle(getColorDialogTitle(inputItemQty.getText()
							.toString(), inputItemQty.getText().toString()));
				}
			});
			// Assorted layout
			TextView txtColorName = new TextView(TakeOrderConfigurable.this);
			if (isSmallLayoutActivated) {

				txtColorName.setLayoutParams(new LayoutParams(150,
						LayoutParams.WRAP_CONTENT));

			} else {
				txtColorName.setLayoutParams(new LayoutParams(150,
						LayoutParams.WRAP_CONTENT));

			}
			txtColorName
			.setTextSize(17);
			txtColorName.setText("Assorted");
			txtColorName.setTextColor(Color.BLACK);

			final EditText edAssorted = new EditText(TakeOrderConfigurable.this);
			edAssorted.setLayoutParams(new LayoutParams(100,
					LayoutParams.WRAP_CONTENT));
			edAssorted.setRawInputType(InputType.TYPE_CLASS_NUMBER);
			edAssorted.setSingleLine();
			edAssorted.setFilters(filters);
			// The assorted field starts at the full order quantity.
			edAssorted.setText(inputItemQty.getText().toString());

			layoutAssorted.addView(txtColorName);
			layoutAssorted.addView(edAssorted);

			// Multicolor layout
			LinearLayout[] layoutToAddColor = new LinearLayout[totalColorOfParticularItem];
			final TextView[] txtColor = new TextView[totalColorOfParticularItem];
			final EditText[] edItemColorQuantity = new EditText[totalColorOfParticularItem];
			// Total and remaining both start at the order quantity. Remaining is recomputed on
			// every edit.
			totalView.setText(inputItemQty.getText().toString());
			txtRemains.setText(inputItemQty.getText().toString());
			boolean isFirst = true;
			boolean isIncrease = true;
			int numberOfColorDisplayed = 2;
			LinearLayout layout = null;
			for (int i = 0; i < totalColorOfParticularItem; i++) {

				layoutToAddColor[i] = new LinearLayout(
						TakeOrderConfigurable.this);
				layoutToAddColor[i].setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

				// TextView
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						125, LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(15, 0, 0, 0);
				txtColor[i] = new TextView(TakeOrderConfigurable.this);
				txtColor[i].setLayoutParams(layoutParams);
				if (isSmallLayoutActivated) {
					txtColor[i].setTextSize(17);
				} else {					
					txtColor[i].setTextSize(20);
				}

				// EditText
				edItemColorQuantity[i] = new EditText(TakeOrderConfigurable.this);
				edItemColorQuantity[i]
						.setInputType(InputType.TYPE_CLASS_NUMBER);
				edItemColorQuantity[i].setLayoutParams(new LayoutParams(95,
						LayoutParams.WRAP_CONTENT));
				edItemColorQuantity[i]
						.setRawInputType(InputType.TYPE_CLASS_NUMBER);
				edItemColorQuantity[i].setSingleLine();
				edItemColorQuantity[i].setFilters(filters);

				// The tag holds the row index, so the key listener can move focus to the next row.
				edItemColorQuantity[i].setTag(i);
				edItemColorQuantity[i].setSingleLine(false);

				edItemColorQuantity[i]
						.setOnKeyListener(new View.OnKeyListener() {

							@Override
							public boolean onKey(View v, int keyCode,
									KeyEvent event) {

								if (event.getAction() == KeyEvent.ACTION_DOWN) {

									// Enter on a row that is not the last moves focus to the next
									// row and forces the keyboard open. Enter on the last row
									// commits the entries like the OK button, but without the
									// stock keys in each entry.
									if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
										int lastPosition = (Integer) v.getTag();
										if (lastPosition < totalColorOfParticularItem - 1) {
											edItemColorQuantity[lastPosition + 1]
													.requestFocus();
											((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
													.showSoftInput(
															edItemColorQuantity[lastPosition + 1],
															InputMethodManager.SHOW_FORCED);
										} else {

											selectedItemQuantity = 0;
											colorType = 3;
											hashMapSelectedColorList = new ArrayList<HashMap<String, String>>();
											// Empty rows add an all-blank entry. Rows above zero
											// add their colour id, code and quantity. Rows of zero
											// add nothing.
											for (int i = 0; i < totalColorOfParticularItem; i++) {

												if (!edItemColorQuantity[i]
														.getText().toString()
														.equals("")) {

													if (Integer
															.parseInt(edItemColorQuantity[i]
																	.getText()
																	.toString()) > 0) {
														HashMap<String, String> hashMap = new HashMap<String, String>();

														hashMap.put(
																"ITEM_COLOR_ID",
																mSubCategoryList
																		.get(Integer
																				.parseInt(selectedObjectNumberOfSubCategory))
																		.getColor()
																		.get(i)
																		.getColorId());
														hashMap.put(
																"ITEM_COLOR_CODE",
																mSubCategoryList
																		.get(Integer
																				.parseInt(selectedObjectNumberOfSubCategory))
																		.getColor()
																		.get(i)
																		.getColorCode());
														hashMap.put(
																"ITEM_COLOR_QUANTITY",
																edItemColorQuantity[i]
																		.getText()
																		.toString());

														hashMapSelectedColorList
																.add(hashMap);

														selectedItemQuantity += Integer
																.parseInt(edItemColorQuantity[i]
																		.getText()
																		.toString());

													}

												} else {
													HashMap<String, String> hashMap = new HashMap<String, String>();

													hashMap.put(
															"ITEM_COLOR_ID", "");
													hashMap.put(
															"ITEM_COLOR_CODE",
															"");
													hashMap.put(
															"ITEM_COLOR_QUANTITY",
															"");

													hashMapSelectedColorList
															.add(hashMap);
												}
											}

											Log.d("TakeOrder","" + hashMapSelectedColorList);

											// Returning true consumes the key and leaves the
											// dialog open for correction.
											if (selectedItemQuantity == 0) {
												Toast.makeText(
														TakeOrderConfigurable.this,
														"Please fill quantity in any color or choose assorted type",
														Toast.LENGTH_LONG)
														.show();

												return true;
											} else {

												// The sum is compared as text with the order
												// quantity field. Colours of 2 and 3 pass only if
												// that field reads exactly "5"; "05" fails.
												if (!String
														.valueOf(
																selectedItemQuantity)
														.equals(inputItemQty
																.getText().toString())) {
													Toast.makeText(
															TakeOrderConfigurable.this,
															MULTI_COLOR_SIZE,
															Toast.LENGTH_LONG)
															.show();

													return true;
												} else {

													// On success the sum is written back as the order
													// quantity.
													inputItemQty
															.setText(String
																	.valueOf(selectedItemQuantity));
													inputBtnColor
															.setText("Multi color");
													dialog.dismiss();

												}
											}
										}
										// Only Enter and D-pad centre key-downs are consumed; all
										// other keys pass through.
										return true;
									}
								}
								return false;
							}

						});
				if (_isStockApplicable) {

					if (mSelectedItemModifyStockList != null
							&& mSelectedItemModifyStockList.size() > 0) {
						boolean isFound = false;
						for (int j = 0; j < mSelectedItemModifyStockList
								.size(); j++) {
							// Stock labels match on colour code here, while the watcher and the OK
							// button match on colour id. A colour with no stock entry shows "(0)".
							if (mSelectedItemModifyStockList
									.get(j)
									.getSizeCodeStock()
									.equals(mSubCategoryList
											.get(Integer
													.parseInt(selectedObjectNumberOfSubCategory))
											.getColor().get(i).getColorCode())) {
								isFound = true;
								// The label reads as the colour code followed by the stock total
								// in parentheses, e.g. a total of 12 gives "code(12)".
								String htmlString = mSubCategoryList
										.get(Integer
												.parseInt(selectedObjectNumberOfSubCategory))
										.getColor().get(i).getColorCode()
										+ "("
										+ mSelectedItemModifyStockList.get(j)
												.getStockTotalQuantity() + ")";
								txtColor[i].setText(htmlString);
							}
						}
						if (!isFound) {
							txtColor[i]
									.setText(mSubCategoryList
											.get(Integer
													.parseInt(selectedObjectNumberOfSubCategory))
											.getColor().get(i).getColorCode()
											+ "(0)");
						}
					} else {
						txtColor[i].setText(mSubCategoryList
								.get(Integer
										.parseInt(selectedObjectNumberOfSubCategory))
								.getColor().get(i).getColorCode()
								+ "(0)");
					}

				} else {
					txtColor[i].setText(mSubCategoryList
							.get(Integer
									.parseInt(selectedObjectNumberOfSubCategory))
							.getColor().get(i).getColorCode());
				}
				edItemColorQuantity[i].addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						
						// Every row is rechecked against stock on each keystroke, not just the
						// edited one. A stock entry matches a colour by colour id. Open orders
						// skip this check.
						for (int j = 0; j < totalColorOfParticularItem; j++) {
							if(edItemColorQuantity[j] != null && !edItemColorQuantity[j].getText().toString().equals("")){
								try{
									
									if(mSelectedItemStockList != null && !isOpenOrder){
										
										for (int k = 0; k < mSelectedItemStockList.size(); k++) {
											
											if (mSelectedItemStockList.get(k).getSizeIdStock()
													.equals(mSubCategoryList.get(Integer
																.parseInt(selectedObjectNumberOfSubCategory))
																.getColor().get(j).getColorId())) {
											
												try{
													// A stock total or entry that does not parse is
													// ignored here. Only a parsed entry larger than the
													// stock total clears the row.
													if(Integer.parseInt(mSelectedItemStockList.get(k).getStockTotalQuantity()) < Integer.parseInt(edItemColorQuantity[j]
																.getText().toString() + "")){
													
														// Clearing the field re-enters this watcher, so the
														// remaining count is recomputed with the cleared row
														// counted as zero.
														edItemColorQuantity[j].setText("");
														
														txtRemains
															.setText(inputItemQty
																	.getText()
																	.toString());
														
														Intent errorScreen = new Intent(TakeOrderConfigurable.this, ErrorScreen.class);
	
														errorScreen.putExtra("title", "");
													
														errorScreen.putExtra("description","Quantity more than stock available");
														errorScreen.putExtra("savedCode", "");
														
														startActivity(errorScreen);
														
													}
												}catch(Exception e){
													
												}
											}
										}
									}
								}catch(Exception e){
									
								}
							}
						}
						
						
						// A row that cannot be parsed as an int, such as a value past the int
						// range, is cleared and left out of the sum.
						int sum = 0;
						for (int j = 0; j < totalColorOfParticularItem; j++) {
							if(edItemColorQuantity[j] != null && !edItemColorQuantity[j].getText().toString().equals("")){
								try{
									sum += Integer.parseInt(edItemColorQuantity[j]
											.getText().toString());
								}catch(Exception e){
									edItemColorQuantity[j].setText("");
									
									Intent errorScreen = new Intent(TakeOrderConfigurable.this, ErrorScreen.class);

									errorScreen.putExtra("title", "Number error");
								
									errorScreen.putExtra("description","Quantity entered is more than available stock");
									errorScreen.putExtra("savedCode", "");
									
									startActivity(errorScreen);
								}
							}
						}

						try {
							// Remaining is the order quantity minus the row sum and can go
							// negative. For example, an order of 10 with rows 4 and 3 leaves 3. An
							// order quantity that is not a number opens the error screen instead.
							int remainedQty = Integer.parseInt(inputItemQty
									.getText().toString()) - sum;
							txtRemains.setText(remainedQty + "");

							dialog.setTitle(getColorDialogTitle(new StringBuilder(String.valueOf(remainedQty)).toString(),
							inputItemQty.getText().toString()));
							
						}catch(Exception e){
							Intent errorScreen = new Intent(TakeOrderConfigurable.this, ErrorScreen.class);

							errorScreen.putExtra("title", "Number error");
						
							errorScreen.putExtra("description","Quantity entered is more than available stock");
							errorScreen.putExtra("savedCode", "");
							
							startActivity(errorScreen);
						}
					}
				});
				
				
				// The saved list is read by position, so entry i fills row i only while every
				// earlier row added exactly one entry. A row that held "0" added none, which
				// shifts later entries up by one.
				if (hashMapSelectedColorList.size() >= (i + 1)
						&& hashMapSelectedColorList != null
						&& hashMapSelectedColorList.size() != 0) {
					edItemColorQuantity[i].setText(hashMapSelectedColorList
							.get(i).get("ITEM_COLOR_QUANTITY"));
				}

				layoutToAddColor[i].addView(txtColor[i]);

				layoutToAddColor[i].addView(edItemColorQuantity[i]);

				if (isFirst) {
					// Focus starts on the first colour row.
					edItemColorQuantity[0].requestFocus();
					layout = new LinearLayout(TakeOrderConfigurable.this);
					layout.setLayoutParams(new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
					isFirst = false;
				}

				// Rows are packed into horizontal strips. The threshold grows by the per-row count
				// each time a strip is started. For example, with 3 per row and 7 colours the
				// strips hold 3, 3 and 1 entries.
				if (i < TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG) {

					layout.addView(layoutToAddColor[i]);
					isIncrease = true;
					if (i == TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG - 1) {
						layoutMultiColor.addView(layout);
						isIncrease = false;

					}
					if (i == totalColorOfParticularItem - 1 && isIncrease) {

						layoutMultiColor.addView(layout);
					}

				} else {
					// Every colour past the current threshold starts a new strip. On large screens
					// the strip is attached when its last slot fills (526) or at the last colour
					// (551). On small screens it is attached at once, because each strip holds
					// only one colour.
					layout = new LinearLayout(TakeOrderConfigurable.this);
					layout.setLayoutParams(new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
					layout.addView(layoutToAddColor[i]);
					if(isSmallLayoutActivated){
						TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1
								* numberOfColorDisplayed;
					}else{
						TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 3
								* numberOfColorDisplayed;
					}					

					numberOfColorDisplayed++;
					if (i == totalColorOfParticularItem - 1) {
						layoutMultiColor.addView(layout);
					} else if(isSmallLayoutActivated){
						layoutMultiColor.addView(layout);
					}

				}

			}
		
			Button btnOk = (Button) dialog.findViewById(R.id.btn_color_ok);

			btnOk.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The running sum is reset before each OK, so repeated presses do not
					// accumulate.
					selectedItemQuantity = 0;
					if (rbAssorted.isChecked()) {
						colorType = 2;
						if (edAssorted.getText().toString().equals("")) {
							edAssorted.setError(getErrorString("fill quantity"));
						} else if (edAssorted.getText().toString().equals("0")) {
							edAssorted
									.setError(getErrorString("Invalid quantity"));
						}else {
							try {
								selectedItemQuantity = Integer
										.parseInt(edAssorted.getText()
												.toString());
								// Assorted orders carry no per-colour entries, so any earlier
								// colour split is dropped.
								hashMapSelectedColorList.clear();
								inputItemQty.setText(String
										.valueOf(selectedItemQuantity));
								inputBtnColor.setText("Assorted");
								dialog.dismiss();
							} catch (Exception e) {
								edAssorted.setText("");

								Intent errorScreen = new Intent(TakeOrderConfigurable.this,
										ErrorScreen.class);

								errorScreen.putExtra("title", "Number error");

								errorScreen.putExtra("description",
										"Quantity too large to process");
								errorScreen.putExtra("savedCode", "");

								startActivity(errorScreen);
							}

						}
					} else if (rbMultiColor.isChecked()) {
						colorType = 3;
						// A fresh list is built on each OK, replacing the previous split.
						hashMapSelectedColorList = new ArrayList<HashMap<String, String>>();
						for (int i = 0; i < totalColorOfParticularItem; i++) {
							if (!edItemColorQuantity[i].getText().toString()
									.equals("")) {

								if (Integer.parseInt(edItemColorQuantity[i]
										.getText().toString()) > 0) {
									HashMap<String, String> hashMap = new HashMap<String, String>();

									hashMap.put("ITEM_COLOR_ID",
											mSubCategoryList
													.get(Integer
															.parseInt(selectedObjectNumberOfSubCategory))
													.getColor().get(i)
													.getColorId());
									hashMap.put("ITEM_COLOR_CODE",
											mSubCategoryList
													.get(Integer
															.parseInt(selectedObjectNumberOfSubCategory))
													.getColor().get(i)
													.getColorCode());
									hashMap.put("ITEM_COLOR_QUANTITY",
											edItemColorQuantity[i].getText()
													.toString());
									
									// Stock columns come from the stock entry with the same colour
									// id. With no stock list they are "0". With a list but no
									// matching entry, these keys are left out.
									if (mSelectedItemStockList != null) {

										for (int j = 0; j < mSelectedItemStockList
												.size(); j++) {
											if (mSelectedItemStockList
													.get(j)
													.getSizeIdStock()
													.equals(mSubCategoryList
															.get(Integer
																	.parseInt(selectedObjectNumberOfSubCategory))
															.getColor().get(i)
															.getColorId())) {
												hashMap.put(
														"ITEM_COLOR_DISTRIBUTOR_SIZE",
														mSelectedItemStockList
																.get(j)
																.getDistributorStockQuantity());
												hashMap.put(
														"ITEM_COLOR_NDC_SIZE",
														mSelectedItemStockList
																.get(j)
																.getNdcStockQunatity());
												hashMap.put(
														"ITEM_COLOR_TOTAL",
														mSelectedItemStockList
																.get(j)
																.getStockTotalQuantity());
											}
										}
									} else {
										hashMap.put("ITEM_COLOR_DISTRIBUTOR_SIZE",
												"0");
										hashMap.put("ITEM_COLOR_NDC_SIZE", "0");
										hashMap.put("ITEM_COLOR_TOTAL", "0");
									}
									hashMapSelectedColorList.add(hashMap);

									selectedItemQuantity += Integer
											.parseInt(edItemColorQuantity[i]
													.getText().toString());

								}

							} else {
								// Empty rows still add a blank entry, with all six keys set to "".
								HashMap<String, String> hashMap = new HashMap<String, String>();

								hashMap.put("ITEM_COLOR_ID", "");
								hashMap.put("ITEM_COLOR_CODE", "");
								hashMap.put("ITEM_COLOR_QUANTITY", "");
								hashMap.put("ITEM_COLOR_DISTRIBUTOR_SIZE", "");
								hashMap.put("ITEM_COLOR_NDC_SIZE", "");
								hashMap.put("ITEM_COLOR_TOTAL", "");

								hashMapSelectedColorList.add(hashMap);
							}
						}
						Log.d("TakeOrder","" + hashMapSelectedColorList);
						
						// A zero total keeps the dialog open, so the user can enter colours or
						// switch to assorted.
						if (selectedItemQuantity == 0) {
							Toast.makeText(
									TakeOrderConfigurable.this,
									"Please fill quantity in any color or choose assorted type",
									Toast.LENGTH_LONG).show();

							return;
						}else{
							
							// The dialog closes only when the colour sum equals the order quantity
							// text exactly.
							if (!String
									.valueOf(selectedItemQuantity)
									.equals(inputItemQty
											.getText().toString())) {
								Toast.makeText(
										TakeOrderConfigurable.this,
										"Multi color quantity not equal to total quantity",
										Toast.LENGTH_LONG).show();

								return;
							}else {
								
								inputItemQty.setText(String
										.valueOf(selectedItemQuantity));
								inputBtnColor.setText("Multi Color");
								dialog.dismiss();
								
							}	
						}
						
					}
				}
			});

			dialog.show();
		}
	}

}
