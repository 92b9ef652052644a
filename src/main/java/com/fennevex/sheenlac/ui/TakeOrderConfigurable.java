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

public class TakeOrderConfigurable extends TakeOrder {

    HashMap<String, Boolean> parameters = new LinkedHashMap<>();
    private boolean _isSchemeOnOrOff = false;
    private boolean _isStockApplicable = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The map is replaced by the view configuration for screen 10003; "32" controls the scheme
        // button and "29" stock handling.
        parameters = ProjectUtil.getScreenIds(db.getViewConfiguration(), 10003);
        // Keys "32" and "29" must be present in the map; a missing key returns null and unboxing
        // it throws NullPointerException.
        if (parameters.get("32"))
        {
            _isSchemeOnOrOff=true;
        }
        if (parameters.get("29")){
            _isStockApplicable=true;
        }

        if(_isSchemeOnOrOff){
            btnSchemes.setVisibility(View.VISIBLE);
        }else {
            btnSchemes.setVisibility(View.GONE);
        }

        // When stock is not applicable the list switches to the without-stock adapter; otherwise
        // the existing adapter stays.
        if(!_isStockApplicable)//Not Applicable
        {
            OrderCategoryListWithoutStockAdapter adapter = new OrderCategoryListWithoutStockAdapter(TakeOrderConfigurable.this, R.layout.take_order_list_item, mOrderOfParticularCategory);
            OrderCategoryList.setAdapter(adapter);
        }
        inputBtnColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The colour picker opens only while color_dialog_state is false.
                if (color_dialog_state == false) {
                    checkStockOrWithoutStock();
                }
            }
        });

        inputBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndAddOrder();
            }
        });
        //Confirm Order Start
        if (takeOrderBtnConfirm != null) {
            takeOrderBtnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int arr_count = itemCode.length;


                    System.out.println(arr_count);
                    // If the fields pass and distributor rows for the order already exist, confirm
                    // at once and skip the branches below.
                    if (ischeckField()) {
                        try {
                            SoloApplication application = (SoloApplication) getApplication();
                            distinctDistributorDataListOfOrder = db.GetDistinctDistributorDataOfOrder();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        if (distinctDistributorDataListOfOrder != null && distinctDistributorDataListOfOrder.size() != 0) {
                            new FetchDistinctDistributorDataListOfOrderConfirm().execute();
                            return;
                        }
                    }

                    // With no item codes, confirm starts only when all fields are valid and the
                    // pending line is added.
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
                        if (isAllFieldValidToConfirm()) {
                            new ValidateAndAddOrderAsynTask().execute();
                        } else {
                            // A partly filled code, name or quantity field must add successfully
                            // before confirming; with all three empty, confirm uses the lines
                            // already added.
                            if (!inputItemCode.getText().toString().equals("") && !inputItemCode.getText().toString().equals(null)) {
                              if(validateAndAddOrder()){
                                  new FetchDistinctDistributorDataListOfOrderConfirm().execute();
                              }
                            } else {

                                if (!inputItemName.getText().toString().equals("") && !inputItemName.getText().toString().equals(null)) {
                                    if(validateAndAddOrder()){
                                        new FetchDistinctDistributorDataListOfOrderConfirm().execute();
                                    }
                                } else {

                                    if (!inputItemQty.getText().toString().equals("") && !inputItemQty.getText().toString().equals(null)) {
                                        if(validateAndAddOrder()){
                                            new FetchDistinctDistributorDataListOfOrderConfirm().execute();
                                        }
                                    } else {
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
     * Shows a non-cancelable dialog and starts the confirm task 3000 ms later, dismissing the
     * dialog then.
     */
    public void fetchDistinctDistributorDataListOfOrderConfirm() {
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setCancelable(false);
        pd.setMessage("Please wait...");
        pd.show();
        final Handler handler = new Handler();
        final Timer timer = new Timer();
        // Start the confirm task on the UI thread after a 3 second delay
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the handler (created on the calling
                // UI thread) posts back, because AsyncTask.execute must be called from the UI
                // thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            new FetchDistinctDistributorDataListOfOrderConfirm().execute();
                            pd.dismiss();
                            // The schedule is one-shot; cancelling ends the Timer's background
                            // thread once the task has started.
                            timer.cancel();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        }, 3000L);
    }

    class ValidateAndAddOrderAsynTask extends AsyncTask<Void, Void, Boolean> {
        boolean validAndAddOrder = true;
        @Override
        protected Boolean doInBackground(Void... voids) {
             runOnUiThread(new Runnable() {
                 @Override
                 public void run() {
                     // validateAndAddOrder reads and changes views, so it is posted to the UI
                     // thread rather than run here.
                     validAndAddOrder = validateAndAddOrder();
                 }
             });
            System.out.println("MyAsynTask is :"+validAndAddOrder);

            return validAndAddOrder;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if(aBoolean){
                // Confirm runs only when the pending line was added.
                fetchDistinctDistributorDataListOfOrderConfirm();
            }
        }
    }
}
