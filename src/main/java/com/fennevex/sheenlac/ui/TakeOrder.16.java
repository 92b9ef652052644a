package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.devsmart.android.ui.HorizontalListView;
import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.dao.ComboSchemeBean;
import com.fennevex.sheenlac.dao.DistributorMasterBean;
import com.fennevex.sheenlac.dao.DistributorMasterCategoryBean;
import com.fennevex.sheenlac.dao.InvoiceSchemeBean;
import com.fennevex.sheenlac.log.Log;
import java.util.ArrayList;
import java.util.List;

public class TakeOrder extends Activity
{

	TextView txtConfirmOrderRetailerName, txtTotalDiscountPrice, txtBillAmount, txtBillAmountAfterDiscount, txtItemName, txtItemCode, txtItemColor, txtItemQuantity,
			txtConfirmOrderDistributorName;
	HorizontalListView horiz_listview_small_screen;
	List<DistributorMasterCategoryBean> distinctDistributorDataListOfOrder;
	LinearLayout comboSchemesLayout;
	ListView 				comboSchemesList;
	EditText edBilligTypeValue;
	String customerType;
	Dialog dialogOrderConfirm;
	ListView listviewConfirmOrderItemList;
	ListView listviewConfirmOrderList;
	String retailerName;
	String selectedDistributorIdOfDialog;
	Button sendOrder;
	List<DistributorMasterCategoryBean> mDistributorMasterCategoryListOfParticularCategory = null;
	List<DistributorMasterBean> mDistributorMasterList = null;
	String selectedCategoryId = "";
	boolean dialogOpenOrNot = false;
	List<InvoiceSchemeBean> invoiceSchemeListForAllOrderToSend = null;
	List<ComboSchemeBean> comboSchemeListForAllOrderToSend = null;
	boolean isSmallLayoutActivated = false;
	int mSelectedDistributorForConfirmDialog = 0;
	String billingTypeValue = "";

	/**
	 * Background task whose onPostExecute runs on the UI thread. It checks the distinct
	 * distributors of the current order and then either builds the confirm dialog or shows "No
	 * order to send".
	 */
	class FetchDistinctDistributorDataListOfOrder extends AsyncTask<String, Void, Void>
	{
		ProgressDialog pd;

		@Override
		protected void onPostExecute(Void result)
		{
			// A dismiss failure is only logged. Processing of the result continues either way.
			if (pd != null && pd.isShowing())
			{
				try
				{
					pd.dismiss();
				}
				catch (Exception e)
				{
					e.printStackTrace();
					com.fennevex.sheenlac.log.Log.printStackTrack(e);
				}
			}
			if (distinctDistributorDataListOfOrder != null && distinctDistributorDataListOfOrder.size() != 0)
			{
				boolean isEverythingFine = false;
				for (int i = 0; i < distinctDistributorDataListOfOrder.size(); i++)
				{
					// An id of "" or "0" counts as an unregistered distributor. The result is true
					// only if the list is non-empty and either customerType is "D" or every id is
					// non-empty and not "0".
					if (!distinctDistributorDataListOfOrder.get(i).getDistributorId().equals("") && !distinctDistributorDataListOfOrder.get(i).getDistributorId().equals("0"))//Registered
					{
						isEverythingFine = true;
					}
					else
					//Unregistered
					{
						// customerType must be non-null whenever an unregistered entry is present.
						// For any value other than "D", the first such entry shows a toast and
						// stops the loop with the flag false.
						if(!customerType.equals("D"))
						{
							isEverythingFine = false;
							Toast toast = Toast.makeText(TakeOrder.this, "Please select distributor",Toast.LENGTH_LONG);
							toast.show();
							break;
						}
						else
							isEverythingFine = true;
					}

				}
				if (isEverythingFine)
				{
					dialogOpenOrNot = true;
					// Both branches use the same full-screen light theme without a title bar.
					if (isSmallLayoutActivated)
						dialogOrderConfirm = new Dialog(TakeOrder.this, android.R.style.Theme_Light_NoTitleBar);
					else
						dialogOrderConfirm = new Dialog(TakeOrder.this, android.R.style.Theme_Light_NoTitleBar);

					// small and normal screens get the horizontal distributor list, the rest the vertical one
					switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
					{
						case Configuration.SCREENLAYOUT_SIZE_NORMAL:
							// If building the horizontal layout throws, the same dialog falls back
							// to the vertical layout and its click listener.
							try
							{
								dialogOrderConfirm.setContentView(R.layout.horizontal_take_order_confirm);

								horiz_listview_small_screen = (HorizontalListView) dialogOrderConfirm.findViewById(R.id.listView_confirm_order);
								horiz_listview_small_screen.setOnItemClickListener(new AdapterView.OnItemClickListener()
								{

									@Override
									public void onItemClick(AdapterView<?> parent, View view, int position, long id)
									{
										Log.d("", "" + position);
										// Storing the tapped position lets a later opening of the
										// dialog preselect the same distributor.
										mSelectedDistributorForConfirmDialog = position;
										if (distinctDistributorDataListOfOrder != null && distinctDistributorDataListOfOrder.size() != 0)
										{
											selectedDistributorIdOfDialog = distinctDistributorDataListOfOrder.get(position).getDistributorId();
											if (mDistributorMasterList != null && mDistributorMasterList.size() != 0)
											{
												for (int i = 0; i < mDistributorMasterList.size(); i++)
												{
													if (mDistributorMasterList.get(i).getDistributorId()
															.equals(selectedDistributorIdOfDialog))
														txtConfirmOrderDistributorName.setText(mDistributorMasterList.get(i).getName());
												}
											}
											// Each tap reloads the order list for the tapped
											// distributor's id.
											new FetchOrderListOfParticularDistributor()
													.execute(new String[]{distinctDistributorDataListOfOrder.get(position).getDistributorId()});
										}

									}
								});

								LinearLayout lin_config_xml = (LinearLayout) dialogOrderConfirm.findViewById(R.id.lin_horiz_take_order_confirm);
								lin_config_xml.setBackgroundColor(getResources().getColor(R.color.bg_color));
							}
							catch (Exception e)
							{
								e.printStackTrace();
								dialogOrderConfirm.setContentView(R.layout.take_order_confirm);
								listviewConfirmOrderList = (ListView) dialogOrderConfirm.findViewById(R.id.listView_confirm_order);
								listviewConfirmOrderList.setOnItemClickListener(new VerticalListItemClickListener());

								LinearLayout lin_config_xml = (LinearLayout) dialogOrderConfirm.findViewById(R.id.lin_take_order_configurable);
								lin_config_xml.setBackgroundColor(getResources().getColor(R.color.bg_color));
							}
							billingTypeDropdown(dialogOrderConfirm);
							break;
						case Configuration.SCREENLAYOUT_SIZE_LARGE:

							dialogOrderConfirm.setContentView(R.layout.take_order_confirm);
							listviewConfirmOrderList = (ListView) dialogOrderConfirm.findViewById(R.id.listView_confirm_order);
							listviewConfirmOrderList.setOnItemClickListener(new VerticalListItemClickListener());

							LinearLayout lin_config_xml = (LinearLayout) dialogOrderConfirm.findViewById(R.id.lin_take_order_configurable);
							lin_config_xml.setBackgroundColor(getResources().getColor(R.color.bg_color));
							billingTypeDropdown(dialogOrderConfirm);
							break;
						default:

							dialogOrderConfirm.setContentView(R.layout.take_order_confirm);
							listviewConfirmOrderList = (ListView) dialogOrderConfirm.findViewById(R.id.listView_confirm_order);
							listviewConfirmOrderList.setOnItemClickListener(new VerticalListItemClickListener());

							LinearLayout lin_config_xml1 = (LinearLayout) dialogOrderConfirm.findViewById(R.id.lin_take_order_configurable);
							lin_config_xml1.setBackgroundColor(getResources().getColor(R.color.bg_color));
							billingTypeDropdown(dialogOrderConfirm);
							break;
						// Placing this case after default does not change matching. A small screen
						// still lands here.
						case Configuration.SCREENLAYOUT_SIZE_SMALL:

							try
							{
								dialogOrderConfirm.setContentView(R.layout.horizontal_take_order_confirm);

								horiz_listview_small_screen = (HorizontalListView) dialogOrderConfirm.findViewById(R.id.listView_confirm_order);
								horiz_listview_small_screen.setOnItemClickListener(new AdapterView.OnItemClickListener()
								{

									@Override
									public void onItemClick(AdapterView<?> parent, View view, int position, long id)
									{
										Log.d("", "" + position);
										mSelectedDistributorForConfirmDialog = position;
										if (distinctDistributorDataListOfOrder != null && distinctDistributorDataListOfOrder.size() != 0)
										{
											selectedDistributorIdOfDialog = distinctDistributorDataListOfOrder.get(position).getDistributorId();
											if (mDistributorMasterList != null && mDistributorMasterList.size() != 0)
											{
												for (int i = 0; i < mDistributorMasterList.size(); i++)
												{
													if (mDistributorMasterList.get(i).getDistributorId()
															.equals(selectedDistributorIdOfDialog))
														txtConfirmOrderDistributorName.setText(mDistributorMasterList.get(i).getName());
												}
											}
											new FetchOrderListOfParticularDistributor()
													.execute(new String[]{distinctDistributorDataListOfOrder.get(position).getDistributorId()});
										}

									}
								});

								LinearLayout lin_config_xml2 = (LinearLayout) dialogOrderConfirm.findViewById(R.id.lin_horiz_take_order_confirm);
								lin_config_xml2.setBackgroundColor(getResources().getColor(R.color.bg_color));
							}
							catch (Exception e)
							{
								e.printStackTrace();
								System.out.println("catch block is calledddddddddddddddd");
								dialogOrderConfirm.setContentView(R.layout.take_order_confirm);
								listviewConfirmOrderList = (ListView) dialogOrderConfirm.findViewById(R.id.listView_confirm_order);
								listviewConfirmOrderList.setOnItemClickListener(new VerticalListItemClickListener());

								LinearLayout lin_config_xml3 = (LinearLayout) dialogOrderConfirm.findViewById(R.id.lin_take_order_configurable);
								lin_config_xml3.setBackgroundColor(getResources().getColor(R.color.bg_color));
							}
							billingTypeDropdown(dialogOrderConfirm);
							break;
					}

					// These lookups run after setContentView, so both the horizontal and vertical
					// layouts must define these ids.
					txtConfirmOrderRetailerName = (TextView) dialogOrderConfirm.findViewById(R.id.confirm_order_retailer_name);
					txtConfirmOrderDistributorName = (TextView) dialogOrderConfirm.findViewById(R.id.confirm_order_distributor_name);
					listviewConfirmOrderItemList = (ListView) dialogOrderConfirm.findViewById(R.id.listview_confirm_order_item);
					comboSchemesList =
							(ListView) dialogOrderConfirm.findViewById(R.id.listview_combo_schemes);
					comboSchemesLayout =
							(LinearLayout) dialogOrderConfirm.findViewById(R.id.combo_schemes_layout);
					txtBillAmount = (TextView) dialogOrderConfirm.findViewById(R.id.confirm_take_order_net_total_price);
					txtBillAmountAfterDiscount = (TextView) dialogOrderConfirm.findViewById(R.id.confirm_take_order_grand_total);
					txtItemName = (TextView) dialogOrderConfirm.findViewById(R.id.invoice_scheme_item_name);
					txtItemCode = (TextView) dialogOrderConfirm.findViewById(R.id.invoice_scheme_item_code);
					txtItemColor = (TextView) dialogOrderConfirm.findViewById(R.id.invoice_scheme_item_color);
					txtItemQuantity = (TextView) dialogOrderConfirm.findViewById(R.id.invoice_scheme_item_quantity);
					txtTotalDiscountPrice = (TextView) dialogOrderConfirm.findViewById(R.id.invoice_scheme_item_total_scheme_price);

					txtConfirmOrderRetailerName.setText(retailerName);

					sendOrder = (Button) dialogOrderConfirm.findViewById(R.id.confirm_order_btn_send);

					// Closing the dialog by any route empties both scheme lists and reloads the
					// order list for selectedCategoryId. Both lists must be non-null by then.
					dialogOrderConfirm.setOnDismissListener(new DialogInterface.OnDismissListener()
					{

						@Override
						public void onDismiss(DialogInterface dialog)
						{
							dialogOpenOrNot = false;
							comboSchemeListForAllOrderToSend.clear();
							invoiceSchemeListForAllOrderToSend.clear();
							new FetchOrderListOfParticularCategory()
									.execute(new String[]{selectedCategoryId});

						}
					});

					sendOrder.setOnClickListener(new View.OnClickListener()
					{

						@Override
						public void onClick(View v)
						{
							// The billing value is read when Send is clicked, not when the dialog
							// opens.
							billingTypeValue = edBilligTypeValue.getText().toString();
							if(distinctDistributorDataListOfOrder!=null && distinctDistributorDataListOfOrder.size()!=0)
							{
								checkGPSAndSaveInLocally();
								// Disabling the button stops a second send from the same dialog.
								sendOrder.setEnabled(false);

								if (dialogOrderConfirm != null)
								{
									// Clearing the field lets a later run build a new dialog. The
									// dialog itself is not dismissed here.
									dialogOpenOrNot = false;
									dialogOrderConfirm = null;
								}
							}
						}
					});

					// The dialog is shown first. The distributor list and the preselected name are
					// filled in after it is visible.
					dialogOrderConfirm.show();

					String order = "";
					List<String> distinctOrderId = new ArrayList<String>();
					String distributorName = null;
					// Builds one label per distributor, such as "Order 1\nA" and "Order 2\nB". The
					// last matching category entry supplies the name. With no match,
					// distributorName keeps the previous row's value, or null on the first row.
					for (int i = 0; i < distinctDistributorDataListOfOrder.size(); i++)
					{
						for (int z = 0; z < mDistributorMasterCategoryListOfParticularCategory
								.size(); z++)
						{
							if (mDistributorMasterCategoryListOfParticularCategory
									.get(z)
									.getDistributorId()
									.equals(distinctDistributorDataListOfOrder.get(i)
											.getDistributorId()))
							{
								distributorName = mDistributorMasterCategoryListOfParticularCategory
										.get(z).getDistributorName();
							}
						}
						order = "Order " + (i + 1) + "\n" + distributorName;

						distinctOrderId.add(order);
					}

					// The vertical list is checked first. A field set in an earlier run stays set
					// and takes precedence.
					if (listviewConfirmOrderList != null)
					{
						ListAdapter listAdapter = new ArrayAdapter<String>(TakeOrder.this,
								R.layout.confirm_order_distributor, distinctOrderId);
						listviewConfirmOrderList.setAdapter(listAdapter);
					}
					else if (horiz_listview_small_screen != null)
					{
						ListAdapter listAdapter = new ArrayAdapter<String>(TakeOrder.this,
								R.layout.horizontal_confirm_order_distributor, distinctOrderId);
						horiz_listview_small_screen.setAdapter(listAdapter);
					}

					// The remembered index can outlast a shorter list. For example, a stored index
					// of 3 with only 2 distributors is reset to 0 before it is used.
					if (mSelectedDistributorForConfirmDialog > (distinctDistributorDataListOfOrder.size() - 1))
						mSelectedDistributorForConfirmDialog = 0;

					selectedDistributorIdOfDialog = distinctDistributorDataListOfOrder.get(mSelectedDistributorForConfirmDialog).getDistributorId();
					if (mDistributorMasterList != null && mDistributorMasterList.size() != 0)
					{
						for (int i = 0; i < mDistributorMasterList.size(); i++)
						{
							// A matching entry sets the distributor name. If no entry matches, the
							// text stays as it was.
							if (mDistributorMasterList.get(i).getDistributorId()
									.equals(selectedDistributorIdOfDialog))
								txtConfirmOrderDistributorName.setText(mDistributorMasterList.get(i).getName());
						}
					}

					// Both scheme lists are emptied so the all-distributor fetch starts from empty
					// lists.
					comboSchemeListForAllOrderToSend.clear();
					invoiceSchemeListForAllOrderToSend.clear();
					new FetchOrderListOfAllDistributor()
							.execute(new String[]{});

				}
			}
			else
			{
				// Reached when the distinct distributor list is null or empty.
				AlertDialog.Builder builder = new AlertDialog.Builder(TakeOrder.this);
				builder.setTitle("Message.");
				builder.setMessage("No order to send");

				builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id) {
						// setLayoout(1) is called only in small layout mode, before the message is
						// dismissed.
						if (isSmallLayoutActivated)
							setLayoout(1);
						dialog.dismiss();
					}
				});

				AlertDialog alert11 = builder.create();
				// In small layout mode, a touch outside the message does not close it, so the OK
				// handler always runs.
				if (isSmallLayoutActivated)
					alert11.setCanceledOnTouchOutside(false);
				alert11.show();
			}
			super.onPostExecute(result);
		}
	}
}
