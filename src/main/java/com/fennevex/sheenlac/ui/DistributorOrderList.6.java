package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.XMLparsers.DistributorOrderHandler;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.DistributorOrderDetailsBean;
import com.fennevex.sheenlac.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.sheenlac.dao.OrderHistoryDAO;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.network.Connection;
import com.fennevex.sheenlac.xmlserializer.OrderDistributorXMLSerializer;

import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Lists a distributor's orders. Selecting an order shows its invoice amount and schemes and loads
 * its details, and the selected order can be sent back to the server with its accepted values.
 */
public class DistributorOrderList extends Activity {
	ListView mLvOrder;

	String mDistributor_id;

	List<OrderHistoryDAO> mOrderList;
	List<OrderComboDiscountHistoryDAO> mOrderComboDiscountList;
	List<DistributorOrderDetailsBean> mOrderDetailsList;
	OrderListAdapter mOrderListAdapter;
	SoloApplication app;
	String selectedDiscountIdOfTotalInvoiceAmount;
	int selectedListItemIdOfOrderList;
	Boolean isOrderSelected = true;

	boolean isSmallLayoutActivated = false;

	class GetOrderList extends AsyncTask<Void, Void, Void> {
		private static final String TAG = "GetOrderList";
		ProgressDialog pd;

		@Override
		protected Void doInBackground(Void... params) {
			DBManager dbManager = app.getDbManager();
			// Runs off the UI thread; mOrderList is read only once onPostExecute is back on the UI
			// thread.
			mOrderList = dbManager.getOrderHistoryList(mDistributor_id, app.getSalesmanId());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// dismiss can throw if the dialog's window is gone by the time the task finishes, so
			// the failure is logged and the result is still handled.
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}

			// A null list means the lookup failed, while an empty list means there is nothing to
			// process. Each case gets its own message below.
			if (mOrderList != null && mOrderList.size() > 0) {
				mOrderListAdapter = new OrderListAdapter(DistributorOrderList.this,
						R.layout.distributor_order_list_item, mOrderList);
				mLvOrder.setAdapter(mOrderListAdapter);
				mLvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(final AdapterView<?> adapterView, final View view,
							final int pos, long id) {
						// In the wide layout, a tap asks whether to keep changes made to the
						// current order before moving on. The small layout skips the prompt and
						// switches to the details layout instead.
						if (!isSmallLayoutActivated) {
							if (isOrderSelected) {
								AlertDialog.Builder dialogCompleted = new AlertDialog.Builder(
										DistributorOrderList.this);
								dialogCompleted.setTitle("Your last changes is not saved till now");
								dialogCompleted.setMessage("Do you want to save this order?");
								dialogCompleted.setPositiveButton("SAVE",
										new DialogInterface.OnClickListener() {

											public void onClick(DialogInterface dialog, int which) {
												isOrderSelected = true;
												// Runs while selectedListItemIdOfOrderList still
												// points at the previous order; it is moved to pos
												// only further down.
												sendOrderApprovalToServer();

												mOrderListAdapter.setSelectedPosition(pos);
												OrderHistoryDAO order = (OrderHistoryDAO) adapterView
														.getItemAtPosition(pos);

												showInvoiceAmountAndSchemes(pos);
												// The discount id and index are kept so later steps
												// work on the order that was tapped.
												selectedDiscountIdOfTotalInvoiceAmount = mOrderList
														.get(pos).getDiscountId();
												selectedListItemIdOfOrderList = pos;
												new GetOrderDetails().execute(new String[] {
														order.getServerOrderId(),
														order.getRetailerId() });

											}
										});
								dialogCompleted.setNegativeButton("NO",
										new DialogInterface.OnClickListener() {

											public void onClick(DialogInterface dialog, int which) {
												isOrderSelected = true;
												dialog.cancel();

												/*
												 * Reset the accept fields of the selected order to its ordered values
												 */
												mOrderList.get(pos).setAcctotalInvoiceAmt(
														mOrderList.get(pos).getTotalInvoiceAmount());
												mOrderList.get(pos).setAccDisAmt(
														mOrderList.get(pos).getDisAmount());
												mOrderList.get(pos).setAccDisId(
														mOrderList.get(pos).getDiscountId());
												mOrderList.get(pos).setAccDisPer(
														mOrderList.get(pos).getDisPercentage());
												mOrderList.get(pos).setAccDisType(
														mOrderList.get(pos).getDisType());
												mOrderList.get(pos).setAccFreeItmId(
														mOrderList.get(pos).getFreeItemId());
												mOrderList.get(pos).setAccFreeItmQty(
														mOrderList.get(pos).getFreeItemQty());

												mOrderListAdapter.setSelectedPosition(pos);
												OrderHistoryDAO order = (OrderHistoryDAO) adapterView
														.getItemAtPosition(pos);

												showInvoiceAmountAndSchemes(pos);
												selectedDiscountIdOfTotalInvoiceAmount = mOrderList
														.get(pos).getDiscountId();
												selectedListItemIdOfOrderList = pos;
												new GetOrderDetails().execute(new String[] {
														order.getServerOrderId(),
														order.getRetailerId() });
											}
										});
								dialogCompleted.show();

							} else {
								isOrderSelected = true;
								mOrderListAdapter.setSelectedPosition(pos);
								OrderHistoryDAO order = (OrderHistoryDAO) adapterView.getItemAtPosition(pos);

								showInvoiceAmountAndSchemes(pos);
								selectedDiscountIdOfTotalInvoiceAmount = mOrderList.get(pos)
										.getDiscountId();
								selectedListItemIdOfOrderList = pos;
								new GetOrderDetails()
										.execute(new String[] { order.getServerOrderId(),
												order.getRetailerId() });
							}
						} else {
							isOrderSelected = true;
							mOrderListAdapter.setSelectedPosition(pos);
							OrderHistoryDAO order = (OrderHistoryDAO) adapterView.getItemAtPosition(pos);

							showInvoiceAmountAndSchemes(pos);
							selectedDiscountIdOfTotalInvoiceAmount = mOrderList.get(pos)
									.getDiscountId();
							selectedListItemIdOfOrderList = pos;
							if (isSmallLayoutActivated)
								setLayoout(2);
							new GetOrderDetails()
									.execute(new String[] { order.getServerOrderId(),
											order.getRetailerId() });
						}
					}
				});
				// With no tap yet, the first order is shown by default. get(0) is reached only
				// when the list is non-empty.
				showInvoiceAmountAndSchemes(0);
				selectedDiscountIdOfTotalInvoiceAmount = mOrderList.get(0).getDiscountId();
				selectedListItemIdOfOrderList = 0;
				new GetOrderDetails().execute(new String[] { mOrderList.get(0).getServerOrderId(),
						mOrderList.get(0).getRetailerId() });

			} else if (mOrderList != null && mOrderList.size() == 0) {
				showErrorDialog("Message", "No new Order to process");
			} else {
				showErrorDialog("Problem.. Try Again Later", "Unable to fetch order list");
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(DistributorOrderList.this);
			pd.setTitle("Loading... Please Wait");
			pd.show();
			super.onPreExecute();
		}

	}

	class SendOrderUpdation extends AsyncTask<Void, Void, Integer> {
		private static final String TAG = "Send Order Updation";
		ProgressDialog pd;

		@Override
		protected Integer doInBackground(Void... params) {
			// Stays null if serializing, sending or parsing fails at any step; onPostExecute shows
			// that as "Server Error" rather than as a status code.
			Integer statusCode = null;
			try {
				// Serializes the selected order together with its currently loaded detail lines
				// and combo discounts.
				String xmlString = new OrderDistributorXMLSerializer().writeUsingXMLSerializer(
						mOrderList.get(selectedListItemIdOfOrderList), mOrderDetailsList,
						mOrderComboDiscountList);
				Log.d(TAG, xmlString);
				Connection con = new Connection(getApplication());
				String responseXML = con.sendOrderUpdateByDistributorAndGetResponse(xmlString);
				Log.d("Distributor Order response xml", "" + responseXML);

				SAXParserFactory spf = SAXParserFactory.newInstance();
				// Do not resolve external entities in the server response
				spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				DistributorOrderHandler orderHandler = new DistributorOrderHandler();
				xr.setContentHandler(orderHandler);
				InputSource is = new InputSource();
				// A null response makes the StringReader constructor throw, which lands in the
				// catch below and leaves the status null.
				is.setCharacterStream(new StringReader(responseXML));
				xr.parse(is);
				statusCode = orderHandler.getStatus().getStatusCode();

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return statusCode;
		}

		@Override
		protected void onPostExecute(Integer statusCode) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			try {
				if (statusCode == null) {
					AlertDialog.Builder builder = new AlertDialog.Builder(DistributorOrderList.this);
					builder.setTitle("Server Error");
					builder.setMessage("Problem occured while communication with server\n Please try again later");
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.show();
				} else if (statusCode.intValue() == 0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(DistributorOrderList.this);
					builder.setTitle("Message");
					builder.setMessage("Successfully sent");
					// Not cancelable, so OK is the only way out and the history update and list
					// reload always run after a success.
					builder.setCancelable(false);
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							updateOrderHistory();
							dialog.dismiss();
							// Reloading resets the selection to the first order of the refreshed
							// list.
							new GetOrderList().execute();

						}
					});
					builder.show();
				} else if (statusCode.intValue() == 1004 || statusCode.intValue() == 1001) {
					Intent i = new Intent(DistributorOrderList.this, ErrorScreen.class);
					i.putExtra("title", "Error");
					i.putExtra("description", "Salesman session has been expired.");
					i.putExtra("savedCode", "103");
					i.putExtra("errorButtonText", "Salesman Login Again");
					// Needed when starting an activity from a context that may not be an Activity
					// task; here it opens the error screen in a new task.
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					DistributorOrderList.this.startActivity(i);
					finish();
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(DistributorOrderList.this);
					builder.setTitle("Error");
					builder.setMessage("Not successfully sent!\n" + "Please approve order again");
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			super.onPostExecute(statusCode);
		}

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(DistributorOrderList.this);
			// Not cancelable, so the user cannot act on the list while the order is being sent.
			pd.setCancelable(false);
			pd.setTitle("Sending... Please Wait");
			pd.show();
			super.onPreExecute();
		}
	}
}
