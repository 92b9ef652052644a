/*
 * Adapts the order-taking screen to two switches from the view configuration: one shows or hides
 * the scheme button, the other decides whether stock figures are used. With stock off, the order
 * lists use the nested stock-free adapter. Its row buttons open no-colour, assorted or
 * multi-colour editors that rewrite a line's quantity and price and pass the line back to
 * CheckSchemesAndSaveInDB. Adding and confirming both go through validateAndAddOrder; confirm may
 * run it from a background task that waits on the UI thread, then starts the confirm task after
 * three seconds. The dialogs and the add path share colorType and selectedItemQuantity.
 */
package com.fennevex.sheenlac.ui;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.utility.ProjectUtil;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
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
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import com.fennevex.sheenlac.dao.SubCategoryBean;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;
import java.util.ArrayList;
import com.fennevex.sheenlac.dao.OrderOfParticularCategoryBean;
import java.util.List;
import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class TakeOrderConfigurable extends TakeOrder {

    /**
     * Holds this screen's on/off flags keyed by parameter id. initView replaces this empty map
     * with the one ProjectUtil.getScreenIds builds, and afterwards only the keys "32" and "29" are
     * read from it.
     */
    HashMap<String, Boolean> parameters = new LinkedHashMap<>();
    /**
     * Decides whether btnSchemes is visible. It is set once in initView from key "32" and never
     * cleared, so it reflects the configuration as it was when the screen was set up.
     */
    private boolean _isSchemeOnOrOff = false;
    /**
     * Set from key "29". When false, both order lists use OrderCategoryListWithoutStockAdapter and
     * checkStockOrWithoutStock opens this class's colour dialog. When true, the parent's adapters
     * and dialog are used, and the colour labels built in this class show stock totals beside each
     * code.
     */
    private boolean _isStockApplicable = false;

    /**
     * Runs the parent's setup, reads the two switches, then attaches new listeners to the colour,
     * add and confirm buttons. setOnClickListener keeps only the last listener, so these take the
     * place of any listener already on those buttons.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must run first: everything below reads db, the input fields, btnSchemes and
        // OrderCategoryList, and these have to be ready before this class touches them.
        super.initView(savedInstanceState);
        // Both keys read below must be present in the returned map. get returns a Boolean that
        // each if unboxes, so a missing key throws a NullPointerException instead of reading as
        // false.
        parameters = ProjectUtil.getScreenIds(db.getViewConfiguration(), 10003);
        // Key "32" switches schemes on. A false value leaves the field at its default of false.
        if (parameters.get("32"))
        {
            _isSchemeOnOrOff=true;
        }
        // Key "29" switches stock on in the same way.
        if (parameters.get("29")){
            _isStockApplicable=true;
        }

        // GONE also frees the button's space in the layout, unlike INVISIBLE, so the rest of the
        // bar closes up when schemes are off.
        if(_isSchemeOnOrOff){
            btnSchemes.setVisibility(View.VISIBLE);
        }else {
            btnSchemes.setVisibility(View.GONE);
        }

        // Without stock, the category list gets the stock-free adapter over the same
        // mOrderOfParticularCategory list, so each row's buttons open this class's editors. With
        // stock on, the adapter already set on the list stays as it is.
        if(!_isStockApplicable)//Not Applicable
        {
            OrderCategoryListWithoutStockAdapter adapter = new OrderCategoryListWithoutStockAdapter(TakeOrderConfigurable.this, R.layout.take_order_list_item, mOrderOfParticularCategory);
            OrderCategoryList.setAdapter(adapter);
        }
        // Opens the colour quantity dialog only while color_dialog_state is false.
        // checkStockOrWithoutStock sets it true when it goes ahead, and the dialog's dismiss
        // listener sets it false again, so taps made while a dialog is open do nothing.
        inputBtnColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no item is selected, checkStockOrWithoutStock leaves the flag unchanged, so
                // the next tap simply tries again.
                if (color_dialog_state == false) {
                    checkStockOrWithoutStock();
                }
            }
        });

        // Add and confirm share validateAndAddOrder. Its boolean result is ignored here because
        // the method itself shows the field errors, the error screen or the success toast.
        inputBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndAddOrder();
            }
        });
        //Confirm Order Start
        if (takeOrderBtnConfirm != null) {
            // Confirm tries its routes in order. If saved distributor data exists it confirms at
            // once. Otherwise it decides, from itemCode and the contents of the three input
            // fields, whether the typed item must be validated and saved first.
            takeOrderBtnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // itemCode is the array the typed code is matched against in
                    // validateAndAddOrder. Its length picks the branch further down and is also
                    // printed to standard output.
                    int arr_count = itemCode.length;


                    System.out.println(arr_count);
                    // When ischeckField passes and the database already holds order data for at
                    // least one distributor, confirm straight away and return, skipping the
                    // typed-item handling entirely.
                    if (ischeckField()) {
                        try {
                            SoloApplication application = (SoloApplication) getApplication();
                            // A failing query is printed and swallowed, so
                            // distinctDistributorDataListOfOrder keeps whatever value it held
                            // before this click.
                            distinctDistributorDataListOfOrder = db.GetDistinctDistributorDataOfOrder();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        // A null or empty list means nothing is saved yet, so control falls
                        // through to the field checks below.
                        if (distinctDistributorDataListOfOrder != null && distinctDistributorDataListOfOrder.size() != 0) {
                            new FetchDistinctDistributorDataListOfOrderConfirm().execute();
                            return;
                        }
                    }

                    // No item codes loaded. If every field is valid, the typed item is validated
                    // and saved, and confirm starts only on success. If not, validation still runs
                    // so that its errors appear on the inputs, and nothing is confirmed.
                    if (itemCode.length == 0) {
                        if (isAllFieldValidToConfirm())
                        {
                           if(validateAndAddOrder()){
                               new FetchDistinctDistributorDataListOfOrderConfirm().execute();
                           }
                        }else{

                            validateAndAddOrder();
                        }
                    } else {
                        // Codes loaded and every field valid: the check moves to
                        // ValidateAndAddOrderAsynTask, which confirms through the delayed wrapper
                        // only after a successful save.
                        if (isAllFieldValidToConfirm()) {
                            new ValidateAndAddOrderAsynTask().execute();
                        } else {
                            // Fields incomplete: the first of code, name and quantity that holds
                            // text decides the route. The typed item is validated and confirm
                            // starts only if validateAndAddOrder reports a save.
                            if (!inputItemCode.getText().toString().equals("") && !inputItemCode.getText().toString().equals(null)) {
                              if(validateAndAddOrder()){
                                  new FetchDistinctDistributorDataListOfOrderConfirm().execute();
                              }
                            } else {

                                // Code empty, name filled: the same validate-then-confirm rule
                                // applies.
                                if (!inputItemName.getText().toString().equals("") && !inputItemName.getText().toString().equals(null)) {
                                    if(validateAndAddOrder()){
                                        new FetchDistinctDistributorDataListOfOrderConfirm().execute();
                                    }
                                } else {

                                    // Code and name empty, quantity filled: the same rule again.
                                    if (!inputItemQty.getText().toString().equals("") && !inputItemQty.getText().toString().equals(null)) {
                                        if(validateAndAddOrder()){
                                            new FetchDistinctDistributorDataListOfOrderConfirm().execute();
                                        }
                                    } else {
                                        // All three fields empty: there is nothing to add, so the
                                        // existing order is confirmed directly.
                                        new FetchDistinctDistributorDataListOfOrderConfirm().execute();
                                    }
                                }
                            }
                        }
                    }


                }
            });
        }

        //Confirm Order End
    }

    /**
     * Shows a blocking progress dialog, waits 3000 ms on a Timer thread, then starts
     * FetchDistinctDistributorDataListOfOrderConfirm through a handler on the calling thread and
     * closes the dialog. ValidateAndAddOrderAsynTask calls this from onPostExecute, which runs on
     * the UI thread.
     */
    public void fetchDistinctDistributorDataListOfOrderConfirm() {
        final ProgressDialog pd = new ProgressDialog(this);
        // Neither an outside touch nor the back key closes the dialog, so the user cannot act on
        // the screen until the confirm task has been started.
        pd.setCanceledOnTouchOutside(false);
        pd.setCancelable(false);
        pd.setMessage("Please wait...");
        pd.show();
        // Created on the calling thread and bound to its looper. The runnable posted from the
        // Timer thread therefore runs back on the UI thread, where the task has to be executed and
        // the dialog dismissed.
        final Handler handler = new Handler();
        // Timer callbacks run on the Timer's own background thread, which must not touch views.
        // The callback therefore only hands the work to handler.
        final Timer timer = new Timer();
        // Start the confirm task on the UI thread after a 3 second delay
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Posting moves the work off the Timer thread. The 3000L argument below is the
                // single delay in milliseconds before this callback runs once.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is dismissed and the timer cancelled only after execute
                        // returns normally. An exception from execute is printed and skips both
                        // steps.
                        try {
                            new FetchDistinctDistributorDataListOfOrderConfirm().execute();
                            pd.dismiss();
                            // Cancelling lets the Timer's thread end once its single job has run;
                            // it would otherwise stay alive with nothing left to do.
                            timer.cancel();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        }, 3000L);
    }

    /**
     * Runs validateAndAddOrder on the UI thread while its own worker thread waits for the answer,
     * then confirms on success. The worker exists only to wait; the validation itself never runs
     * off the UI thread.
     */
    class ValidateAndAddOrderAsynTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Starts true and is overwritten with the validation result. It is written on the UI
         * thread and read by the worker after the latch opens, and CountDownLatch guarantees that
         * the worker sees the value written before countDown.
         */
        boolean validAndAddOrder = true;
        @Override
        protected Boolean doInBackground(Void... voids) {
             // A count of one, opened exactly once when the posted runnable finishes.
             final CountDownLatch latch = new CountDownLatch(1);
             // Posted instead of run inline because doInBackground runs on a worker thread, while
             // validateAndAddOrder must run where views may be touched.
             runOnUiThread(new Runnable() {
                 @Override
                 public void run() {
                     // validateAndAddOrder reads and changes views, so it is posted to the UI
                     // thread rather than run here, and this thread waits for its result.
                     try {
                         validAndAddOrder = validateAndAddOrder();
                     } finally {
                         // Counting down in finally releases the waiting worker even if the
                         // validation throws.
                         latch.countDown();
                     }
                 }
             });
            try {
                // Blocks the worker, not the UI thread. Waiting here on the UI thread would never
                // end, because the runnable needs that same thread in order to run.
                latch.await();
            } catch (InterruptedException e) {
                // An interrupted wait counts as a failed save, so no confirm follows.
                return false;
            }
            // Printed to standard output rather than the Android log.
            System.out.println("MyAsynTask is :"+validAndAddOrder);

            return validAndAddOrder;
        }

        /**
         * Runs on the UI thread with the value returned by doInBackground. A false result leaves
         * the screen as the validation errors left it.
         */
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // doInBackground only ever returns true or false, so unboxing here cannot meet a null.
            if(aBoolean){
                // Goes through the delayed wrapper, so confirm starts three seconds after a
                // successful save rather than at once.
                fetchDistinctDistributorDataListOfOrderConfirm();
            }
        }
    }

	// Builds the colour quantity dialog for the selected sub-category, with its assorted and
	// multi-colour modes, and checks the entered quantities against the order quantity and stock.
	@Override
	public void setMultiSizeLayout() {
		// Logged at error level only to mark that this subclass's version ran.
		Log.e("TakeOrder", "child class multi size");

		// Colours per row for the first row: one on small layouts, three otherwise. The loop below
		// raises this shared field row by row, and the adapter's editors also write it, so it has
		// to be reset at the start of every build.
		if (isSmallLayoutActivated) {
			TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
		} else {
			TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 3;
		}
		
		// Returns without building a dialog when mCategoryList is null or mSubCategoryList is
		// empty.
		if (mCategoryList == null || mSubCategoryList.size() == 0)
			return;

		// selectedObjectNumberOfSubCategory is the index of the chosen sub-category, kept as text
		// and parsed again at each use below. Null or empty means nothing was picked, so the error
		// screen opens instead of a dialog.
		if (selectedObjectNumberOfSubCategory == null
				|| selectedObjectNumberOfSubCategory.equals("")) {
			// ErrorScreen receives a title, a description and an empty savedCode, the same three
			// extras used by every error screen in this class.
			Intent errorScreen = new Intent(this, ErrorScreen.class);
			errorScreen.putExtra("title", "Item Selection Error");
			errorScreen.putExtra("description",
					"Please select any item then fill qunatity...");
			errorScreen.putExtra("savedCode", "");
			startActivity(errorScreen);
		} else {

			// Number of colours of the chosen item. It sizes the arrays below and bounds every
			// loop and listener in this dialog; zero colours gives empty arrays and an empty
			// multi-colour area.
			totalColorOfParticularItem = mSubCategoryList.get(
					Integer.parseInt(selectedObjectNumberOfSubCategory))
					.getColor().size();
			// A new dialog on every call, so views added to it never pile up across openings.
			final Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.color_dialog);
			// ADJUST_RESIZE shrinks the dialog window above the soft keyboard, so the lower
			// quantity boxes stay reachable while typing.
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			((LinearLayout) dialog.findViewById(R.id.lin_layout_color_dialog))
					.setBackgroundColor(getResources().getColor(
							R.color.bg_color));
			// The following lines look up the dialog's fixed views. The per-colour rows are
			// created in code further down.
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

			// Multi-colour is the starting mode, with only its rows visible. A colorType of 2 or 3
			// left by an earlier choice overrides this just below.
			rbMultiColor.setChecked(true);
			layoutAssorted.setVisibility(View.GONE);
			layoutMultiColor.setVisibility(View.VISIBLE);
			layoutRemains.setVisibility(View.GONE);
			layoutTotal.setVisibility(View.GONE);

			// The typed quantity is passed as both remaining and total, since no colour has been
			// filled yet.
			dialog.setTitle(getColorDialogTitle(
					inputItemQty.getText().toString(), inputItemQty.getText()
							.toString()));
			// Clears the flag that checkStockOrWithoutStock set, so the colour button works again
			// however this dialog closes.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					color_dialog_state = false;
				}
			});

			// colorType 2 means assorted and 3 means multi-colour. Any other value keeps the
			// multi-colour start.
			if (colorType == 2) {
				rbAssorted.setChecked(true);
			} else if (colorType == 3) {
				rbMultiColor.setChecked(true);
			}

			// Visibility and title follow whichever radio button ends up checked. The remains and
			// total rows are shown only in multi-colour mode.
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

			// Switching mode writes colorType at once, before OK, so closing the dialog after a
			// switch still leaves the new mode for validateAndAddOrder to read.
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
			// Switching to multi-colour also restores the title built from the typed quantity.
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

			// Starts with the whole typed quantity, since in assorted mode OK copies this single
			// value back to the quantity field.
			final EditText edAssorted = new EditText(TakeOrderConfigurable.this);
			edAssorted.setLayoutParams(new LayoutParams(100,
					LayoutParams.WRAP_CONTENT));
			// The raw input type only picks the numeric keyboard. What may actually be typed is
			// limited by filters.
			edAssorted.setRawInputType(InputType.TYPE_CLASS_NUMBER);
			edAssorted.setSingleLine();
			// filters is the shared input-filter array given to every quantity box in this class.
			edAssorted.setFilters(filters);
			edAssorted.setText(inputItemQty.getText().toString());

			// The label goes before the box in the assorted row.
			layoutAssorted.addView(txtColorName);
			layoutAssorted.addView(edAssorted);

			// Multicolor layout
			LinearLayout[] layoutToAddColor = new LinearLayout[totalColorOfParticularItem];
			// txtColor and edItemColorQuantity are indexed by colour position. Index i also
			// matches getColor().get(i) of the chosen sub-category and, when boxes are refilled,
			// the i-th entry of hashMapSelectedColorList.
			final TextView[] txtColor = new TextView[totalColorOfParticularItem];
			final EditText[] edItemColorQuantity = new EditText[totalColorOfParticularItem];
			// Total and remains both start at the typed quantity. The text watcher then lowers
			// remains as colours are filled.
			totalView.setText(inputItemQty.getText().toString());
			txtRemains.setText(inputItemQty.getText().toString());
			// isFirst triggers creation of the first row container. isIncrease records that the
			// current row has not been attached to the multi-colour area yet.
			boolean isFirst = true;
			boolean isIncrease = true;
			// Multiplier for the next row boundary. It starts at 2 because the first boundary was
			// set at the top, so the boundaries run base×2, base×3 and so on.
			int numberOfColorDisplayed = 2;
			LinearLayout layout = null;
			// Example with three colours per row and five colours: i=0 to 2 fill row one, which is
			// attached at i=2; i=3 opens row two and moves the boundary to 6; i=4 is the last
			// colour and attaches row two.
			for (int i = 0; i < totalColorOfParticularItem; i++) {

				// Each colour gets its own horizontal pair made of a label and a box.
				layoutToAddColor[i] = new LinearLayout(
						TakeOrderConfigurable.this);
				layoutToAddColor[i].setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

				// TextView
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						125, LayoutParams.WRAP_CONTENT);
				// The 15-pixel left margin separates each label from the previous colour's box on
				// the same row.
				layoutParams.setMargins(15, 0, 0, 0);
				txtColor[i] = new TextView(TakeOrderConfigurable.this);
				txtColor[i].setLayoutParams(layoutParams);
				// Smaller label text on small layouts.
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

				// The tag carries the colour index for the key listener. Calling
				// setSingleLine(false) after setSingleLine() leaves the box multi-line, so Enter
				// would insert a newline unless the key listener consumes it.
				edItemColorQuantity[i].setTag(i);
				edItemColorQuantity[i].setSingleLine(false);

				// Enter or D-pad centre moves focus to the next colour's box and forces the
				// keyboard up. On the last box it totals the colours and closes the dialog if they
				// match the typed quantity, much like OK but without stock fields in the maps.
				edItemColorQuantity[i]
						.setOnKeyListener(new View.OnKeyListener() {

							@Override
							public boolean onKey(View v, int keyCode,
									KeyEvent event) {

								// Only the key-down event acts, so a single press is handled once
								// rather than on both down and up.
								if (event.getAction() == KeyEvent.ACTION_DOWN) {

									if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
										// Reads back the colour index stored in the tag of the box
										// that received the key.
										int lastPosition = (Integer) v.getTag();
										// Not the last colour yet: move on to the next box.
										if (lastPosition < totalColorOfParticularItem - 1) {
											edItemColorQuantity[lastPosition + 1]
													.requestFocus();
											((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
													.showSoftInput(
															edItemColorQuantity[lastPosition + 1],
															InputMethodManager.SHOW_FORCED);
										} else {

											// Rebuilds the selection from scratch: the running
											// total goes back to zero, the mode becomes
											// multi-colour and a fresh list replaces the old one.
											selectedItemQuantity = 0;
											colorType = 3;
											hashMapSelectedColorList = new ArrayList<HashMap<String, String>>();
											// A positive box adds a map with colour id, code and
											// quantity and adds to the total. An empty box adds a
											// map of empty strings so that positions keep matching
											// colours. A box holding 0 adds no map, so later
											// entries sit one place earlier.
											for (int i = 0; i < totalColorOfParticularItem; i++) {

												if (!edItemColorQuantity[i]
														.getText().toString()
														.equals("")) {

													if (Integer
															.parseInt(edItemColorQuantity[i]
																	.getText()
																	.toString()) > 0) {
														HashMap<String, String> hashMap = new HashMap<String, String>();

														// The colour object is found through the
														// sub-category index each time it is needed.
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

														// Running total of the positive colour quantities,
														// compared with the typed quantity below.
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

											// Debug log of the rebuilt list.
											Log.d("TakeOrder","" + hashMapSelectedColorList);

											// Nothing positive entered: keep the dialog open and
											// ask for a colour quantity or for assorted mode.
											if (selectedItemQuantity == 0) {
												Toast.makeText(
														TakeOrderConfigurable.this,
														"Please fill quantity in any color or choose assorted type",
														Toast.LENGTH_LONG)
														.show();

												// Returning true consumes the key even though the
												// dialog stays open.
												return true;
											} else {

												// Compared as text, so the sum must match the field
												// exactly: a sum of 5 matches "5" but not "05".
												if (!String
														.valueOf(
																selectedItemQuantity)
														.equals(inputItemQty
																.getText().toString())) {
													// MULTI_COLOR_SIZE is the message shown here.
													Toast.makeText(
															TakeOrderConfigurable.this,
															MULTI_COLOR_SIZE,
															Toast.LENGTH_LONG)
															.show();

													return true;
												} else {

													// Writes the sum back, relabels the colour button
													// and closes. Dismissing fires the listener that
													// clears color_dialog_state.
													inputItemQty
															.setText(String
																	.valueOf(selectedItemQuantity));
													inputBtnColor
															.setText("Multi color");
													dialog.dismiss();

												}
											}
										}
										// Consumes Enter in every case, so the multi-line box
										// never also inserts a newline.
										return true;
									}
								}
								// Other keys and key-up events go on to normal editing.
								return false;
							}

						});
				// With stock on, each colour is labelled code(stock) from the entry in
				// mSelectedItemModifyStockList whose size code equals the colour code. Example:
				// code AB with a stock total of 40 shows "AB(40)"; no matching entry, or no list
				// at all, shows "AB(0)".
				if (_isStockApplicable) {

					if (mSelectedItemModifyStockList != null
							&& mSelectedItemModifyStockList.size() > 0) {
						boolean isFound = false;
						for (int j = 0; j < mSelectedItemModifyStockList
								.size(); j++) {
							// Every entry is checked; when several match, the last one's text
							// stays.
							if (mSelectedItemModifyStockList
									.get(j)
									.getSizeCodeStock()
									.equals(mSubCategoryList
											.get(Integer
													.parseInt(selectedObjectNumberOfSubCategory))
											.getColor().get(i).getColorCode())) {
								isFound = true;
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
						// No entry matched this colour's code.
						if (!isFound) {
							txtColor[i]
									.setText(mSubCategoryList
											.get(Integer
													.parseInt(selectedObjectNumberOfSubCategory))
											.getColor().get(i).getColorCode()
											+ "(0)");
						}
					} else {
						// Stock list null or empty: zero is shown for every colour.
						txtColor[i].setText(mSubCategoryList
								.get(Integer
										.parseInt(selectedObjectNumberOfSubCategory))
								.getColor().get(i).getColorCode()
								+ "(0)");
					}

				} else {
					// Stock off: the bare colour code, with no count.
					txtColor[i].setText(mSubCategoryList
							.get(Integer
									.parseInt(selectedObjectNumberOfSubCategory))
							.getColor().get(i).getColorCode());
				}
				// After any box changes, every filled box is first tested against stock, then
				// remains and the title are recomputed from all boxes, not just the one edited.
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
						
						// Each filled box is compared with mSelectedItemStockList, which is
						// skipped when that list is null or isOpenOrder is true. Entries are
						// matched by size id against colour id, whereas the labels above match by
						// code.
						for (int j = 0; j < totalColorOfParticularItem; j++) {
							if(edItemColorQuantity[j] != null && !edItemColorQuantity[j].getText().toString().equals("")){
								try{
									
									if(mSelectedItemStockList != null && !isOpenOrder){
										
										for (int k = 0; k < mSelectedItemStockList.size(); k++) {
											
											if (mSelectedItemStockList.get(k).getSizeIdStock()
													.equals(mSubCategoryList.get(Integer
																.parseInt(selectedObjectNumberOfSubCategory))
																.getColor().get(j).getColorId())) {
											
												// A stock total or box value that parseInt rejects
												// leaves this box unchecked, because the empty catch
												// swallows the error.
												try{
													// A box above its colour's stock total is cleared
													// and the error screen opens. Clearing the text runs
													// this watcher again from the start, and in both
													// runs the sum below no longer counts that box.
													if(Integer.parseInt(mSelectedItemStockList.get(k).getStockTotalQuantity()) < Integer.parseInt(edItemColorQuantity[j]
																.getText().toString() + "")){
													
														edItemColorQuantity[j].setText("");
														
														// Set to the full quantity here, but replaced later
														// in this same call by the calculated remainder.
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
						
						
						// Sums every filled box. A value parseInt rejects, such as one past
						// 2147483647, is cleared and reported.
						int sum = 0;
						for (int j = 0; j < totalColorOfParticularItem; j++) {
							if(edItemColorQuantity[j] != null && !edItemColorQuantity[j].getText().toString().equals("")){
								try{
									sum += Integer.parseInt(edItemColorQuantity[j]
											.getText().toString());
								}catch(Exception e){
									// Clearing re-enters this watcher before the loop carries on.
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
							// remains = typed quantity − sum. Example: 10 typed with 4 and 3
							// filled gives 3, and filling more than the total gives a negative
							// number. A typed quantity that does not parse opens the error screen.
							int remainedQty = Integer.parseInt(inputItemQty
									.getText().toString()) - sum;
							txtRemains.setText(remainedQty + "");

							// The title shows the remainder against the total.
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
				
				
				// Refills each box from the previous selection by position, so reopening the
				// dialog shows earlier entries. size() is called before the null test, so the list
				// has to be non-null whenever this dialog is built.
				if (hashMapSelectedColorList.size() >= (i + 1)
						&& hashMapSelectedColorList != null
						&& hashMapSelectedColorList.size() != 0) {
					edItemColorQuantity[i].setText(hashMapSelectedColorList
							.get(i).get("ITEM_COLOR_QUANTITY"));
				}

				// Label first, then box.
				layoutToAddColor[i].addView(txtColor[i]);

				layoutToAddColor[i].addView(edItemColorQuantity[i]);

				// Only the first colour creates the initial row container. Later rows are created
				// in the else branch.
				if (isFirst) {
					// Focus starts on the first colour's box.
					edItemColorQuantity[0].requestFocus();
					layout = new LinearLayout(TakeOrderConfigurable.this);
					layout.setLayoutParams(new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
					isFirst = false;
				}

				// A colour still inside the current row's boundary joins the open row.
				if (i < TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG) {

					layout.addView(layoutToAddColor[i]);
					isIncrease = true;
					// This colour fills the row: attach the row and mark it as attached.
					if (i == TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG - 1) {
						layoutMultiColor.addView(layout);
						isIncrease = false;

					}
					// Last colour in a row that is not full: attach it now, since no later colour
					// will. isIncrease stops a second attach when the last colour also fills the
					// row.
					if (i == totalColorOfParticularItem - 1 && isIncrease) {

						layoutMultiColor.addView(layout);
					}

				} else {
					// Past the boundary: this colour opens a new row, and the boundary moves to
					// the base times numberOfColorDisplayed.
					layout = new LinearLayout(TakeOrderConfigurable.this);
					layout.setLayoutParams(new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
					layout.addView(layoutToAddColor[i]);
					// The base is 1 on small layouts and 3 otherwise, matching the reset at the
					// start of this method.
					if(isSmallLayoutActivated){
						TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1
								* numberOfColorDisplayed;
					}else{
						TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 3
								* numberOfColorDisplayed;
					}					

					numberOfColorDisplayed++;
					// A new row is attached at once when it holds the last colour or when only one
					// colour goes per row. Otherwise the if-branch above attaches it once it fills
					// or the colours run out.
					if (i == totalColorOfParticularItem - 1) {
						layoutMultiColor.addView(layout);
					} else if(isSmallLayoutActivated){
						layoutMultiColor.addView(layout);
					}

				}

			}
		
			// OK applies whichever mode is checked.
			Button btnOk = (Button) dialog.findViewById(R.id.btn_color_ok);

			btnOk.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Reset before either mode so that a failed attempt leaves no stale total
					// behind.
					selectedItemQuantity = 0;
					// Assorted: empty text or exactly "0" shows a field error. Any other text is
					// parsed, the colour list is emptied and the value becomes the typed quantity.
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
								// Emptying the list drops any earlier colour split, so a later
								// reopen starts blank.
								hashMapSelectedColorList.clear();
								inputItemQty.setText(String
										.valueOf(selectedItemQuantity));
								// The button label now shows the chosen mode.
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
						// Multi-colour: builds the list the way the Enter handler does, and also
						// records each colour's stock figures.
						colorType = 3;
						// A fresh list replaces the old one, so entries from earlier openings
						// never mix in.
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
									
									// For each positive colour, the distributor, NDC and total
									// stock figures come from the stock entry whose size id equals
									// the colour id. When several match the last one wins, and
									// with no match those three keys are absent from the map.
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
										// No stock list at all: the three stock keys are set to
										// "0".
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
								// Empty box: every key is an empty string, which keeps the
								// colour's position in the list.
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
						
						// The same two checks as the Enter path: something must be filled, and the
						// sum must equal the typed quantity as text.
						if (selectedItemQuantity == 0) {
							Toast.makeText(
									TakeOrderConfigurable.this,
									"Please fill quantity in any color or choose assorted type",
									Toast.LENGTH_LONG).show();

							return;
						}else{
							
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
								
								// Writes the sum back, relabels the button and closes; the dismiss
								// listener then clears color_dialog_state.
								inputItemQty.setText(String
										.valueOf(selectedItemQuantity));
								inputBtnColor.setText("Multi Color");
								dialog.dismiss();
								
							}	
						}
						
					}
				}
			});

			// Shown only after every row and listener is in place.
			dialog.show();
		}
	}

    /**
     * Row adapter for stock-free mode. It shows each order line with its price and scheme, and
     * wires the row's colour, quantity and delete buttons to editors that update the line and pass
     * it back to CheckSchemesAndSaveInDB.
     */
    class OrderCategoryListWithoutStockAdapter extends TakeOrder.OrderCategoryListAdatper {
        /**
         * Guard shared by every row of this adapter. It is false while a colour or quantity editor
         * is open and true again once it closes, so at most one editor from this adapter is open
         * at a time.
         */
        private boolean is_Color_dialog_open_or_not = true;
        /**
         * The editor built last by either button. Each click nulls it first, so the check at the
         * end of the click can tell whether a dialog was built.
         */
        Dialog dialog = null;

        /**
         * Passes every argument to the parent adapter.
         */
        public OrderCategoryListWithoutStockAdapter(Context context, int layoutResourceId, List<OrderOfParticularCategoryBean> data) {
            super(context, layoutResourceId, data);
            // Logged only to mark that this adapter is in use.
            Log.e("TakeOrder", "in child");
        }

        /**
         * Fills a row and attaches fresh listeners that capture position. A recycled row's old
         * listeners are replaced, because setOnClickListener keeps only the last one.
         */
        @Override
        public View getView(final int position, View listItem, ViewGroup parent) {

            ViewHolder holder;
            // Inflate and look up the views only for a new row. A recycled row already carries its
            // holder in its tag.
            if (listItem == null) {
                holder = new ViewHolder();
                // The cast requires the adapter's context to be an Activity.
                LayoutInflater layoutInflater = ((Activity) getContext()).getLayoutInflater();
                // attachToRoot is false because the list adds the row itself.
                listItem = layoutInflater.inflate(resource, parent, false);

                holder.txtItemName = (TextView) listItem
                        .findViewById(R.id.list_item_txt_name);
                holder.txtItemCode = (TextView) listItem
                        .findViewById(R.id.list_item_txt_code);
                holder.btnItemColor = (Button) listItem
                        .findViewById(R.id.list_item_btn_color);
                holder.btnItemQty = (Button) listItem
                        .findViewById(R.id.list_item_btn_qty);
                holder.txtItemTotalPrice = (TextView) listItem
                        .findViewById(R.id.list_item_txt_total_price);
                holder.btnDelete = (Button) listItem
                        .findViewById(R.id.list_item_btn_delete);
                holder.txtFreeItemName = (TextView) listItem
                        .findViewById(R.id.free_list_item_txt_name);
                holder.txtFreeItemCode = (TextView) listItem
                        .findViewById(R.id.free_list_item_txt_code);
                holder.txtFreeItemTotalQuantity = (TextView) listItem
                        .findViewById(R.id.free_list_item_txt_total_qty);
                holder.txtFreeItemTotalPrice = (TextView) listItem
                        .findViewById(R.id.free_list_item_txt_total_price);
                holder.btnSchemeDelete =(Button)listItem.findViewById(R.id.free_list_item_btn_delete);
                holder.layoutScheme = (LinearLayout) listItem.findViewById(R.id.layout_scheme);
                listItem.setTag(holder);


            }
            // Read back from the tag for both new and recycled rows.
            holder = (ViewHolder) listItem.getTag();
            holder.txtItemName.setText(getItem(position).getItemName());
            holder.txtItemCode.setText(getItem(position).getItemCode());
            holder.btnItemQty.setText(getItem(position).getItemQuantity());

            // An empty total price leaves whatever text the view already held. Otherwise the price
            // shows two decimals, so "125.5" appears as "125.50".
            if (!getItem(position).getItemTotalPrice().equals("")) {
                holder.txtItemTotalPrice.setText(String.format("%.2f", Double.parseDouble(getItem(position).getItemTotalPrice().toString())));

            }
            // A null discount id hides the scheme row. Otherwise the discount type, compared as
            // text, picks one of three displays.
            if (getItem(position).getDiscountId() == null) {
                holder.layoutScheme.setVisibility(View.GONE);
            } else {
                holder.layoutScheme.setVisibility(View.VISIBLE);
                if ((String.valueOf(getItem(position).getDiscountType())).equals("1")) {
                    // Type 1 is a percentage of the line total: 200 at 5 percent gives 10, shown
                    // as "-10.00" beside the code text "5% Off".
                    double PercenataageValue = ((Double.parseDouble(getItem(position).getItemTotalPrice()) * (Double.parseDouble(getItem(position).getDiscountPercentage())) / 100));
                    holder.txtFreeItemCode.setText((String.valueOf(getItem(position).getDiscountPercentage()) + "% Off"));
                    holder.txtFreeItemName.setText("-");
                    holder.txtFreeItemTotalQuantity.setText("-");
                    holder.txtFreeItemTotalPrice.setText("-"+String.format("%.2f", Double.parseDouble(String.valueOf(PercenataageValue))));

                } else if ((String.valueOf(getItem(position).getDiscountType())).equals("2")) {
                    // Type 2 is a fixed amount: "Rs. X Off" in the code column, and the same
                    // amount negated with two decimals in the price column.
                    holder.txtFreeItemCode.setText(("Rs. "+String.valueOf(getItem(position).getTotalDiscountAmount()) + " Off"));
                    holder.txtFreeItemName.setText("-");
                    holder.txtFreeItemTotalQuantity.setText("-");
                    holder.txtFreeItemTotalPrice.setText("-"+String.format("%.2f", Double.parseDouble(String.valueOf(getItem(position).getTotalDiscountAmount()))));
                } else if ((String.valueOf(getItem(position).getDiscountType())).equals("3")) {
                    // Type 3 is a free item: its name, code and quantity are shown, and the price
                    // column shows "-".
                    holder.txtFreeItemName.setText(getItem(position).getFreeItemName());
                    holder.txtFreeItemCode.setText(getItem(position).getFreeItemCode());
                    holder.txtFreeItemTotalQuantity.setText(getItem(position).getFreeItemTotalQuantity());
                    holder.txtFreeItemTotalPrice.setText("-");
                }
            }

            // Removing a scheme calls the db delete for this item's scheme, then reloads. If the
            // confirm dialog is open, the combo and invoice scheme lists are emptied and all
            // distributors' orders are fetched; otherwise the current category's order list is
            // fetched again.
            holder.btnSchemeDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        db.deleteSchemeOfParticularItemByItemId(getItem(position).getItemId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // dialogOpenOrNot tells whether the confirm dialog is showing.
                    if (TakeOrderConfigurable.this.dialogOpenOrNot) {
                        comboSchemeListForAllOrderToSend.clear();
                        invoiceSchemeListForAllOrderToSend.clear();
                        new FetchOrderListOfAllDistributor().execute();
                    } else {
                        new FetchOrderListOfParticularCategory()
                                .execute(selectedCategoryId);

                    }

                }
            });

            // Button label from colour type 1, 2 or 3.
            if (getItem(position).getItemColorType() == 1) { // No color
                holder.btnItemColor.setText("No Color");

            } else if (getItem(position).getItemColorType() == 2) { // Assorted

                holder.btnItemColor.setText("Assorted");


            } else if (getItem(position).getItemColorType() == 3) { // Multi color

                holder.btnItemColor.setText("MultiColor");
            }


            // The colour button opens an editor for this line in the item's saved colour mode: a
            // single box for type 1, the colour dialog starting in assorted for type 2, or
            // starting in multi-colour for type 3.
            holder.btnItemColor.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The line's distributor and item become the current selection before the
                    // guard check, so they change even when no editor opens.
                    selectedDistributorId = getItem(position).getDistributorId();
                    selecteditemId = getItem(position).getItemId();

                    // Another editor from this adapter is open, so do nothing. The dismiss
                    // listener at the end of the click, or the no-dialog check, opens the guard
                    // again.
                    if (is_Color_dialog_open_or_not) {
                        is_Color_dialog_open_or_not = false;
                    } else
                        return;
                    dialog = null;

                    // No colour: one quantity box prefilled with the line's quantity.
                    if (getItem(position).getItemColorType() == 1) { // No color

                        dialog = new Dialog(TakeOrderConfigurable.this);
                        dialog.setContentView(R.layout.no_color_dialog);
                        dialog.setTitle("Fill Quantity");
                        final EditText edNoColorQuantity = (EditText) dialog.findViewById(R.id.no_color_quantity);
                        edNoColorQuantity.setText(getItem(position).getItemQuantity().toString());
                        // The keyboard allows signs and decimals, but OK accepts only text that
                        // Integer.parseInt can read.
                        edNoColorQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER
                                | InputType.TYPE_NUMBER_FLAG_SIGNED
                                | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        edNoColorQuantity.setFilters(filters);

                        Button btn = (Button) dialog.findViewById(R.id.btn_no_color_ok);
                        btn.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Parsed only to validate. Text that is not an int shows a field
                                // error, and the dialog stays open.
                                try {
                                    Integer.parseInt(edNoColorQuantity.getText().toString());
                                } catch (NumberFormatException e) {
                                    edNoColorQuantity.setError(getErrorString("Invalid quantity"));
                                    return;
                                }
                                getItem(position).setItemQuantity(edNoColorQuantity.getText().toString());
                                // Line total = quantity × unit price; for example 3 at 12.5 gives
                                // "37.5".
                                getItem(position).setItemTotalPrice(String
                                        .valueOf(Integer
                                                .parseInt(edNoColorQuantity
                                                        .getText().toString())
                                                * Double.parseDouble(getItem(position).getItemPrice().toString())));
                                // The category is read so that it can be passed on with the line.
                                String categoryId = getItem(position).getCategoryId();

                                try {
                                    // The line's temporary order row is deleted before
                                    // CheckSchemesAndSaveInDB receives the line as "existing". A
                                    // failing delete is printed and the call still goes ahead.
                                    db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                CheckSchemesAndSaveInDB(getItem(position).getItemId(), edNoColorQuantity.getText().toString(), "existing",
                                        categoryId);
                                // Dismissing fires the listener attached at the end of this click,
                                // which opens the guard again.
                                dialog.dismiss();

                            }
                        });

                        dialog.show();

                    } else if (getItem(position).getItemColorType() == 2) { // Assorted
                        // One colour per row on small layouts and four otherwise;
                        // setMultiSizeLayout uses three for the same shared field.
                        if (isSmallLayoutActivated) {
                            TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;

                        } else {
                            TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;

                        }

                        // An item with no colour list builds no dialog. dialog then stays null,
                        // and the guard is opened again at the end.
                        if (getItem(position).getColor() != null && getItem(position).getColor().size() != 0) {
                            // The listeners in this dialog read this shared field when they fire,
                            // not when they are created.
                            totalColorOfParticularItem = getItem(position).getColor().size();

                            dialog = new Dialog(TakeOrderConfigurable.this);
                            dialog.setContentView(R.layout.color_dialog);
                            dialog.getWindow().setSoftInputMode(
                                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            LinearLayout lin_layout_color_dialog = (LinearLayout) dialog.findViewById(R.id.lin_layout_color_dialog);
                            lin_layout_color_dialog.setBackgroundColor(getResources().getColor(R.color.bg_color));

                            final RadioButton rbAssorted = (RadioButton) dialog.findViewById(R.id.rb_assorted);
                            final RadioButton rbMultiColor = (RadioButton) dialog.findViewById(R.id.rb_multicolor);
                            final LinearLayout llAssorted = (LinearLayout) dialog.findViewById(R.id.linearlayout_assorted);
                            final LinearLayout llMultiColor = (LinearLayout) dialog.findViewById(R.id.linearlayout_multicolor);
                            final LinearLayout llRemains = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_remains);
                            final LinearLayout llTotal = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_total);
                            final TextView txtRemains = (TextView) dialog.findViewById(R.id.color_dialog_txt_remains);
                            final TextView txtTotal = (TextView) dialog.findViewById(R.id.color_dialog_txt_total);

                            // Starts in assorted mode.
                            rbAssorted.setChecked(true);
                            llAssorted.setVisibility(View.VISIBLE);
                            llMultiColor.setVisibility(View.GONE);
                            dialog.setTitle("Fill Quantity");
                            llRemains.setVisibility(View.GONE);
                            llTotal.setVisibility(View.GONE);

                            // Inside the type-2 branch this always picks assorted, so colorType
                            // becomes 2 and the remains and total rows stay hidden.
                            if (getItem(position).getItemColorType() == 2) {
                                rbAssorted.setChecked(true);
                            } else if (getItem(position).getItemColorType() == 3) {
                                rbMultiColor.setChecked(true);
                            }

                            if (rbAssorted.isChecked()) {
                                colorType = 2;
                                llAssorted.setVisibility(View.VISIBLE);
                                llMultiColor.setVisibility(View.GONE);
                                llRemains.setVisibility(View.GONE);
                                llTotal.setVisibility(View.GONE);
                                dialog.setTitle("Fill Quantity");

                            } else if (rbMultiColor.isChecked()) {
                                colorType = 3;
                                llAssorted.setVisibility(View.GONE);
                                llMultiColor.setVisibility(View.VISIBLE);
                                llRemains.setVisibility(View.VISIBLE);
                                llTotal.setVisibility(View.VISIBLE);
                                dialog.setTitle(getColorDialogTitle(
                                        inputItemQty.getText().toString(),
                                        inputItemQty.getText().toString()));

                            }

                            // Switching back to assorted sets colorType to 2 and hides the remains
                            // and total rows.
                            rbAssorted.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    colorType = 2;
                                    llAssorted.setVisibility(View.VISIBLE);
                                    llMultiColor.setVisibility(View.GONE);
                                    llRemains.setVisibility(View.GONE);
                                    llTotal.setVisibility(View.GONE);
                                    dialog.setTitle("Fill Quantity");

                                }
                            });
                            // Switching to multi-colour titles the dialog with the line's quantity
                            // as both remaining and total.
                            rbMultiColor.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    colorType = 3;
                                    llAssorted.setVisibility(View.GONE);
                                    llMultiColor.setVisibility(View.VISIBLE);
                                    llRemains.setVisibility(View.VISIBLE);
                                    llTotal.setVisibility(View.VISIBLE);
                                    dialog.setTitle(getColorDialogTitle(
                                            getItem(position).getItemQuantity()
                                                    .toString(),
                                            getItem(position).getItemQuantity()
                                                    .toString()));

                                }
                            });

                            // Hidden again so that the assorted view opens without the remains and
                            // total rows.
                            llRemains.setVisibility(View.GONE);
                            llTotal.setVisibility(View.GONE);

                            // Assorted ROW

                            // code for adding label to display Assorted
                            TextView txtAssorted = new TextView(TakeOrderConfigurable.this);
                            // The assorted label is 150 wide on small layouts and 100 otherwise.
                            if (isSmallLayoutActivated) {

                                txtAssorted.setLayoutParams(new LayoutParams(150,
                                        LayoutParams.WRAP_CONTENT));

                            } else {
                                txtAssorted.setLayoutParams(new LayoutParams(100,
                                        LayoutParams.WRAP_CONTENT));

                            }

                            txtAssorted.setTextSize(17);
                            txtAssorted.setText("Assorted");
                            txtAssorted.setTextColor(Color.BLACK);

                            // The assorted box starts with the line's quantity.
                            final EditText edAssortedColorQuantity = new EditText(
                                    TakeOrderConfigurable.this);
                            edAssortedColorQuantity
                                    .setLayoutParams(new LayoutParams(100,
                                            LayoutParams.WRAP_CONTENT));
                            edAssortedColorQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER
                                    | InputType.TYPE_NUMBER_FLAG_SIGNED
                                    | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            edAssortedColorQuantity.setFilters(filters);
                            edAssortedColorQuantity.setSingleLine();
                            // Prefilled before any listener is attached.
                            edAssortedColorQuantity.setText(getItem(position).getItemQuantity().toString());
                            llAssorted.addView(txtAssorted);
                            llAssorted.addView(edAssortedColorQuantity);


                            // code for creating multicolor's layouts dynamically
                            final LinearLayout[] l = new LinearLayout[totalColorOfParticularItem];
                            final TextView[] tv = new TextView[totalColorOfParticularItem];
                            final EditText[] ed_color_dialog = new EditText[totalColorOfParticularItem];

                            // Total and remains both start at the line's quantity.
                            txtTotal.setText(getItem(position).getItemQuantity()
                                    .toString());
                            txtRemains.setText(getItem(position).getItemQuantity()
                                    .toString());

                            // The same row-filling scheme as setMultiSizeLayout, with index_layout
                            // as the multiplier: with four per row the boundaries are 4, then 8,
                            // then 12.
                            boolean is_first_time = true;
                            LinearLayout layout = null;
                            int index_layout = 2;

                            for (int i = 0; i < totalColorOfParticularItem; i++) {
                                // Each colour pair uses wrap-content width in this editor.
                                l[i] = new LinearLayout(TakeOrderConfigurable.this);
                                l[i].setLayoutParams(new LayoutParams(
                                        LayoutParams.WRAP_CONTENT,
                                        LayoutParams.WRAP_CONTENT));

                                // Labels are 80 wide with a 20-pixel left margin.
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(80,
                                        LayoutParams.WRAP_CONTENT);
                                params.setMargins(20, 0, 0, 0);
                                tv[i] = new TextView(TakeOrderConfigurable.this);

                                tv[i].setLayoutParams(params);

                                if (isSmallLayoutActivated) {
                                    tv[i].setTextSize(17);

                                } else {
                                    tv[i].setTextSize(20);
                                }


                                ed_color_dialog[i] = new EditText(
                                        TakeOrderConfigurable.this);
                                ed_color_dialog[i]
                                        .setLayoutParams(new LayoutParams(100,
                                                LayoutParams.WRAP_CONTENT));
                                ed_color_dialog[i]
                                        .setRawInputType(InputType.TYPE_CLASS_NUMBER
                                                | InputType.TYPE_NUMBER_FLAG_SIGNED
                                                | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                ed_color_dialog[i].setSingleLine();
                                ed_color_dialog[i].setFilters(filters);
                                // The tag holds the colour index for the key listener.
                                ed_color_dialog[i].setTag(Integer.valueOf(i));
                                ed_color_dialog[i].setSingleLine(false);
                                // Enter or D-pad centre on any box but the last moves focus on. On
                                // the last box it applies the checked mode just as OK does.
                                ed_color_dialog[i]
                                        .setOnKeyListener(new View.OnKeyListener() {
                                            @Override
                                            public boolean onKey(View v, int keyCode,
                                                                 KeyEvent event) {
                                                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                                                        ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER))) {
                                                    // The tag is read back through its text form.
                                                    int cr = Integer.valueOf(((EditText) v).getTag().toString()).intValue();
                                                    if (cr < totalColorOfParticularItem - 1) {
                                                        ed_color_dialog[(cr + 1)].requestFocus();
                                                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(ed_color_dialog[(cr + 1)], InputMethodManager.SHOW_FORCED);
                                                    } else {
                                                        if (rbAssorted.isChecked()) {
                                                            // Assorted: empty text and exactly "0" are refused
                                                            // with a field error.
                                                            if (edAssortedColorQuantity.getText().toString().equals("")) {
                                                                edAssortedColorQuantity.setError(getErrorString("Please fill quantity"));
                                                            } else if (edAssortedColorQuantity.getText().toString().equals("0")) {
                                                                edAssortedColorQuantity.setError(getErrorString("Invalid quantity"));
                                                            } else {
                                                                try {

                                                                    // The line takes the assorted quantity, a recomputed
                                                                    // total and colour type 2.
                                                                    getItem(position).setItemQuantity(edAssortedColorQuantity.getText().toString());
                                                                    getItem(position).setItemTotalPrice(String.valueOf(Integer.parseInt(edAssortedColorQuantity.getText().toString()) * Double.parseDouble(getItem(position).getItemPrice().toString())));
                                                                    getItem(position).setItemColorType(2);


                                                                    // Stored colour quantities are blanked, so a later
                                                                    // multi-colour edit starts empty.
                                                                    for (int i = 0; i < totalColorOfParticularItem; i++) {
                                                                        getItem(position).getColor().get(i).setColorQuantity("");
                                                                    }

                                                                    String categoryId = getItem(position).getCategoryId();
                                                                    try {
                                                                        db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());
                                                                    } catch (Exception e) {

                                                                        e.printStackTrace();
                                                                    }

                                                                    // Hands the line to CheckSchemesAndSaveInDB as
                                                                    // "existing" with the new quantity.
                                                                    CheckSchemesAndSaveInDB(getItem(position).getItemId(), edAssortedColorQuantity.getText().toString(), "existing", categoryId);
                                                                    dialog.dismiss();
                                                                } catch (Exception e) {
                                                                    edAssortedColorQuantity.setText("");
                                                                    String title = "Number error";
                                                                    String description = "Quantity too large to process";
                                                                    String savedCode = "";
                                                                    Intent i = new Intent(TakeOrderConfigurable.this, ErrorScreen.class);
                                                                    i.putExtra("title", title);
                                                                    i.putExtra("description", description);
                                                                    i.putExtra("savedCode", savedCode);

                                                                    startActivity(i);
                                                                }
                                                            }
                                                        } else if (rbMultiColor.isChecked()) {
                                                            // Sums the positive boxes; an empty box blanks that
                                                            // colour's stored quantity.
                                                            selectedItemQuantity = 0;
                                                            for (int i = 0; i < totalColorOfParticularItem; i++) {
                                                                if (!ed_color_dialog[i].getText().toString()
                                                                        .equals("")) {
                                                                    if (Integer.parseInt(ed_color_dialog[i].getText().toString()) > 0) {
                                                                        selectedItemQuantity = selectedItemQuantity + Integer.parseInt(ed_color_dialog[i].getText().toString());
                                                                    }
                                                                } else if (ed_color_dialog[i].getText().toString()
                                                                        .equals("")
                                                                        || Integer.parseInt(ed_color_dialog[i].getText().toString()) == 0) {
                                                                    getItem(position).getColor().get(i).setColorQuantity("");
                                                                }
                                                            }
                                                            // The sum must equal the line's current quantity as
                                                            // text, so this mode can redistribute colours but
                                                            // cannot change the total. Example: quantity 10 with
                                                            // 6 and 4 is accepted, while 6 and 5 gives the
                                                            // mismatch toast.
                                                            if (selectedItemQuantity == 0) {
                                                                // A duration of 1 is Toast.LENGTH_LONG.
                                                                Toast.makeText(TakeOrderConfigurable.this, "Please fill quantity in any color or choose assorted type", 1).show();
                                                            } else if (!String.valueOf(selectedItemQuantity)
                                                                    .equals(getItem(position).getItemQuantity().toString())) {
                                                                Toast.makeText(TakeOrderConfigurable.this, "Multi color quantity not equal to total quantity", 1).show();
                                                            } else {
                                                                // Stores every box's text, empty ones included, as
                                                                // that colour's quantity.
                                                                for (int i = 0; i < totalColorOfParticularItem; i++) {
                                                                    getItem(position).getColor().get(i).setColorQuantity(ed_color_dialog[i].getText().toString());
                                                                }
                                                                getItem(position).setItemQuantity(String.valueOf(selectedItemQuantity));
                                                                // The leading 1 leaves the product unchanged: sum ×
                                                                // unit price.
                                                                getItem(position).setItemTotalPrice(String.valueOf(1 * selectedItemQuantity * Double.parseDouble(getItem(position).getItemPrice().toString())));
                                                                getItem(position).setItemColorType(3);
                                                                // Closed before the database work, which still runs
                                                                // straight after.
                                                                dialog.dismiss();


                                                                String categoryId = getItem(position).getCategoryId();
                                                                try {
                                                                    db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                                CheckSchemesAndSaveInDB(getItem(position).getItemId(), String.valueOf(selectedItemQuantity), "existing",
                                                                        categoryId);

                                                                // Redraws the rows so that the new quantity and
                                                                // price appear.
                                                                notifyDataSetChanged();

                                                            }

                                                        }
                                                    }

                                                    // Consumes Enter so that the multi-line box gets no
                                                    // newline.
                                                    return true;
                                                }
                                                return false;
                                            }
                                        });
                                // With stock on, labels match stock entries by size code against
                                // this line's colour code. The code(0) fallbacks take their code
                                // from mSubCategoryList at selectedObjectNumberOfSubCategory, so
                                // that index has to be valid at this point.
                                if (_isStockApplicable) {
                                    if (mSelectedItemModifyStockList != null && mSelectedItemModifyStockList.size() > 0) {

                                        boolean isFound = false;
                                        for (int j = 0; j < mSelectedItemModifyStockList.size(); j++) {
                                            if (mSelectedItemModifyStockList.get(j).getSizeCodeStock().equals(getItem(position).getColor().get(i).getColorCode())) {
                                                String colorCode = getItem(position).getColor().get(i).getColorCode() + "(" + String.valueOf(mSelectedItemModifyStockList.get(j).getStockTotalQuantity()) + ")";
                                                tv[i].setText(colorCode);
                                                isFound = true;
                                            }
                                        }

                                        if (!isFound)
                                            tv[i].setText(mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i).getColorCode() + "(0)");
                                    } else {

                                        tv[i].setText(mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i).getColorCode() + "(0)");
                                    }

                                } else {
                                    tv[i].setText(getItem(position).getColor().get(i).getColorCode());
                                }

                                // Prefilled before the text watcher is attached, so filling the
                                // boxes does not trigger the remains calculation.
                                ed_color_dialog[i].setText(getItem(position).getColor().get(i).getColorQuantity());
                                l[i].addView(tv[i]);
                                l[i].addView(ed_color_dialog[i]);

                                // The first row container is created once, and focus starts on the
                                // first box.
                                if (is_first_time) {
                                    ed_color_dialog[0].requestFocus();
                                    layout = new LinearLayout(TakeOrderConfigurable.this);
                                    layout.setLayoutParams(new LayoutParams(
                                            LayoutParams.WRAP_CONTENT,
                                            LayoutParams.WRAP_CONTENT));
                                    is_first_time = false;

                                }

                                // A colour inside the current boundary joins the open row.
                                // isRowPending stops a second attach when the last colour also
                                // fills the row.
                                if (i < TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG) {

                                    layout.addView(l[i]);

                                    boolean isRowPending = true;
                                    if (i == TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG - 1) {
                                        llMultiColor.addView(layout);
                                        isRowPending = false;
                                    }

                                    if (i == totalColorOfParticularItem - 1) {
                                        if (isRowPending) {
                                            llMultiColor.addView(layout);
                                        }
                                    }

                                } else {
                                    // Past the boundary: a new row opens and the boundary becomes
                                    // index_layout × the base.
                                    layout = new LinearLayout(TakeOrderConfigurable.this);
                                    layout.setLayoutParams(new LayoutParams(
                                            LayoutParams.WRAP_CONTENT,
                                            LayoutParams.WRAP_CONTENT));

                                    layout.addView(l[i]);

                                    if (isSmallLayoutActivated) {
                                        TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = index_layout * 1;

                                    } else {
                                        TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = index_layout * 4;

                                    }


                                    index_layout++;

                                    // The new row is attached now if it holds the last colour or
                                    // if only one colour goes per row.
                                    if (i == totalColorOfParticularItem - 1) {

                                        llMultiColor.addView(layout);
                                    } else {
                                        if (isSmallLayoutActivated) {
                                            llMultiColor.addView(layout);

                                        }
                                    }

                                }

                                // adding textwatcher to every textbox to update
                                // the remaining quantity

                                ed_color_dialog[i].addTextChangedListener(new TextWatcher() {

                                    // Recomputes remains from the line's quantity minus all boxes,
                                    // after every edit to any box.
                                    public void afterTextChanged(Editable s) {

                                        int tmp = 0;
                                        for (int i = 0; i < totalColorOfParticularItem; i++) {
                                            if (ed_color_dialog[i] != null) {
                                                if (!ed_color_dialog[i].getText().toString()
                                                        .equals("")) {
                                                    try {
                                                        tmp = tmp
                                                                + Integer.parseInt(ed_color_dialog[i].getText()
                                                                .toString());
                                                    } catch (Exception e) {
                                                        // An unreadable box is cleared, and remains and
                                                        // title fall back to that colour's stored quantity
                                                        // before the error screen opens. Clearing the box
                                                        // runs this watcher again.
                                                        ed_color_dialog[i].setText("");
                                                        txtRemains.setText(getItem(position).getColor().get(i)
                                                                .getColorQuantity());
                                                        dialog.setTitle(getColorDialogTitle(getItem(position)
                                                                        .getColor().get(i).getColorQuantity(),
                                                                getItem(position).getItemQuantity()
                                                                        .toString()));
                                                        String title = "Number error";
                                                        String description = "Quantity too large to process";
                                                        String savedCode = "";
                                                        Intent i1 = new Intent(TakeOrderConfigurable.this, ErrorScreen.class);
                                                        i1.putExtra("title", title);
                                                        i1.putExtra("description", description);
                                                        i1.putExtra("savedCode", savedCode);

                                                        startActivity(i1);


                                                    }
                                                }
                                            }

                                        }

                                        // remains = line quantity − sum; for example 12 with 5 and
                                        // 4 entered gives 3.
                                        try {
                                            txtRemains
                                                    .setText(String.valueOf(Integer.parseInt(getItem(position).getItemQuantity().toString())
                                                            - tmp));
                                            dialog.setTitle(getColorDialogTitle(String
                                                    .valueOf(Integer.parseInt(getItem(position).getItemQuantity().toString()) - tmp), getItem(position).getItemQuantity().toString()));
                                        } catch (Exception e) {
                                            String title = "Number error";
                                            String description = "Quantity too large to process";
                                            String savedCode = "";
                                            Intent i = new Intent(TakeOrderConfigurable.this, ErrorScreen.class);
                                            i.putExtra("title", title);
                                            i.putExtra("description", description);
                                            i.putExtra("savedCode", savedCode);

                                            startActivity(i);
                                        }
                                    }

                                    public void beforeTextChanged(CharSequence s,
                                                                  int start, int count, int after) {


                                    }

                                    public void onTextChanged(CharSequence s, int start,
                                                              int before, int count) {

                                    }
                                });

                            }

                            // OK button for Apply
                            Button okButton = (Button) dialog
                                    .findViewById(R.id.btn_color_ok);
                            // OK applies the checked mode with the same rules as Enter on the last
                            // box.
                            okButton.setOnClickListener(new View.OnClickListener() {


                                @Override
                                public void onClick(View v) {
                                    // Reset before summing so that earlier totals do not carry
                                    // over.
                                    selectedItemQuantity = 0;
                                    if (rbAssorted.isChecked()) {
                                        colorType = 2;

                                        // if user changes the item quantity in assorted mode then clear the multicolor values
                                        if (edAssortedColorQuantity.getText().toString().equals("")) {
                                            edAssortedColorQuantity.setError(getErrorString("Please fill quantity"));

                                        } else if (edAssortedColorQuantity.getText().toString().equals("0")) {
                                            edAssortedColorQuantity.setError(getErrorString("Invalid quantity"));
                                        } else {
                                            try {
                                                getItem(position).setItemQuantity(edAssortedColorQuantity.getText().toString());
                                                getItem(position).setItemTotalPrice(String
                                                        .valueOf(Integer
                                                                .parseInt(edAssortedColorQuantity
                                                                        .getText().toString())
                                                                * Double.parseDouble(getItem(position).getItemPrice().toString())));
                                                // Colour type 2 is stored on the line, so the next
                                                // opening uses the assorted editor.
                                                getItem(position).setItemColorType(2);

                                                for (int i = 0; i < totalColorOfParticularItem; i++) {
                                                    getItem(position).getColor().get(i).setColorQuantity("");
                                                }

                                                String categoryId = getItem(position).getCategoryId();
                                                try {
                                                    db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                CheckSchemesAndSaveInDB(getItem(position).getItemId(), edAssortedColorQuantity.getText().toString(), "existing",
                                                        categoryId);
                                                dialog.dismiss();
                                            } catch (Exception e) {
                                                edAssortedColorQuantity.setText("");
                                                String title = "Number error";
                                                String description = "Quantity too large to process";
                                                String savedCode = "";
                                                Intent i = new Intent(TakeOrderConfigurable.this, ErrorScreen.class);
                                                i.putExtra("title", title);
                                                i.putExtra("description", description);
                                                i.putExtra("savedCode", savedCode);

                                                startActivity(i);
                                            }
                                        }
                                    } else if (rbMultiColor.isChecked()) {
                                        // Multi-colour mode is recorded in the shared field before
                                        // the boxes are checked.
                                        colorType = 3;
                                        for (int i = 0; i < totalColorOfParticularItem; i++) {
                                            if (!ed_color_dialog[i].getText().toString()
                                                    .equals("")) {
                                                if (Integer.parseInt(ed_color_dialog[i]
                                                        .getText().toString()) > 0) {
                                                    selectedItemQuantity = selectedItemQuantity
                                                            + Integer.parseInt(ed_color_dialog[i]
                                                            .getText().toString());
                                                }
                                            } else if (ed_color_dialog[i].getText().toString()
                                                    .equals("")
                                                    || Integer.parseInt(ed_color_dialog[i].getText().toString()) == 0) {
                                                getItem(position).getColor().get(i)
                                                        .setColorQuantity("");

                                            }
                                        }
                                        // Nothing positive entered: toast and keep the dialog
                                        // open.
                                        if (selectedItemQuantity == 0) {

                                            Toast.makeText(TakeOrderConfigurable.this,
                                                    "Please fill quantity in any color or choose assorted type",
                                                    Toast.LENGTH_LONG).show();
                                        } else if (!String.valueOf(selectedItemQuantity).equals(getItem(position).getItemQuantity()
                                                .toString())) {
                                            Toast.makeText(
                                                    TakeOrderConfigurable.this,
                                                    "Multi color quantity not equal to total quantity",
                                                    Toast.LENGTH_LONG).show();
                                        } else {
                                            // The sum matches, so the boxes become the stored
                                            // colour quantities.
                                            for (int i = 0; i < totalColorOfParticularItem; i++) {
                                                getItem(position).getColor().get(i).setColorQuantity(ed_color_dialog[i]
                                                        .getText().toString());

                                            }
                                            getItem(position).setItemQuantity(String.valueOf(selectedItemQuantity));

                                            getItem(position).setItemTotalPrice(String
                                                    .valueOf(1
                                                            * selectedItemQuantity
                                                            * Double.parseDouble(getItem(position).getItemPrice().toString())));
                                            getItem(position).setItemColorType(3);
                                            // Closed before the database calls.
                                            dialog.dismiss();

                                            String categoryId = getItem(position).getCategoryId();
                                            try {
                                                db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            CheckSchemesAndSaveInDB(getItem(position).getItemId(), String.valueOf(selectedItemQuantity), "existing",
                                                    categoryId);

                                            // Redraws rows with the new values.
                                            notifyDataSetChanged();

                                        }
                                    }
                                }

                            });

                            dialog.show();
                        }

                    } else if (getItem(position).getItemColorType() == 3) { // Multi color
                        // Multi-colour line: the same row-width rule as the assorted branch.
                        if (isSmallLayoutActivated) {
                            TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;

                        } else {
                            TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;

                        }

                        // An item without colours builds no dialog here either.
                        if (getItem(position).getColor() != null && getItem(position).getColor().size() != 0) {
                            totalColorOfParticularItem = getItem(position).getColor().size();

                            dialog = new Dialog(TakeOrderConfigurable.this);
                            dialog.setContentView(R.layout.color_dialog);

                            LinearLayout lin_layout_color_dialog = (LinearLayout) dialog.findViewById(R.id.lin_layout_color_dialog);
                            lin_layout_color_dialog.setBackgroundColor(getResources().getColor(R.color.bg_color));

                            dialog.getWindow().setSoftInputMode(
                                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            final RadioButton rbAssorted = (RadioButton) dialog.findViewById(R.id.rb_assorted);
                            final RadioButton rbMultiColor = (RadioButton) dialog.findViewById(R.id.rb_multicolor);
                            final LinearLayout llAssorted = (LinearLayout) dialog.findViewById(R.id.linearlayout_assorted);
                            final LinearLayout llMultiColor = (LinearLayout) dialog.findViewById(R.id.linearlayout_multicolor);
                            final LinearLayout llRemains = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_remains);
                            final LinearLayout llTotal = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_total);
                            final TextView txtRemains = (TextView) dialog.findViewById(R.id.color_dialog_txt_remains);
                            final TextView txtTotal = (TextView) dialog.findViewById(R.id.color_dialog_txt_total);

                            // Starts in multi-colour mode with the remains and total rows shown.
                            rbMultiColor.setChecked(true);
                            llAssorted.setVisibility(View.GONE);
                            llMultiColor.setVisibility(View.VISIBLE);
                            dialog.setTitle(getColorDialogTitle("0", getItem(position).getItemQuantity()
                                    .toString()));
                            llRemains.setVisibility(View.VISIBLE);
                            llTotal.setVisibility(View.VISIBLE);

                            // Inside the type-3 branch this always picks multi-colour, so
                            // colorType becomes 3.
                            if (getItem(position).getItemColorType() == 2) {
                                rbAssorted.setChecked(true);
                            } else if (getItem(position).getItemColorType() == 3) {
                                rbMultiColor.setChecked(true);
                            }

                            if (rbAssorted.isChecked()) {
                                colorType = 2;
                                llAssorted.setVisibility(View.VISIBLE);
                                llMultiColor.setVisibility(View.GONE);
                                llRemains.setVisibility(View.GONE);
                                llTotal.setVisibility(View.GONE);
                                dialog.setTitle("Fill Quantity");

                            } else if (rbMultiColor.isChecked()) {
                                colorType = 3;
                                llAssorted.setVisibility(View.GONE);
                                llMultiColor.setVisibility(View.VISIBLE);
                                llRemains.setVisibility(View.VISIBLE);
                                llTotal.setVisibility(View.VISIBLE);
                                // This title uses the main screen's typed quantity. It is replaced
                                // a few lines below by one built from the line's quantity before
                                // the dialog shows.
                                dialog.setTitle(getColorDialogTitle(
                                        inputItemQty.getText().toString(),
                                        inputItemQty.getText().toString()));

                            }

                            rbAssorted.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    colorType = 2;
                                    llAssorted.setVisibility(View.VISIBLE);
                                    llMultiColor.setVisibility(View.GONE);
                                    llRemains.setVisibility(View.GONE);
                                    llTotal.setVisibility(View.GONE);
                                    dialog.setTitle("Fill Quantity");

                                }
                            });
                            // Switching to multi-colour shows "0" remaining out of the line's
                            // quantity.
                            rbMultiColor.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    colorType = 3;
                                    llAssorted.setVisibility(View.GONE);
                                    llMultiColor.setVisibility(View.VISIBLE);
                                    llRemains.setVisibility(View.VISIBLE);
                                    llTotal.setVisibility(View.VISIBLE);
                                    dialog.setTitle(getColorDialogTitle("0",
                                            getItem(position).getItemQuantity()
                                                    .toString()));

                                }
                            });

                            // code for adding label and edittext for Assorted
                            // color

                            // Assorted ROW

                            // code for adding label to display Assorted
                            TextView txtAssorted = new TextView(TakeOrderConfigurable.this);
                            // The assorted label's width and text size are set per layout here.
                            if (isSmallLayoutActivated) {
                                txtAssorted.setLayoutParams(new LayoutParams(150,
                                        LayoutParams.WRAP_CONTENT));
                                txtAssorted.setTextSize(17);

                            } else {
                                txtAssorted.setLayoutParams(new LayoutParams(100,
                                        LayoutParams.WRAP_CONTENT));
                                txtAssorted.setTextSize(20);

                            }


                            txtAssorted.setText("Assorted");
                            txtAssorted.setTextColor(Color.BLACK);

                            final EditText edAssortedColorQuantity = new EditText(
                                    TakeOrderConfigurable.this);
                            edAssortedColorQuantity
                                    .setLayoutParams(new LayoutParams(100,
                                            LayoutParams.WRAP_CONTENT));
                            edAssortedColorQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER
                                    | InputType.TYPE_NUMBER_FLAG_SIGNED
                                    | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            edAssortedColorQuantity.setSingleLine();
                            // The assorted box starts with the line's quantity.
                            edAssortedColorQuantity.setText(getItem(position).getItemQuantity().toString());
                            edAssortedColorQuantity.setFilters(filters);

                            llAssorted.addView(txtAssorted);
                            llAssorted.addView(edAssortedColorQuantity);


                            // code for creating multicolor's layouts dynamically
                            final LinearLayout[] l = new LinearLayout[totalColorOfParticularItem];
                            final TextView[] tv = new TextView[totalColorOfParticularItem];
                            final EditText[] ed_color_dialog = new EditText[totalColorOfParticularItem];

                            // Total shows the line's quantity.
                            txtTotal.setText(getItem(position).getItemQuantity().toString());
                            // Remains starts at "0" while the title below shows the full quantity
                            // as remaining. The first edit to any box brings both to quantity −
                            // sum.
                            txtRemains.setText("0");
                            dialog.setTitle(getColorDialogTitle(getItem(position)
                                            .getItemQuantity().toString(),
                                    getItem(position).getItemQuantity().toString()));

                            boolean is_first_time = true;
                            LinearLayout layout = null;
                            int index_layout = 2;

                            for (int i = 0; i < totalColorOfParticularItem; i++) {
                                l[i] = new LinearLayout(TakeOrderConfigurable.this);
                                // Each colour pair here takes the full row width.
                                l[i].setLayoutParams(new LayoutParams(
                                        LayoutParams.MATCH_PARENT,
                                        LayoutParams.WRAP_CONTENT));

                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(80,
                                        LayoutParams.WRAP_CONTENT);
                                params.setMargins(20, 0, 0, 0);
                                tv[i] = new TextView(TakeOrderConfigurable.this);
                                tv[i].setLayoutParams(params);
                                // Resizes the assorted label on every pass; colour labels always
                                // get size 17 on the next line.
                                if (isSmallLayoutActivated) {
                                    txtAssorted.setTextSize(17);

                                } else {
                                    txtAssorted.setTextSize(20);
                                }

                                tv[i].setTextSize(17);

                                ed_color_dialog[i] = new EditText(
                                        TakeOrderConfigurable.this);
                                ed_color_dialog[i]
                                        .setLayoutParams(new LayoutParams(100,
                                                LayoutParams.WRAP_CONTENT));
                                ed_color_dialog[i]
                                        .setRawInputType(InputType.TYPE_CLASS_NUMBER
                                                | InputType.TYPE_NUMBER_FLAG_SIGNED
                                                | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                ed_color_dialog[i].setSingleLine();
                                ed_color_dialog[i].setFilters(filters);
                                ed_color_dialog[i].setTag(Integer.valueOf(i));
                                ed_color_dialog[i].setSingleLine(false);
                                // The same key handling as the assorted-type editor: step forward
                                // on Enter, or apply the checked mode on the last box.
                                ed_color_dialog[i]
                                        .setOnKeyListener(new View.OnKeyListener() {
                                            @Override
                                            public boolean onKey(View v, int keyCode,
                                                                 KeyEvent event) {
                                                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                                                        ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER))) {
                                                    int cr = Integer.valueOf(((EditText) v).getTag().toString()).intValue();
                                                    if (cr < totalColorOfParticularItem - 1) {
                                                        ed_color_dialog[(cr + 1)].requestFocus();
                                                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(ed_color_dialog[(cr + 1)], InputMethodManager.SHOW_FORCED);
                                                    } else {
                                                        if (rbAssorted.isChecked()) {
                                                            if (edAssortedColorQuantity.getText().toString().equals("")) {
                                                                edAssortedColorQuantity.setError(getErrorString("Please fill quantity"));
                                                            } else if (edAssortedColorQuantity.getText().toString().equals("0")) {
                                                                edAssortedColorQuantity.setError(getErrorString("Invalid quantity"));
                                                            } else {
                                                                try {

                                                                    getItem(position).setItemQuantity(edAssortedColorQuantity.getText().toString());
                                                                    getItem(position).setItemTotalPrice(String.valueOf(Integer.parseInt(edAssortedColorQuantity.getText().toString()) * Double.parseDouble(getItem(position).getItemPrice().toString())));
                                                                    getItem(position).setItemColorType(2);


                                                                    for (int i = 0; i < totalColorOfParticularItem; i++) {
                                                                        getItem(position).getColor().get(i).setColorQuantity("");
                                                                    }

                                                                    String categoryId = getItem(position).getCategoryId();
                                                                    try {
                                                                        db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());
                                                                    } catch (Exception e) {

                                                                        e.printStackTrace();
                                                                    }

                                                                    CheckSchemesAndSaveInDB(getItem(position).getItemId(), edAssortedColorQuantity.getText().toString(), "existing", categoryId);
                                                                    dialog.dismiss();
                                                                } catch (Exception e) {
                                                                    edAssortedColorQuantity.setText("");
                                                                    String title = "Number error";
                                                                    String description = "Quantity too large to process";
                                                                    String savedCode = "";
                                                                    Intent i = new Intent(TakeOrderConfigurable.this, ErrorScreen.class);
                                                                    i.putExtra("title", title);
                                                                    i.putExtra("description", description);
                                                                    i.putExtra("savedCode", savedCode);

                                                                    startActivity(i);
                                                                }
                                                            }
                                                        } else if (rbMultiColor.isChecked()) {
                                                            // Reset before summing.
                                                            selectedItemQuantity = 0;
                                                            for (int i = 0; i < totalColorOfParticularItem; i++) {
                                                                if (!ed_color_dialog[i].getText().toString()
                                                                        .equals("")) {
                                                                    if (Integer.parseInt(ed_color_dialog[i].getText().toString()) > 0) {
                                                                        selectedItemQuantity = selectedItemQuantity + Integer.parseInt(ed_color_dialog[i].getText().toString());
                                                                    }
                                                                } else if (ed_color_dialog[i].getText().toString()
                                                                        .equals("")
                                                                        || Integer.parseInt(ed_color_dialog[i].getText().toString()) == 0) {
                                                                    getItem(position).getColor().get(i).setColorQuantity("");
                                                                }
                                                            }
                                                            // The sum must match the line's quantity as text, as
                                                            // in the other editors.
                                                            if (selectedItemQuantity == 0) {
                                                                Toast.makeText(TakeOrderConfigurable.this, "Please fill quantity in any color or choose assorted type", 1).show();
                                                            } else if (!String.valueOf(selectedItemQuantity)
                                                                    .equals(getItem(position).getItemQuantity().toString())) {
                                                                Toast.makeText(TakeOrderConfigurable.this, "Multi color quantity not equal to total quantity", 1).show();
                                                            } else {
                                                                for (int i = 0; i < totalColorOfParticularItem; i++) {
                                                                    getItem(position).getColor().get(i).setColorQuantity(ed_color_dialog[i].getText().toString());
                                                                }
                                                                getItem(position).setItemQuantity(String.valueOf(selectedItemQuantity));
                                                                getItem(position).setItemTotalPrice(String.valueOf(1 * selectedItemQuantity * Double.parseDouble(getItem(position).getItemPrice().toString())));
                                                                getItem(position).setItemColorType(3);
                                                                dialog.dismiss();


                                                                String categoryId = getItem(position).getCategoryId();
                                                                try {
                                                                    db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                                CheckSchemesAndSaveInDB(getItem(position).getItemId(), String.valueOf(selectedItemQuantity), "existing",
                                                                        categoryId);

                                                                notifyDataSetChanged();

                                                            }

                                                        }
                                                    }

                                                    return true;
                                                }
                                                return false;
                                            }
                                        });


                                // The same stock labelling as the assorted-type editor, with the
                                // same mSubCategoryList fallback.
                                if (_isStockApplicable) {
                                    if (mSelectedItemModifyStockList != null && mSelectedItemModifyStockList.size() > 0) {
                                        boolean isFound = false;
                                        for (int j = 0; j < mSelectedItemModifyStockList.size(); j++) {
                                            if (mSelectedItemModifyStockList.get(j).getSizeCodeStock().equals(getItem(position).getColor().get(i).getColorCode())) {
                                                String colorCode = getItem(position).getColor().get(i).getColorCode() + "(" + String.valueOf(mSelectedItemModifyStockList.get(j).getStockTotalQuantity()) + ")";
                                                tv[i].setText(colorCode);
                                                isFound = true;

                                            }
                                        }

                                        if (!isFound)
                                            tv[i].setText(mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i).getColorCode() + "(0)");
                                    } else {
                                        tv[i].setText(mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i).getColorCode() + "(0)");
                                    }

                                } else {
                                    tv[i].setText(getItem(position).getColor()
                                            .get(i).getColorCode());
                                }
                                // Prefilled from the stored colour quantities before the watcher
                                // is attached.
                                ed_color_dialog[i].setText(getItem(position).getColor().get(i).getColorQuantity());
                                l[i].addView(tv[i]);
                                l[i].addView(ed_color_dialog[i]);

                                if (is_first_time) {
                                    ed_color_dialog[0].requestFocus();
                                    layout = new LinearLayout(TakeOrderConfigurable.this);
                                    layout.setLayoutParams(new LayoutParams(
                                            LayoutParams.WRAP_CONTENT,
                                            LayoutParams.WRAP_CONTENT));
                                    is_first_time = false;

                                }

                                // Row filling as above, with boundaries at multiples of the base.
                                if (i < TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG) {

                                    layout.addView(l[i]);

                                    boolean isRowPending = true;
                                    if (i == TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG - 1) {
                                        llMultiColor.addView(layout);
                                        isRowPending = false;
                                    }

                                    if (i == totalColorOfParticularItem - 1) {
                                        if (isRowPending) {
                                            llMultiColor.addView(layout);
                                        }
                                    }

                                } else {
                                    layout = new LinearLayout(TakeOrderConfigurable.this);
                                    layout.setLayoutParams(new LayoutParams(
                                            LayoutParams.WRAP_CONTENT,
                                            LayoutParams.WRAP_CONTENT));

                                    layout.addView(l[i]);

                                    if (isSmallLayoutActivated) {
                                        TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = index_layout * 1;

                                    } else {
                                        TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = index_layout * 4;

                                    }


                                    index_layout++;

                                    if (i == totalColorOfParticularItem - 1) {

                                        llMultiColor.addView(layout);
                                    } else {
                                        if (isSmallLayoutActivated) {
                                            llMultiColor.addView(layout);

                                        }
                                    }

                                }

                                // adding textwatcher to every textbox to update
                                // the remaining quantity

                                ed_color_dialog[i].addTextChangedListener(new TextWatcher() {

                                    // Remains = line quantity − sum of all boxes, recomputed after
                                    // each edit.
                                    public void afterTextChanged(Editable s) {

                                        int tmp = 0;
                                        for (int i = 0; i < totalColorOfParticularItem; i++) {
                                            if (ed_color_dialog[i] != null) {
                                                if (!ed_color_dialog[i].getText().toString()
                                                        .equals("")) {
                                                    try {
                                                        tmp = tmp
                                                                + Integer.parseInt(ed_color_dialog[i].getText()
                                                                .toString());
                                                    } catch (Exception e) {
                                                        ed_color_dialog[i].setText("");
                                                        txtRemains.setText(getItem(position).getColor().get(i)
                                                                .getColorQuantity());
                                                        dialog.setTitle(getColorDialogTitle(getItem(position)
                                                                        .getColor().get(i).getColorQuantity(),
                                                                getItem(position).getItemQuantity()
                                                                        .toString()));
                                                        String title = "Number error";
                                                        String description = "Quantity too large to process";
                                                        String savedCode = "";
                                                        Intent i1 = new Intent(TakeOrderConfigurable.this, ErrorScreen.class);
                                                        i1.putExtra("title", title);
                                                        i1.putExtra("description", description);
                                                        i1.putExtra("savedCode", savedCode);

                                                        startActivity(i1);

                                                    }
                                                }
                                            }

                                        }

                                        try {
                                            txtRemains
                                                    .setText(String.valueOf(Integer.parseInt(getItem(position).getItemQuantity().toString())
                                                            - tmp));
                                            dialog.setTitle(getColorDialogTitle(String
                                                    .valueOf(Integer.parseInt(getItem(position).getItemQuantity().toString()) - tmp), getItem(position).getItemQuantity().toString()));
                                        } catch (Exception e) {
                                            String title = "Number error";
                                            String description = "Quantity too large to process";
                                            String savedCode = "";
                                            Intent i = new Intent(TakeOrderConfigurable.this, ErrorScreen.class);
                                            i.putExtra("title", title);
                                            i.putExtra("description", description);
                                            i.putExtra("savedCode", savedCode);

                                            startActivity(i);
                                        }
                                    }

                                    public void beforeTextChanged(CharSequence s,
                                                                  int start, int count, int after) {

                                    }

                                    public void onTextChanged(CharSequence s, int start,
                                                              int before, int count) {

                                    }
                                });

                            }

                            // OK button for Apply
                            Button okButton = (Button) dialog
                                    .findViewById(R.id.btn_color_ok);
                            // OK here writes no colorType in either branch; only the radio buttons
                            // and the initial setup set it.
                            okButton.setOnClickListener(new View.OnClickListener() {


                                @Override
                                public void onClick(View v) {

                                    // Assorted: empty text and "0" are refused, and other text
                                    // replaces the line's quantity and blanks the colour
                                    // quantities.
                                    if (rbAssorted.isChecked()) {

                                        // if user changes the item quantity in assorted mode then clear the multicolor values
                                        if (edAssortedColorQuantity.getText().toString().equals("")) {
                                            edAssortedColorQuantity.setError(getErrorString("Please fill quantity"));
                                        } else if (edAssortedColorQuantity.getText().toString().equals("0")) {
                                            edAssortedColorQuantity.setError(getErrorString("Invalid quantity"));
                                        } else {
                                            try {
                                                getItem(position).setItemQuantity(edAssortedColorQuantity.getText().toString());
                                                getItem(position).setItemTotalPrice(String
                                                        .valueOf(Integer
                                                                .parseInt(edAssortedColorQuantity
                                                                        .getText().toString())
                                                                * Double.parseDouble(getItem(position).getItemPrice().toString())));
                                                // The line switches to colour type 2.
                                                getItem(position).setItemColorType(2);

                                                for (int i = 0; i < totalColorOfParticularItem; i++) {
                                                    getItem(position).getColor().get(i).setColorQuantity("");
                                                }

                                                String categoryId = getItem(position).getCategoryId();
                                                try {
                                                    db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                CheckSchemesAndSaveInDB(getItem(position).getItemId(), edAssortedColorQuantity.getText().toString(), "existing",
                                                        categoryId);
                                                dialog.dismiss();
                                            } catch (Exception e) {
                                                edAssortedColorQuantity.setText("");
                                                String title = "Number error";
                                                String description = "Quantity too large to process";
                                                String savedCode = "";
                                                Intent i = new Intent(TakeOrderConfigurable.this, ErrorScreen.class);
                                                i.putExtra("title", title);
                                                i.putExtra("description", description);
                                                i.putExtra("savedCode", savedCode);

                                                startActivity(i);
                                            }
                                        }
                                    } else if (rbMultiColor.isChecked()) {
                                        selectedItemQuantity = 0;

                                        // positive colour quantities are summed here
                                        for (int i = 0; i < totalColorOfParticularItem; i++) {
                                            if (!ed_color_dialog[i].getText().toString()
                                                    .equals("")) {
                                                if (Integer.parseInt(ed_color_dialog[i]
                                                        .getText().toString()) > 0) {
                                                    selectedItemQuantity = selectedItemQuantity
                                                            + Integer.parseInt(ed_color_dialog[i]
                                                            .getText().toString());
                                                }
                                            } else if (ed_color_dialog[i].getText().toString()
                                                    .equals("")
                                                    || Integer.parseInt(ed_color_dialog[i].getText().toString()) == 0) {
                                                getItem(position).getColor().get(i)
                                                        .setColorQuantity("");

                                            }
                                        }
                                        // Same zero and exact-match checks.
                                        if (selectedItemQuantity == 0) {

                                            Toast.makeText(TakeOrderConfigurable.this,
                                                    "Please fill quantity in any color or choose assorted type",
                                                    Toast.LENGTH_LONG).show();
                                        } else if (!String.valueOf(selectedItemQuantity).equals(getItem(position).getItemQuantity()
                                                .toString())) {
                                            Toast.makeText(
                                                    TakeOrderConfigurable.this,
                                                    "Multi color quantity not equal to total quantity",
                                                    Toast.LENGTH_LONG).show();
                                        } else {
                                            // Stores each box's text as that colour's quantity.
                                            for (int i = 0; i < totalColorOfParticularItem; i++) {
                                                getItem(position).getColor().get(i).setColorQuantity(ed_color_dialog[i]
                                                        .getText().toString());
                                            }
                                            getItem(position).setItemQuantity(String.valueOf(selectedItemQuantity));
                                            getItem(position).setItemTotalPrice(String
                                                    .valueOf(1
                                                            * selectedItemQuantity
                                                            * Double.parseDouble(getItem(position).getItemPrice().toString())));
                                            getItem(position).setItemColorType(3);
                                            // Closed before the database calls.
                                            dialog.dismiss();

                                            String categoryId = getItem(position).getCategoryId();
                                            try {
                                                db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            CheckSchemesAndSaveInDB(getItem(position).getItemId(), String.valueOf(selectedItemQuantity), "existing",
                                                    categoryId);

                                            notifyDataSetChanged();

                                        }
                                    }
                                }

                            });
                            // Shown once every listener is in place.
                            dialog.show();
                        }
                    }

                    // No branch built a dialog, for instance for a colour type outside 1 to 3 or
                    // an item without colours, so the guard opens again immediately.
                    if (dialog == null) {
                        is_Color_dialog_open_or_not = true;
                        return;
                    }
                    // Attached after show(), and still called for every way the dialog closes: OK,
                    // Enter on the last field, back or a touch outside. Apart from the no-dialog
                    // case above, it is the only place the guard flag is restored.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            is_Color_dialog_open_or_not = true;
                        }
                    });


                }
            });

            // The quantity button opens the same kinds of editor as the colour button.
            // Differences: its no-colour box gets no input type or filters, its colour labels keep
            // the default text size, and its assorted-type editor sets no label when stock is on
            // but the stock list is empty.
            holder.btnItemQty.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {


                    // The guard is shared with the colour button, so only one editor from this
                    // adapter is open at a time.
                    if (is_Color_dialog_open_or_not) {
                        is_Color_dialog_open_or_not = false;
                    } else
                        return;

                    // The row width is set here and again inside each colour branch.
                    if (isSmallLayoutActivated) {
                        TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;

                    } else {
                        TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;

                    }


                    // The selection changes before any editor opens.
                    selectedDistributorId = getItem(position).getDistributorId();
                    selecteditemId = getItem(position).getItemId();
                    // Nulled so that the end-of-click check can tell whether a dialog was built.
                    dialog = null;

                    // No colour: one box prefilled with the line's quantity.
                    if (getItem(position).getItemColorType() == 1) { // No color

                        dialog = new Dialog(TakeOrderConfigurable.this);
                        dialog.setContentView(R.layout.no_color_dialog);
                        dialog.setTitle("Fill Quantity");
                        final EditText edNoColorQuantity = (EditText) dialog.findViewById(R.id.no_color_quantity);
                        // Unlike the colour button's box, this one keeps the layout's own input
                        // type and gets no filters.
                        edNoColorQuantity.setText(getItem(position).getItemQuantity().toString());

                        Button btn = (Button) dialog.findViewById(R.id.btn_no_color_ok);
                        btn.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                try {
                                    // A parse used only to validate; a failure leaves the dialog
                                    // open with a field error.
                                    Integer.parseInt(edNoColorQuantity.getText().toString());
                                } catch (NumberFormatException e) {
                                    edNoColorQuantity.setError(getErrorString("Invalid quantity"));
                                    return;
                                }
                                getItem(position).setItemQuantity(edNoColorQuantity.getText().toString());
                                // Line total = quantity × unit price.
                                getItem(position).setItemTotalPrice(String
                                        .valueOf(Integer
                                                .parseInt(edNoColorQuantity
                                                        .getText().toString())
                                                * Double.parseDouble(getItem(position).getItemPrice().toString())));
                                String categoryId = getItem(position).getCategoryId();

                                try {
                                    // Delete first, then pass the line back as "existing".
                                    db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                CheckSchemesAndSaveInDB(getItem(position).getItemId(), edNoColorQuantity.getText().toString(), "existing",
                                        categoryId);
                                dialog.dismiss();

                            }
                        });

                        // Shown; the dismiss listener is attached at the end of the click.
                        dialog.show();

                    } else if (getItem(position).getItemColorType() == 2) { // Assorted
                        if (isSmallLayoutActivated) {
                            TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;

                        } else {
                            TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;

                        }

                        // No colour list means no dialog.
                        if (getItem(position).getColor() != null && getItem(position).getColor().size() != 0) {
                            totalColorOfParticularItem = getItem(position).getColor().size();

                            dialog = new Dialog(TakeOrderConfigurable.this);
                            dialog.setContentView(R.layout.color_dialog);
                            dialog.getWindow().setSoftInputMode(
                                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            LinearLayout lin_layout_color_dialog = (LinearLayout) dialog.findViewById(R.id.lin_layout_color_dialog);
                            lin_layout_color_dialog.setBackgroundColor(getResources().getColor(R.color.bg_color));

                            final RadioButton rbAssorted = (RadioButton) dialog.findViewById(R.id.rb_assorted);
                            final RadioButton rbMultiColor = (RadioButton) dialog.findViewById(R.id.rb_multicolor);
                            final LinearLayout llAssorted = (LinearLayout) dialog.findViewById(R.id.linearlayout_assorted);
                            final LinearLayout llMultiColor = (LinearLayout) dialog.findViewById(R.id.linearlayout_multicolor);
                            final LinearLayout llRemains = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_remains);
                            final LinearLayout llTotal = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_total);
                            final TextView txtRemains = (TextView) dialog.findViewById(R.id.color_dialog_txt_remains);
                            final TextView txtTotal = (TextView) dialog.findViewById(R.id.color_dialog_txt_total);

                            // There is no forced default here; type 2 checks assorted, so
                            // colorType becomes 2.
                            if (getItem(position).getItemColorType() == 2) {
                                rbAssorted.setChecked(true);
                            } else if (getItem(position).getItemColorType() == 3) {
                                rbMultiColor.setChecked(true);
                            }

                            if (rbAssorted.isChecked()) {
                                colorType = 2;
                                llAssorted.setVisibility(View.VISIBLE);
                                llMultiColor.setVisibility(View.GONE);
                                llRemains.setVisibility(View.GONE);
                                llTotal.setVisibility(View.GONE);
                                dialog.setTitle("Fill Quantity");

                            } else if (rbMultiColor.isChecked()) {
                                colorType = 3;
                                llAssorted.setVisibility(View.GONE);
                                llMultiColor.setVisibility(View.VISIBLE);
                                llRemains.setVisibility(View.VISIBLE);
                                llTotal.setVisibility(View.VISIBLE);
                                dialog.setTitle(getColorDialogTitle(
                                        inputItemQty.getText().toString(),
                                        inputItemQty.getText().toString()));
                            }

                            // Switching to assorted sets colorType to 2 and hides the remains and
                            // total rows.
                            rbAssorted.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    colorType = 2;
                                    llAssorted.setVisibility(View.VISIBLE);
                                    llMultiColor.setVisibility(View.GONE);
                                    llRemains.setVisibility(View.GONE);
                                    llTotal.setVisibility(View.GONE);
                                    dialog.setTitle("Fill Quantity");

                                }
                            });
                            rbMultiColor.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    colorType = 3;
                                    llAssorted.setVisibility(View.GONE);
                                    llMultiColor.setVisibility(View.VISIBLE);
                                    llRemains.setVisibility(View.VISIBLE);
                                    llTotal.setVisibility(View.VISIBLE);
                                    dialog.setTitle(getColorDialogTitle(
                                            getItem(position).getItemQuantity()
                                                    .toString(),
                                            getItem(position).getItemQuantity()
                                                    .toString()));

                                }
                            });

                            // Hidden again so that assorted opens without them.
                            llRemains.setVisibility(View.GONE);
                            llTotal.setVisibility(View.GONE);

                            // Assorted ROW

                            // code for adding label to display Assorted
                            TextView txtAssorted = new TextView(TakeOrderConfigurable.this);
                            // The assorted label's width and text size depend on the layout.
                            if (isSmallLayoutActivated) {
                                txtAssorted.setLayoutParams(new LayoutParams(150,
                                        LayoutParams.WRAP_CONTENT));
                                txtAssorted.setTextSize(17);

                            } else {
                                txtAssorted.setLayoutParams(new LayoutParams(100,
                                        LayoutParams.WRAP_CONTENT));
                                txtAssorted.setTextSize(20);


                            }


                            txtAssorted.setText("Assorted");
                            txtAssorted.setTextColor(Color.BLACK);

                            final EditText edAssortedColorQuantity = new EditText(
                                    TakeOrderConfigurable.this);
                            edAssortedColorQuantity
                                    .setLayoutParams(new LayoutParams(100,
                                            LayoutParams.WRAP_CONTENT));
                            edAssortedColorQuantity
                                    .setRawInputType(InputType.TYPE_CLASS_NUMBER
                                            | InputType.TYPE_NUMBER_FLAG_SIGNED
                                            | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            edAssortedColorQuantity.setSingleLine();
                            // The assorted box starts with the line's quantity.
                            edAssortedColorQuantity.setText(getItem(position)
                                    .getItemQuantity().toString());
                            edAssortedColorQuantity.setFilters(filters);

                            llAssorted.addView(txtAssorted);
                            llAssorted.addView(edAssortedColorQuantity);


                            // code for creating multicolor's layouts dynamically
                            final LinearLayout[] l = new LinearLayout[totalColorOfParticularItem];
                            final TextView[] tv = new TextView[totalColorOfParticularItem];
                            final EditText[] ed_color_dialog = new EditText[totalColorOfParticularItem];

                            // Total and remains start at the line's quantity.
                            txtTotal.setText(getItem(position).getItemQuantity()
                                    .toString());
                            txtRemains.setText(getItem(position).getItemQuantity()
                                    .toString());

                            // The same row-filling scheme, with boundaries 4, 8, 12 on normal
                            // layouts.
                            boolean is_first_time = true;
                            LinearLayout layout = null;
                            int index_layout = 2;

                            for (int i = 0; i < totalColorOfParticularItem; i++) {
                                l[i] = new LinearLayout(TakeOrderConfigurable.this);
                                l[i].setLayoutParams(new LayoutParams(
                                        LayoutParams.WRAP_CONTENT,
                                        LayoutParams.WRAP_CONTENT));

                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(80,
                                        LayoutParams.WRAP_CONTENT);
                                params.setMargins(20, 0, 0, 0);
                                tv[i] = new TextView(TakeOrderConfigurable.this);
                                tv[i].setLayoutParams(params);
                                // Resizes the assorted label on each pass; the colour labels here
                                // keep the default text size.
                                if (isSmallLayoutActivated) {
                                    txtAssorted.setTextSize(17);

                                } else {
                                    txtAssorted.setTextSize(20);
                                }

                                ed_color_dialog[i] = new EditText(
                                        TakeOrderConfigurable.this);
                                ed_color_dialog[i]
                                        .setLayoutParams(new LayoutParams(100,
                                                LayoutParams.WRAP_CONTENT));
                                ed_color_dialog[i]
                                        .setRawInputType(InputType.TYPE_CLASS_NUMBER
                                                | InputType.TYPE_NUMBER_FLAG_SIGNED
                                                | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                ed_color_dialog[i].setSingleLine();
                                ed_color_dialog[i].setFilters(filters);
                                ed_color_dialog[i].setTag(Integer.valueOf(i));
                                ed_color_dialog[i].setSingleLine(false);
                                // Enter steps to the next box, or applies the checked mode on the
                                // last one.
                                ed_color_dialog[i]
                                        .setOnKeyListener(new View.OnKeyListener() {
                                            @Override
                                            public boolean onKey(View v, int keyCode,
                                                                 KeyEvent event) {
                                                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                                                        ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER))) {
                                                    int cr = Integer.valueOf(((EditText) v).getTag().toString()).intValue();
                                                    if (cr < totalColorOfParticularItem - 1) {
                                                        ed_color_dialog[(cr + 1)].requestFocus();
                                                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(ed_color_dialog[(cr + 1)], InputMethodManager.SHOW_FORCED);
                                                    } else {
                                                        if (rbAssorted.isChecked()) {
                                                            if (edAssortedColorQuantity.getText().toString().equals("")) {
                                                                edAssortedColorQuantity.setError(getErrorString("Please fill quantity"));
                                                            } else if (edAssortedColorQuantity.getText().toString().equals("0")) {
                                                                edAssortedColorQuantity.setError(getErrorString("Invalid quantity"));
                                                            } else {
                                                                try {

                                                                    getItem(position).setItemQuantity(edAssortedColorQuantity.getText().toString());
                                                                    getItem(position).setItemTotalPrice(String.valueOf(Integer.parseInt(edAssortedColorQuantity.getText().toString()) * Double.parseDouble(getItem(position).getItemPrice().toString())));
                                                                    getItem(position).setItemColorType(2);


                                                                    for (int i = 0; i < totalColorOfParticularItem; i++) {
                                                                        getItem(position).getColor().get(i).setColorQuantity("");
                                                                    }

                                                                    String categoryId = getItem(position).getCategoryId();
                                                                    try {
                                                                        db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());
                                                                    } catch (Exception e) {

                                                                        e.printStackTrace();
                                                                    }

                                                                    CheckSchemesAndSaveInDB(getItem(position).getItemId(), edAssortedColorQuantity.getText().toString(), "existing", categoryId);
                                                                    dialog.dismiss();
                                                                } catch (Exception e) {
                                                                    edAssortedColorQuantity.setText("");
                                                                    String title = "Number error";
                                                                    String description = "Quantity too large to process";
                                                                    String savedCode = "";
                                                                    Intent i = new Intent(TakeOrderConfigurable.this, ErrorScreen.class);
                                                                    i.putExtra("title", title);
                                                                    i.putExtra("description", description);
                                                                    i.putExtra("savedCode", savedCode);

                                                                    startActivity(i);
                                                                }
                                                            }
                                                        } else if (rbMultiColor.isChecked()) {
                                                            selectedItemQuantity = 0;
                                                            for (int i = 0; i < totalColorOfParticularItem; i++) {
                                                                if (!ed_color_dialog[i].getText().toString()
                                                                        .equals("")) {
                                                                    if (Integer.parseInt(ed_color_dialog[i].getText().toString()) > 0) {
                                                                        selectedItemQuantity = selectedItemQuantity + Integer.parseInt(ed_color_dialog[i].getText().toString());
                                                                    }
                                                                } else if (ed_color_dialog[i].getText().toString()
                                                                        .equals("")
                                                                        || Integer.parseInt(ed_color_dialog[i].getText().toString()) == 0) {
                                                                    getItem(position).getColor().get(i).setColorQuantity("");
                                                                }
                                                            }
                                                            if (selectedItemQuantity == 0) {
                                                                Toast.makeText(TakeOrderConfigurable.this, "Please fill quantity in any color or choose assorted type", 1).show();
                                                            } else if (!String.valueOf(selectedItemQuantity)
                                                                    .equals(getItem(position).getItemQuantity().toString())) {
                                                                Toast.makeText(TakeOrderConfigurable.this, "Multi color quantity not equal to total quantity", 1).show();
                                                            } else {
                                                                for (int i = 0; i < totalColorOfParticularItem; i++) {
                                                                    getItem(position).getColor().get(i).setColorQuantity(ed_color_dialog[i].getText().toString());
                                                                }
                                                                getItem(position).setItemQuantity(String.valueOf(selectedItemQuantity));
                                                                getItem(position).setItemTotalPrice(String.valueOf(1 * selectedItemQuantity * Double.parseDouble(getItem(position).getItemPrice().toString())));
                                                                getItem(position).setItemColorType(3);
                                                                dialog.dismiss();


                                                                String categoryId = getItem(position).getCategoryId();
                                                                try {
                                                                    db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                                CheckSchemesAndSaveInDB(getItem(position).getItemId(), String.valueOf(selectedItemQuantity), "existing",
                                                                        categoryId);

                                                                notifyDataSetChanged();

                                                            }

                                                        }
                                                    }

                                                    return true;
                                                }
                                                return false;
                                            }
                                        });

                                // With stock on and a null or empty stock list, the colour label
                                // is left blank here.
                                if (_isStockApplicable) {

                                    if (mSelectedItemModifyStockList != null && mSelectedItemModifyStockList.size() > 0) {
                                        boolean isFound = false;
                                        for (int j = 0; j < mSelectedItemModifyStockList.size(); j++) {
                                            if (mSelectedItemModifyStockList.get(j).getSizeCodeStock().equals(getItem(position).getColor().get(i).getColorCode())) {
                                                isFound = true;
                                                String colorCode = getItem(position).getColor().get(i).getColorCode() + "(" + String.valueOf(mSelectedItemModifyStockList.get(j).getStockTotalQuantity()) + ")";
                                                tv[i].setText(colorCode);
                                            }
                                        }
                                        if (!isFound)
                                            tv[i].setText(mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i).getColorCode() + "(0)");
                                    }

                                } else {
                                    tv[i].setText(getItem(position).getColor()
                                            .get(i).getColorCode());
                                }
                                // Prefilled before the watcher is attached.
                                ed_color_dialog[i].setText(getItem(position).getColor().get(i).getColorQuantity());
                                l[i].addView(tv[i]);
                                l[i].addView(ed_color_dialog[i]);

                                // The first row is created once.
                                if (is_first_time) {
                                    ed_color_dialog[0].requestFocus();
                                    layout = new LinearLayout(TakeOrderConfigurable.this);
                                    layout.setLayoutParams(new LayoutParams(
                                            LayoutParams.WRAP_CONTENT,
                                            LayoutParams.WRAP_CONTENT));
                                    is_first_time = false;

                                }

                                // Row filling as in the other editors.
                                if (i < TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG) {

                                    layout.addView(l[i]);

                                    boolean isRowPending = true;
                                    if (i == TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG - 1) {
                                        llMultiColor.addView(layout);
                                        isRowPending = false;
                                    }

                                    if (i == totalColorOfParticularItem - 1) {
                                        if (isRowPending) {
                                            llMultiColor.addView(layout);
                                        }
                                    }

                                } else {
                                    // A new row opens past the boundary.
                                    layout = new LinearLayout(TakeOrderConfigurable.this);
                                    layout.setLayoutParams(new LayoutParams(
                                            LayoutParams.WRAP_CONTENT,
                                            LayoutParams.WRAP_CONTENT));

                                    layout.addView(l[i]);

                                    if (isSmallLayoutActivated) {
                                        TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = index_layout * 1;

                                    } else {
                                        TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = index_layout * 4;

                                    }


                                    index_layout++;

                                    if (i == totalColorOfParticularItem - 1) {

                                        llMultiColor.addView(layout);
                                    } else {
                                        if (isSmallLayoutActivated) {
                                            llMultiColor.addView(layout);

                                        }
                                    }

                                }

                                // adding textwatcher to every textbox to update
                                // the remaining quantity

                                ed_color_dialog[i].addTextChangedListener(new TextWatcher() {

                                    // Remains recomputed after each edit.
                                    public void afterTextChanged(Editable s) {

                                        int tmp = 0;
                                        for (int i = 0; i < totalColorOfParticularItem; i++) {
                                            if (ed_color_dialog[i] != null) {
                                                if (!ed_color_dialog[i].getText().toString()
                                                        .equals("")) {
                                                    try {
                                                        tmp = tmp
                                                                + Integer.parseInt(ed_color_dialog[i].getText()
                                                                .toString());
                                                    } catch (Exception e) {
                                                        ed_color_dialog[i].setText("");
                                                        txtRemains.setText(getItem(position).getColor().get(i)
                                                                .getColorQuantity());
                                                        dialog.setTitle(getColorDialogTitle(getItem(position)
                                                                        .getColor().get(i).getColorQuantity(),
                                                                getItem(position).getItemQuantity()
                                                                        .toString()));
                                                        String title = "Number error";
                                                        String description = "Quantity too large to process";
                                                        String savedCode = "";
                                                        Intent i1 = new Intent(TakeOrderConfigurable.this, ErrorScreen.class);
                                                        i1.putExtra("title", title);
                                                        i1.putExtra("description", description);
                                                        i1.putExtra("savedCode", savedCode);

                                                        startActivity(i1);

                                                    }
                                                }
                                            }

                                        }

                                        try {
                                            txtRemains
                                                    .setText(String.valueOf(Integer.parseInt(getItem(position).getItemQuantity().toString())
                                                            - tmp));
                                            dialog.setTitle(getColorDialogTitle(String
                                                    .valueOf(Integer.parseInt(getItem(position).getItemQuantity().toString()) - tmp), getItem(position).getItemQuantity().toString()));
                                        } catch (Exception e) {
                                            String title = "Number error";
                                            String description = "Quantity too large to process";
                                            String savedCode = "";
                                            Intent i = new Intent(TakeOrderConfigurable.this, ErrorScreen.class);
                                            i.putExtra("title", title);
                                            i.putExtra("description", description);
                                            i.putExtra("savedCode", savedCode);

                                            startActivity(i);
                                        }
                                    }

                                    public void beforeTextChanged(CharSequence s,
                                                                  int start, int count, int after) {

                                    }

                                    public void onTextChanged(CharSequence s, int start,
                                                              int before, int count) {

                                    }
                                });

                            }

                            // OK button for Apply
                            Button okButton = (Button) dialog
                                    .findViewById(R.id.btn_color_ok);
                            // In this OK handler the assorted branch writes no colorType.
                            okButton.setOnClickListener(new View.OnClickListener() {


                                @Override
                                public void onClick(View v) {

                                    // Assorted: empty text and "0" are refused.
                                    if (rbAssorted.isChecked()) {

                                        // if user changes the item quantity in assorted mode then clear the multicolor values
                                        if (edAssortedColorQuantity.getText().toString().equals("")) {
                                            edAssortedColorQuantity.setError(getErrorString("Please fill quantity"));
                                        } else if (edAssortedColorQuantity.getText().toString().equals("0")) {
                                            edAssortedColorQuantity.setError(getErrorString("Invalid quantity"));
                                        } else {
                                            try {
                                                getItem(position).setItemQuantity(edAssortedColorQuantity.getText().toString());
                                                getItem(position).setItemTotalPrice(String
                                                        .valueOf(Integer
                                                                .parseInt(edAssortedColorQuantity
                                                                        .getText().toString())
                                                                * Double.parseDouble(getItem(position).getItemPrice().toString())));
                                                getItem(position).setItemColorType(2);

                                                for (int i = 0; i < totalColorOfParticularItem; i++) {
                                                    getItem(position).getColor().get(i).setColorQuantity("");
                                                }
                                                String categoryId = getItem(position).getCategoryId();
                                                try {
                                                    db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                CheckSchemesAndSaveInDB(getItem(position).getItemId(), edAssortedColorQuantity.getText().toString(), "existing",
                                                        categoryId);
                                                dialog.dismiss();
                                            } catch (Exception e) {
                                                edAssortedColorQuantity.setText("");
                                                String title = "Number error";
                                                String description = "Quantity too large to process";
                                                String savedCode = "";
                                                Intent i = new Intent(TakeOrderConfigurable.this, ErrorScreen.class);
                                                i.putExtra("title", title);
                                                i.putExtra("description", description);
                                                i.putExtra("savedCode", savedCode);

                                                startActivity(i);
                                            }
                                        }
                                    } else if (rbMultiColor.isChecked()) {
                                        // Reset before summing.
                                        selectedItemQuantity = 0;
                                        for (int i = 0; i < totalColorOfParticularItem; i++) {
                                            if (!ed_color_dialog[i].getText().toString()
                                                    .equals("")) {
                                                if (Integer.parseInt(ed_color_dialog[i]
                                                        .getText().toString()) > 0) {
                                                    selectedItemQuantity = selectedItemQuantity
                                                            + Integer.parseInt(ed_color_dialog[i]
                                                            .getText().toString());
                                                }
                                            } else if (ed_color_dialog[i].getText().toString()
                                                    .equals("")
                                                    || Integer.parseInt(ed_color_dialog[i].getText().toString()) == 0) {
                                                getItem(position).getColor().get(i)
                                                        .setColorQuantity("");

                                            }
                                        }
                                        // Same zero and exact-match checks as the other editors.
                                        if (selectedItemQuantity == 0) {

                                            Toast.makeText(TakeOrderConfigurable.this,
                                                    "Please fill quantity in any color or choose assorted type",
                                                    Toast.LENGTH_LONG).show();
                                        } else if (!String.valueOf(selectedItemQuantity).equals(getItem(position).getItemQuantity()
                                                .toString())) {
                                            Toast.makeText(
                                                    TakeOrderConfigurable.this,
                                                    "Multi color quantity not equal to total quantity",
                                                    Toast.LENGTH_LONG).show();
                                        } else {
                                            // Stores each box's text as that colour's quantity.
                                            for (int i = 0; i < totalColorOfParticularItem; i++) {
                                                getItem(position).getColor().get(i).setColorQuantity(ed_color_dialog[i]
                                                        .getText().toString());

                                            }
                                            getItem(position).setItemQuantity(String.valueOf(selectedItemQuantity));

                                            getItem(position).setItemTotalPrice(String
                                                    .valueOf(1
                                                            * selectedItemQuantity
                                                            * Double.parseDouble(getItem(position).getItemPrice().toString())));
                                            getItem(position).setItemColorType(3);
                                            // Closed before the database calls.
                                            dialog.dismiss();

                                            String categoryId = getItem(position).getCategoryId();
                                            try {
                                                db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            CheckSchemesAndSaveInDB(getItem(position).getItemId(), String.valueOf(selectedItemQuantity), "existing",
                                                    categoryId);

                                            notifyDataSetChanged();

                                        }
                                    }
                                }

                            });
                            // Shown after setup.
                            dialog.show();
                        }

                    } else if (getItem(position).getItemColorType() == 3) { // Multi color
                        // Multi-colour line opened from the quantity button.
                        if (isSmallLayoutActivated) {
                            TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;

                        } else {
                            TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;

                        }

                        if (getItem(position).getColor() != null && getItem(position).getColor().size() != 0) {
                            totalColorOfParticularItem = getItem(position).getColor().size();

                            dialog = new Dialog(TakeOrderConfigurable.this);
                            dialog.setContentView(R.layout.color_dialog);

                            LinearLayout lin_layout_color_dialog = (LinearLayout) dialog.findViewById(R.id.lin_layout_color_dialog);
                            lin_layout_color_dialog.setBackgroundColor(getResources().getColor(R.color.bg_color));

                            dialog.getWindow().setSoftInputMode(
                                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            final RadioButton rbAssorted = (RadioButton) dialog.findViewById(R.id.rb_assorted);
                            final RadioButton rbMultiColor = (RadioButton) dialog.findViewById(R.id.rb_multicolor);
                            final LinearLayout llAssorted = (LinearLayout) dialog.findViewById(R.id.linearlayout_assorted);
                            final LinearLayout llMultiColor = (LinearLayout) dialog.findViewById(R.id.linearlayout_multicolor);
                            final LinearLayout llRemains = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_remains);
                            final LinearLayout llTotal = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_total);
                            final TextView txtRemains = (TextView) dialog.findViewById(R.id.color_dialog_txt_remains);
                            final TextView txtTotal = (TextView) dialog.findViewById(R.id.color_dialog_txt_total);

                            // Starts in multi-colour mode.
                            rbMultiColor.setChecked(true);
                            llAssorted.setVisibility(View.GONE);
                            llMultiColor.setVisibility(View.VISIBLE);
                            dialog.setTitle(getColorDialogTitle("0", getItem(position).getItemQuantity()
                                    .toString()));
                            llRemains.setVisibility(View.VISIBLE);
                            llTotal.setVisibility(View.VISIBLE);

                            // Inside this branch multi-colour is always picked.
                            if (getItem(position).getItemColorType() == 2) {
                                rbAssorted.setChecked(true);
                            } else if (getItem(position).getItemColorType() == 3) {
                                rbMultiColor.setChecked(true);
                            }

                            if (rbAssorted.isChecked()) {
                                colorType = 2;
                                llAssorted.setVisibility(View.VISIBLE);
                                llMultiColor.setVisibility(View.GONE);
                                llRemains.setVisibility(View.GONE);
                                llTotal.setVisibility(View.GONE);
                                dialog.setTitle("Fill Quantity");

                            } else if (rbMultiColor.isChecked()) {
                                colorType = 3;
                                llAssorted.setVisibility(View.GONE);
                                llMultiColor.setVisibility(View.VISIBLE);
                                llRemains.setVisibility(View.VISIBLE);
                                llTotal.setVisibility(View.VISIBLE);
                                // Replaced below by a title built from the line's quantity.
                                dialog.setTitle(getColorDialogTitle(
                                        inputItemQty.getText().toString(),
                                        inputItemQty.getText().toString()));

                            }

                            rbAssorted.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    colorType = 2;
                                    llAssorted.setVisibility(View.VISIBLE);
                                    llMultiColor.setVisibility(View.GONE);
                                    llRemains.setVisibility(View.GONE);
                                    llTotal.setVisibility(View.GONE);
                                    dialog.setTitle("Fill Quantity");

                                }
                            });
                            // Switching shows "0" remaining out of the line's quantity.
                            rbMultiColor.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    colorType = 3;
                                    llAssorted.setVisibility(View.GONE);
                                    llMultiColor.setVisibility(View.VISIBLE);
                                    llRemains.setVisibility(View.VISIBLE);
                                    llTotal.setVisibility(View.VISIBLE);
                                    dialog.setTitle(getColorDialogTitle("0",
                                            getItem(position).getItemQuantity()
                                                    .toString()));

                                }
                            });

                            // code for adding label and edittext for Assorted
                            // color

                            // Assorted ROW

                            // code for adding label to display Assorted
                            TextView txtAssorted = new TextView(TakeOrderConfigurable.this);
                            // The assorted label's size depends on the layout.
                            if (isSmallLayoutActivated) {
                                txtAssorted.setLayoutParams(new LayoutParams(150,
                                        LayoutParams.WRAP_CONTENT));
                                txtAssorted.setTextSize(17);

                            } else {
                                txtAssorted.setLayoutParams(new LayoutParams(100,
                                        LayoutParams.WRAP_CONTENT));
                                txtAssorted.setTextSize(20);

                            }


                            txtAssorted.setText("Assorted");
                            txtAssorted.setTextColor(Color.BLACK);

                            final EditText edAssortedColorQuantity = new EditText(
                                    TakeOrderConfigurable.this);
                            edAssortedColorQuantity
                                    .setLayoutParams(new LayoutParams(100,
                                            LayoutParams.WRAP_CONTENT));
                            edAssortedColorQuantity
                                    .setRawInputType(InputType.TYPE_CLASS_NUMBER
                                            | InputType.TYPE_NUMBER_FLAG_SIGNED
                                            | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            edAssortedColorQuantity.setSingleLine();
                            edAssortedColorQuantity.setText(getItem(position)
                                    .getItemQuantity().toString());
                            edAssortedColorQuantity.setFilters(filters);

                            llAssorted.addView(txtAssorted);
                            llAssorted.addView(edAssortedColorQuantity);


                            // code for creating multicolor's layouts dynamically
                            final LinearLayout[] l = new LinearLayout[totalColorOfParticularItem];
                            final TextView[] tv = new TextView[totalColorOfParticularItem];
                            final EditText[] ed_color_dialog = new EditText[totalColorOfParticularItem];

                            txtTotal.setText(getItem(position).getItemQuantity()
                                    .toString());
                            // Remains starts at "0", while the title below shows the full quantity
                            // until a box changes.
                            txtRemains.setText("0");
                            dialog.setTitle(getColorDialogTitle(getItem(position)
                                            .getItemQuantity().toString(),
                                    getItem(position).getItemQuantity().toString()));

                            boolean is_first_time = true;
                            LinearLayout layout = null;
                            int index_layout = 2;

                            for (int i = 0; i < totalColorOfParticularItem; i++) {
                                l[i] = new LinearLayout(TakeOrderConfigurable.this);
                                // Full-width colour pairs.
                                l[i].setLayoutParams(new LayoutParams(
                                        LayoutParams.MATCH_PARENT,
                                        LayoutParams.WRAP_CONTENT));

                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(80,
                                        LayoutParams.WRAP_CONTENT);
                                params.setMargins(20, 0, 0, 0);
                                tv[i] = new TextView(TakeOrderConfigurable.this);
                                tv[i].setLayoutParams(params);
                                // Resizes the assorted label; colour labels here keep the default
                                // size.
                                if (isSmallLayoutActivated) {
                                    txtAssorted.setTextSize(17);

                                } else {
                                    txtAssorted.setTextSize(20);
                                }


                                ed_color_dialog[i] = new EditText(
                                        TakeOrderConfigurable.this);
                                ed_color_dialog[i]
                                        .setLayoutParams(new LayoutParams(100,
                                                LayoutParams.WRAP_CONTENT));
                                ed_color_dialog[i]
                                        .setRawInputType(InputType.TYPE_CLASS_NUMBER
                                                | InputType.TYPE_NUMBER_FLAG_SIGNED
                                                | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                ed_color_dialog[i].setSingleLine();
                                ed_color_dialog[i].setFilters(filters);
                                ed_color_dialog[i].setTag(Integer.valueOf(i));
                                ed_color_dialog[i].setSingleLine(false);
                                // Same Enter handling.
                                ed_color_dialog[i]
                                        .setOnKeyListener(new View.OnKeyListener() {
                                            @Override
                                            public boolean onKey(View v, int keyCode,
                                                                 KeyEvent event) {
                                                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                                                        ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER))) {
                                                    int cr = Integer.valueOf(((EditText) v).getTag().toString()).intValue();
                                                    if (cr < totalColorOfParticularItem - 1) {
                                                        ed_color_dialog[(cr + 1)].requestFocus();
                                                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(ed_color_dialog[(cr + 1)], InputMethodManager.SHOW_FORCED);
                                                    } else {
                                                        if (rbAssorted.isChecked()) {
                                                            if (edAssortedColorQuantity.getText().toString().equals("")) {
                                                                edAssortedColorQuantity.setError(getErrorString("Please fill quantity"));
                                                            } else if (edAssortedColorQuantity.getText().toString().equals("0")) {
                                                                edAssortedColorQuantity.setError(getErrorString("Invalid quantity"));
                                                            } else {
                                                                try {

                                                                    getItem(position).setItemQuantity(edAssortedColorQuantity.getText().toString());
                                                                    getItem(position).setItemTotalPrice(String.valueOf(Integer.parseInt(edAssortedColorQuantity.getText().toString()) * Double.parseDouble(getItem(position).getItemPrice().toString())));
                                                                    getItem(position).setItemColorType(2);


                                                                    for (int i = 0; i < totalColorOfParticularItem; i++) {
                                                                        getItem(position).getColor().get(i).setColorQuantity("");
                                                                    }

                                                                    String categoryId = getItem(position).getCategoryId();
                                                                    try {
                                                                        db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());
                                                                    } catch (Exception e) {

                                                                        e.printStackTrace();
                                                                    }

                                                                    CheckSchemesAndSaveInDB(getItem(position).getItemId(), edAssortedColorQuantity.getText().toString(), "existing", categoryId);
                                                                    dialog.dismiss();
                                                                } catch (Exception e) {
                                                                    edAssortedColorQuantity.setText("");
                                                                    String title = "Number error";
                                                                    String description = "Quantity too large to process";
                                                                    String savedCode = "";
                                                                    Intent i = new Intent(TakeOrderConfigurable.this, ErrorScreen.class);
                                                                    i.putExtra("title", title);
                                                                    i.putExtra("description", description);
                                                                    i.putExtra("savedCode", savedCode);

                                                                    startActivity(i);
                                                                }
                                                            }
                                                        } else if (rbMultiColor.isChecked()) {
                                                            selectedItemQuantity = 0;
                                                            for (int i = 0; i < totalColorOfParticularItem; i++) {
                                                                if (!ed_color_dialog[i].getText().toString()
                                                                        .equals("")) {
                                                                    if (Integer.parseInt(ed_color_dialog[i].getText().toString()) > 0) {
                                                                        selectedItemQuantity = selectedItemQuantity + Integer.parseInt(ed_color_dialog[i].getText().toString());
                                                                    }
                                                                } else if (ed_color_dialog[i].getText().toString()
                                                                        .equals("")
                                                                        || Integer.parseInt(ed_color_dialog[i].getText().toString()) == 0) {
                                                                    getItem(position).getColor().get(i).setColorQuantity("");
                                                                }
                                                            }
                                                            if (selectedItemQuantity == 0) {
                                                                Toast.makeText(TakeOrderConfigurable.this, "Please fill quantity in any color or choose assorted type", 1).show();
                                                            } else if (!String.valueOf(selectedItemQuantity)
                                                                    .equals(getItem(position).getItemQuantity().toString())) {
                                                                Toast.makeText(TakeOrderConfigurable.this, "Multi color quantity not equal to total quantity", 1).show();
                                                            } else {
                                                                for (int i = 0; i < totalColorOfParticularItem; i++) {
                                                                    getItem(position).getColor().get(i).setColorQuantity(ed_color_dialog[i].getText().toString());
                                                                }
                                                                getItem(position).setItemQuantity(String.valueOf(selectedItemQuantity));
                                                                getItem(position).setItemTotalPrice(String.valueOf(1 * selectedItemQuantity * Double.parseDouble(getItem(position).getItemPrice().toString())));
                                                                getItem(position).setItemColorType(3);
                                                                dialog.dismiss();


                                                                String categoryId = getItem(position).getCategoryId();
                                                                try {
                                                                    db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                                CheckSchemesAndSaveInDB(getItem(position).getItemId(), String.valueOf(selectedItemQuantity), "existing",
                                                                        categoryId);

                                                                notifyDataSetChanged();

                                                            }

                                                        }
                                                    }

                                                    return true;
                                                }
                                                return false;
                                            }
                                        });

                                // Same stock labelling as the colour button's multi-colour editor.
                                if (_isStockApplicable) {

                                    if (mSelectedItemModifyStockList != null && mSelectedItemModifyStockList.size() > 0) {
                                        boolean isFound = false;
                                        for (int j = 0; j < mSelectedItemModifyStockList.size(); j++) {
                                            if (mSelectedItemModifyStockList.get(j).getSizeCodeStock().equals(getItem(position).getColor().get(i).getColorCode())) {
                                                isFound = true;
                                                String colorCode = getItem(position).getColor().get(i).getColorCode() + "(" + String.valueOf(mSelectedItemModifyStockList.get(j).getStockTotalQuantity()) + ")";
                                                tv[i].setText(colorCode);
                                            }
                                        }
                                        if (!isFound)
                                            tv[i].setText(mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i).getColorCode() + "(0)");
                                    } else {
                                        tv[i].setText(mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i).getColorCode() + "(0)");
                                    }

                                } else {
                                    tv[i].setText(getItem(position).getColor()
                                            .get(i).getColorCode());
                                }
                                // Prefilled before the watcher is attached.
                                ed_color_dialog[i].setText(getItem(position).getColor().get(i).getColorQuantity());
                                l[i].addView(tv[i]);
                                l[i].addView(ed_color_dialog[i]);

                                if (is_first_time) {
                                    ed_color_dialog[0].requestFocus();
                                    layout = new LinearLayout(TakeOrderConfigurable.this);
                                    layout.setLayoutParams(new LayoutParams(
                                            LayoutParams.WRAP_CONTENT,
                                            LayoutParams.WRAP_CONTENT));
                                    is_first_time = false;

                                }

                                // Row filling as above.
                                if (i < TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG) {

                                    layout.addView(l[i]);

                                    boolean isRowPending = true;
                                    if (i == TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG - 1) {
                                        llMultiColor.addView(layout);
                                        isRowPending = false;
                                    }

                                    if (i == totalColorOfParticularItem - 1) {
                                        if (isRowPending) {
                                            llMultiColor.addView(layout);
                                        }
                                    }

                                } else {
                                    layout = new LinearLayout(TakeOrderConfigurable.this);
                                    layout.setLayoutParams(new LayoutParams(
                                            LayoutParams.WRAP_CONTENT,
                                            LayoutParams.WRAP_CONTENT));

                                    layout.addView(l[i]);

                                    if (isSmallLayoutActivated) {
                                        TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = index_layout * 1;

                                    } else {
                                        TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = index_layout * 4;

                                    }


                                    index_layout++;

                                    if (i == totalColorOfParticularItem - 1) {

                                        llMultiColor.addView(layout);
                                    } else {
                                        if (isSmallLayoutActivated) {
                                            llMultiColor.addView(layout);

                                        }
                                    }

                                }

                                // adding textwatcher to every textbox to update
                                // the remaining quantity

                                ed_color_dialog[i].addTextChangedListener(new TextWatcher() {

                                    // Remains recomputed after each edit.
                                    public void afterTextChanged(Editable s) {

                                        int tmp = 0;
                                        for (int i = 0; i < totalColorOfParticularItem; i++) {
                                            if (ed_color_dialog[i] != null) {
                                                if (!ed_color_dialog[i].getText().toString()
                                                        .equals("")) {
                                                    try {
                                                        tmp = tmp
                                                                + Integer.parseInt(ed_color_dialog[i].getText()
                                                                .toString());
                                                    } catch (Exception e) {
                                                        ed_color_dialog[i].setText("");
                                                        txtRemains.setText(getItem(position).getColor().get(i)
                                                                .getColorQuantity());
                                                        dialog.setTitle(getColorDialogTitle(getItem(position)
                                                                        .getColor().get(i).getColorQuantity(),
                                                                getItem(position).getItemQuantity()
                                                                        .toString()));
                                                        String title = "Number error";
                                                        String description = "Quantity too large to process";
                                                        String savedCode = "";
                                                        Intent i1 = new Intent(TakeOrderConfigurable.this, ErrorScreen.class);
                                                        i1.putExtra("title", title);
                                                        i1.putExtra("description", description);
                                                        i1.putExtra("savedCode", savedCode);

                                                        startActivity(i1);

                                                    }
                                                }
                                            }

                                        }

                                        try {
                                            txtRemains
                                                    .setText(String.valueOf(Integer.parseInt(getItem(position).getItemQuantity().toString())
                                                            - tmp));
                                            dialog.setTitle(getColorDialogTitle(String
                                                    .valueOf(Integer.parseInt(getItem(position).getItemQuantity().toString()) - tmp), getItem(position).getItemQuantity().toString()));
                                        } catch (Exception e) {
                                            String title = "Number error";
                                            String description = "Quantity too large to process";
                                            String savedCode = "";
                                            Intent i = new Intent(TakeOrderConfigurable.this, ErrorScreen.class);
                                            i.putExtra("title", title);
                                            i.putExtra("description", description);
                                            i.putExtra("savedCode", savedCode);

                                            startActivity(i);
                                        }
                                    }

                                    public void beforeTextChanged(CharSequence s,
                                                                  int start, int count, int after) {

                                    }

                                    public void onTextChanged(CharSequence s, int start,
                                                              int before, int count) {

                                    }
                                });

                            }

                            // OK button for Apply
                            Button okButton = (Button) dialog
                                    .findViewById(R.id.btn_color_ok);
                            // OK applies the checked mode; neither branch writes colorType.
                            okButton.setOnClickListener(new View.OnClickListener() {


                                @Override
                                public void onClick(View v) {

                                    // Assorted rules as elsewhere.
                                    if (rbAssorted.isChecked()) {

                                        // if user changes the item quantity in assorted mode then clear the multicolor values
                                        if (edAssortedColorQuantity.getText().toString().equals("")) {
                                            edAssortedColorQuantity.setError(getErrorString("Please fill quantity"));

                                        } else if (edAssortedColorQuantity.getText().toString().equals("0")) {
                                            edAssortedColorQuantity.setError(getErrorString("Invalid quantity"));
                                        } else {
                                            try {
                                                getItem(position).setItemQuantity(edAssortedColorQuantity.getText().toString());
                                                getItem(position).setItemTotalPrice(String
                                                        .valueOf(Integer
                                                                .parseInt(edAssortedColorQuantity
                                                                        .getText().toString())
                                                                * Double.parseDouble(getItem(position).getItemPrice().toString())));
                                                getItem(position).setItemColorType(2);

                                                for (int i = 0; i < totalColorOfParticularItem; i++) {
                                                    getItem(position).getColor().get(i).setColorQuantity("");
                                                }

                                                String categoryId = getItem(position).getCategoryId();
                                                try {
                                                    db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                CheckSchemesAndSaveInDB(getItem(position).getItemId(), edAssortedColorQuantity.getText().toString(), "existing",
                                                        categoryId);
                                                dialog.dismiss();
                                            } catch (Exception e) {
                                                edAssortedColorQuantity.setText("");
                                                String title = "Number error";
                                                String description = "Quantity too large to process";
                                                String savedCode = "";
                                                Intent i = new Intent(TakeOrderConfigurable.this, ErrorScreen.class);
                                                i.putExtra("title", title);
                                                i.putExtra("description", description);
                                                i.putExtra("savedCode", savedCode);

                                                startActivity(i);
                                            }
                                        }
                                    } else if (rbMultiColor.isChecked()) {
                                        // Reset before summing.
                                        selectedItemQuantity = 0;

                                        for (int i = 0; i < totalColorOfParticularItem; i++) {
                                            if (!ed_color_dialog[i].getText().toString()
                                                    .equals("")) {
                                                if (Integer.parseInt(ed_color_dialog[i]
                                                        .getText().toString()) > 0) {
                                                    selectedItemQuantity = selectedItemQuantity
                                                            + Integer.parseInt(ed_color_dialog[i]
                                                            .getText().toString());
                                                }
                                            } else if (ed_color_dialog[i].getText().toString()
                                                    .equals("")
                                                    || Integer.parseInt(ed_color_dialog[i].getText().toString()) == 0) {
                                                getItem(position).getColor().get(i)
                                                        .setColorQuantity("");

                                            }
                                        }
                                        // Nothing positive entered, or a sum that does not match,
                                        // leaves the dialog open with a toast.
                                        if (selectedItemQuantity == 0) {

                                            Toast.makeText(TakeOrderConfigurable.this,
                                                    "Please fill quantity in any color or choose assorted type",
                                                    Toast.LENGTH_LONG).show();
                                        } else if (!String.valueOf(selectedItemQuantity).equals(getItem(position).getItemQuantity()
                                                .toString())) {
                                            Toast.makeText(
                                                    TakeOrderConfigurable.this,
                                                    "Multi color quantity not equal to total quantity",
                                                    Toast.LENGTH_LONG).show();
                                        } else {
                                            // Stores each box's text as that colour's quantity.
                                            for (int i = 0; i < totalColorOfParticularItem; i++) {
                                                getItem(position).getColor().get(i).setColorQuantity(ed_color_dialog[i]
                                                        .getText().toString());

                                            }
                                            getItem(position).setItemQuantity(String.valueOf(selectedItemQuantity));
                                            getItem(position).setItemTotalPrice(String
                                                    .valueOf(1
                                                            * selectedItemQuantity
                                                            * Double.parseDouble(getItem(position).getItemPrice().toString())));
                                            getItem(position).setItemColorType(3);
                                            // Closed before the database calls.
                                            dialog.dismiss();

                                            String categoryId = getItem(position).getCategoryId();
                                            try {
                                                db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            CheckSchemesAndSaveInDB(getItem(position).getItemId(), String.valueOf(selectedItemQuantity), "existing",
                                                    categoryId);

                                            notifyDataSetChanged();

                                        }
                                    }
                                }

                            });
                            // Shown after setup.
                            dialog.show();
                        }
                    }
                    // Same no-dialog rule as the colour button.
                    if (dialog == null) {
                        is_Color_dialog_open_or_not = true;
                        return;
                    }
                    // Follows the colour button's closing rule for the quantity editors.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            is_Color_dialog_open_or_not = true;
                        }
                    });
                }
            });

            // Asks for confirmation, then deletes the line's temporary order, drops it from the
            // list and reloads.
            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(TakeOrderConfigurable.this);
                    builder.setTitle("Confirm Delete...");
                    builder.setMessage("Are you sure want to delete ?");
                    builder.setPositiveButton("YES",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    try {
                                        // A failing delete is printed, and the line is still
                                        // removed from the list.
                                        db.deleteCurrentOrderTempByItemId(getItem(position).getItemId());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Removes by the position captured when the row was bound.
                                    // notifyDataSetChanged then rebinds every row, so later
                                    // positions move up by one.
                                    mOrderOfParticularCategory.remove(position);
                                    notifyDataSetChanged();

                                    // With the confirm dialog open, it is closed and the
                                    // distributor list reloaded; otherwise the category list is
                                    // fetched again.
                                    if (TakeOrderConfigurable.this.dialogOpenOrNot) {
                                        dialogOrderConfirm.dismiss();
                                        new FetchDistinctDistributorDataListOfOrder().execute();
                                    } else {
                                        new FetchOrderListOfParticularCategory()
                                                .execute(selectedCategoryId);


                                    }

                                }
                            });

                    builder.setNegativeButton("NO",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    // NO just closes the prompt.
                                    dialog.cancel();
                                }
                            });
                    builder.show();

                }
            });
            // Returns the filled row for the list to show.
            return listItem;
        }
    }

    /**
     * With stock on, the parent's confirm-list adapter is used. Otherwise the confirm list shows
     * the same mOrderOfParticularCategory through the stock-free adapter.
     */
    public void setConfirmOrderListAdapter() {
        if (this._isStockApplicable) {
            super.setConfirmOrderListAdapter();
        } else {
            this.listviewConfirmOrderItemList.setAdapter(new OrderCategoryListWithoutStockAdapter(this, R.layout.take_order_list_item, this.mOrderOfParticularCategory));
        }
    }

    /**
     * Same choice for the category list.
     */
    public void setOrderCategoryListAdapter() {
        if (this._isStockApplicable) {
            super.setOrderCategoryListAdapter();
        } else {
            this.OrderCategoryList.setAdapter(new OrderCategoryListWithoutStockAdapter(this, R.layout.take_order_list_item, this.mOrderOfParticularCategory));
        }
    }

    /**
     * Checks the typed code, name and quantity, confirms both exist in the loaded name and code
     * arrays, refuses an item already in the order, then passes the item to
     * CheckSchemesAndSaveInDB as "new". Returns true only on the two paths that set saved; a
     * multi-colour save with a zero colour total returns false.
     */
    boolean validateAndAddOrder() {
        boolean saved = false;
        // Reset on every call so that a match from an earlier call cannot carry over.
        this.itemNameExists = false;
        this.itemCodeExists = false;
        int quantity;
        try {
            // A quantity that does not parse counts as 0, which the checks below reject as invalid
            // unless an earlier field fails first.
            quantity = Integer.parseInt(this.inputItemQty.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
            quantity = 0;
        }
        // The checks stop at the first failing field, so only one error is shown per call.
        if (this.inputItemCode.getText().toString().equals("")) {
            this.inputItemCode.setError(getErrorString("Select item code"));
        } else if (this.inputItemName.getText().toString().equals("")) {
            this.inputItemName.setError(getErrorString("Select item name"));
        } else if (this.inputItemName.getText().toString().equals("")) {
            this.inputItemName.setError(getErrorString("Select item name"));
        } else if (this.inputItemQty.getText().toString().equals("")) {
            this.inputItemQty.setError(getErrorString("Please fill quantity"));
        } else if (quantity == 0) {
            this.inputItemQty.setError(getErrorString("Invalid quantity"));
        } else if (!(this.inputItemName.getText().toString().equals("") || this.inputItemCode.getText().toString().equals(""))) {
            for (int i = 0; i < this.itemName.length; i++) {
                if (this.itemName[i].equalsIgnoreCase(this.inputItemName.getText().toString())) {
                    this.itemNameExists = true;
                    break;
                }
            }
            for (int i = 0; i < this.itemCode.length; i++) {
                if (this.itemCode[i].equalsIgnoreCase(this.inputItemCode.getText().toString())) {
                    this.itemCodeExists = true;
                    break;
                }
            }
            if (!this.itemNameExists) {
                this.inputItemName.setError(getErrorString("Item name does not exists"));
            } else if (!this.itemCodeExists) {
                this.inputItemCode.setError(getErrorString("Item code does not exists"));
            }
        }
        // Both flags can only become true in the loops above, so any earlier field error skips
        // saving.
        if (this.itemNameExists && this.itemCodeExists) {
            boolean canSave = true;
            if (this.mOrderOfParticularCategory != null && this.mOrderOfParticularCategory.size() != 0) {
                for (int i = 0; i < this.mOrderOfParticularCategory.size(); i++) {
                    // Matched by item id against selecteditemId rather than by the typed code.
                    // Each matching entry opens the error screen and blocks the save.
                    if (this.mOrderOfParticularCategory.get(i).getItemId().equals(this.selecteditemId)) {
                        Intent intent = new Intent(this, ErrorScreen.class);
                        intent.putExtra("title", "Not saved");
                        intent.putExtra("description", "You have already added this item.");
                        intent.putExtra("savedCode", "");
                        startActivity(intent);
                        canSave = false;
                    }
                }
            }
            if (canSave) {
                // Any colour type other than 3 is saved as type 2 with the typed quantity, and the
                // method reports success.
                if (this.colorType != 3) {
                    this.colorType = 2;
                    this.selectedItemQuantity = 0;
                    CheckSchemesAndSaveInDB(this.selecteditemId, this.inputItemQty.getText().toString(), "new", this.selectedCategoryId);
                    // A duration of 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(this, "Item info successfully saved!", 0).show();
                    saved = true;
                } else if (this.selectedItemQuantity == 0) {
                    if (this.selecteditemId != null) {
                        this.colorType = 2;
                        this.selectedItemQuantity = 0;
                        CheckSchemesAndSaveInDB(this.selecteditemId, this.inputItemQty.getText().toString(), "new", this.selectedCategoryId);
                    }
                } else if (!this.inputItemQty.getText().toString().equals(String.valueOf(this.selectedItemQuantity))) {
                    Toast.makeText(this, "Please select again color quantity", 0).show();
                } else if (this.selecteditemId != null) {
                    this.colorType = 2;
                    this.selectedItemQuantity = 0;
                    CheckSchemesAndSaveInDB(this.selecteditemId, this.inputItemQty.getText().toString(), "new", this.selectedCategoryId);
                    Toast.makeText(this, "Item info successfully saved!", 0).show();
                    saved = true;
                }
                // Clears field errors and returns focus to the code field once the duplicate check
                // has passed, whether or not anything was passed on.
                this.inputItemName.setError(null);
                this.inputItemCode.setError(null);
                this.inputItemQty.setError(null);
                this.inputItemCode.requestFocus();
            }
        }
        return saved;
    }

    /**
     * Makes the quantity field focusable in touch mode before requesting focus, since requestFocus
     * fails on a view that is not focusable in touch mode while the device is in touch mode.
     */
    public void changeFocusToQtyBox() {
        this.inputItemQty.setFocusableInTouchMode(true);
        this.inputItemQty.setFocusable(true);
        this.inputItemQty.requestFocus();
    }

    /**
     * Only when an item is selected: marks the colour dialog as open, loads the stock for the
     * selected item and distributor, then opens the parent's multi-size dialog when stock applies,
     * or this class's stock-free one otherwise.
     */
    private void checkStockOrWithoutStock() {
        if (isItemSelectedForQuantityChange()) {
            this.color_dialog_state = true;
            this.mSelectedItemModifyStockList = this.db.getStockListByItemIdAndDistributorId(this.selecteditemId, this.selectedDistributorId);
            // A null result keeps null; only an empty list triggers the fallback below.
            if (this.mSelectedItemModifyStockList != null && this.mSelectedItemModifyStockList.size() == 0) {
                // Fall back to the stock list that is not tied to a distributor
                this.mSelectedItemModifyStockList = this.db.getStockListByItemIdAndDistributorId(this.selecteditemId, "0");
            }
            // super. is needed to reach the parent's version; a plain call would resolve to this
            // class's override.
            if (this._isStockApplicable) {
                super.setMultiSizeLayout();
            } else {
                setMultiSizeLayout();
            }
        }
    }
}
