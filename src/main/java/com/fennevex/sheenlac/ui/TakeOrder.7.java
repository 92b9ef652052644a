package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.adapter.BranchItemStockListAdapter;
import com.fennevex.sheenlac.adapter.DivisionAdapter;
import com.fennevex.sheenlac.dao.BranchItemStockDao;
import com.fennevex.sheenlac.dao.ComboItemList;
import com.fennevex.sheenlac.dao.DiscountDAO;
import com.fennevex.sheenlac.dao.DivisionDao;
import com.fennevex.sheenlac.dao.FocDetailData;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.log.Log;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TakeOrder extends Activity  {

	boolean isSmallLayoutActivated = false;
	DecimalFormat decimalFormatter;
	int whichLayoutOpen = 1;
	List<DivisionDao> mDivisionList = new ArrayList<DivisionDao>();
	Spinner spnDivision;
	
	DBManager db = null;
	String customerType,retailerId,selectedItemName,selectedCategoryName,selectedItemCode;

	public void fillDivision()
	{
		try
		{
			mDivisionList.clear();
			// The list is replaced by the query result, so clear() only empties the previous list.
			// The new list must accept add(0, ...) for the placeholder below.
			mDivisionList = db.getDivisionListByCustomer(customerType,retailerId);
			// The placeholder with id "0" sits at position 0, so the spinner's first row is always
			// the prompt and real divisions start at index 1.
			DivisionDao divisionDao = new DivisionDao();
			divisionDao.setDivisionId("0");
			divisionDao.setDivisionName("Select Company Code");
			mDivisionList.add(0, divisionDao);

			DivisionAdapter divisionAdapter = new DivisionAdapter(
					TakeOrder.this,
					android.R.layout.simple_spinner_item, mDivisionList);
			spnDivision.setAdapter(divisionAdapter);
		}
		catch (Exception e) {
			e.printStackTrace();

			Log.printStackTrack(e);
		}

	}
	/////////////////////////////////////////////////////////////////////////
	public void showDialog(String title, String subTitle)
	{
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(TakeOrder.this);
		alertDialog.setTitle(title);

		// Setting Dialog Message
		alertDialog.setMessage(subTitle);

		// On pressing OK the screen is closed
		alertDialog.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				try
				{
					finish();
				} 
				catch (Exception e) {
					e.printStackTrace();
				}
			}
				});
		alertDialog.show();
	}

	@Override
	public void onBackPressed() {
		// When the small layout is active, layouts 1 and 2 both discard the temporary order and
		// layout 3 steps back to layout 2. Any other value does nothing. super.onBackPressed() is
		// never called, so the default back handling never runs here.
		if(isSmallLayoutActivated)
		{
			if(whichLayoutOpen==1)
				destroyTempOrder();
			else if(whichLayoutOpen==2)
				destroyTempOrder();
			else if(whichLayoutOpen==3)
				setLayoout(2);
		}
		else
			destroyTempOrder();
	}


	/**
	 * Returns one description per discount whose type is "1", "2" or "3". Other types are skipped,
	 * so the result can be shorter than the input. Each description is also written back onto its
	 * DiscountDAO. A null list gives an empty list, while a null mode or type throws
	 * NullPointerException.
	 */
	private List<String> generateUserSchemeDescriptionOfCategory(
			List<DiscountDAO> discountListObj) {

		List<String> userSchemeList = new ArrayList<String>();
		StringBuilder comboItemName;
		if (discountListObj != null) {
			for (DiscountDAO discountObj : discountListObj) {
				StringBuilder builder = new StringBuilder();
				// comboItemName is recreated for every discount, so combo lines from one scheme
				// never carry into the next.
				comboItemName = new StringBuilder();
				String tempStr = "";
				if (discountObj.getMode().equals("1")) {

					// The applicable-on code picks the target wording. An unmatched code leaves
					// tempStr empty, so the text reads "qty of  and".
					if (discountObj.getDiscountApplicableOn().equals("2"))
						tempStr = "any item of "
								+ (discountObj.getItemId() == null ? selectedCategoryName
										: discountObj.getItemId());
					else if (discountObj.getDiscountApplicableOn().equals("1"))
						tempStr = "any item";
					else if (discountObj.getDiscountApplicableOn().equals("3"))
						tempStr = (discountObj.getItemId() == null ? selectedCategoryName
								: discountObj.getItemName());
					else if (discountObj.getDiscountApplicableOn().equals(""))
						tempStr = selectedItemName + " ("
								+ selectedItemCode + ")";

					
					// Type "2" is a flat rupee amount, "1" is a percentage, and "3" lists free
					// items.
					if (discountObj.getDiscountType().equals("2")) {

						builder.append("Scheme Title : ");
						builder.append(Html.fromHtml(
								discountObj.getDiscountDesc()).toString());
						builder.append(" \nDetails: Buy ");
						builder.append(discountObj.getMinimumValue());
						builder.append(" qty of ");
						builder.append(tempStr);
						builder.append(" and you get Rs ");
						builder.append(discountObj.getDiscountAmount());
						builder.append(" less on total value.");
						
						discountObj.setUserSchemeDescription(builder.toString());
						userSchemeList.add(discountObj.getUserSchemeDescription());

					} else if (discountObj.getDiscountType().equals("1")) {

						builder.append("Scheme Title : ");
						builder.append(Html.fromHtml(
								discountObj.getDiscountDesc()).toString());
						builder.append(" \nDetails: Buy ");
						builder.append(discountObj.getMinimumValue());
						builder.append(" qty of ");
						builder.append(tempStr);
						builder.append(" and you get ");
						builder.append(discountObj.getDiscountPercentage());
						builder.append("% less on total value.");
						
						discountObj.setUserSchemeDescription(builder.toString());
						userSchemeList.add(discountObj.getUserSchemeDescription());

					} else if (discountObj.getDiscountType().equals("3")) {

						
						builder.append("Scheme Title : ");
						builder.append(Html.fromHtml(
								discountObj.getDiscountDesc()).toString());
						builder.append(" \nDetails: Buy ");
						builder.append(discountObj.getMinimumValue());
						builder.append(" qty of ");
						builder.append(tempStr);
						builder.append(" and you will get ");
						
						boolean firstcall=true;
					
						// If the free item list is null or empty, the text ends with "you will get
						// " and nothing after it.
						if (discountObj.getFocDetailObjList() != null) {
							// free items are joined with ", and " after the first one
							for (FocDetailData forFreeBrand : discountObj
									.getFocDetailObjList()) {
								
								if(firstcall){
									
									builder.append(forFreeBrand.getFreeQty());
									builder.append(" ");
									builder.append(forFreeBrand.getFreeItemName());
									firstcall=false;
								}else{
									
									builder.append(", and ");
									builder.append(forFreeBrand.getFreeQty());
									builder.append(" ");
									builder.append(forFreeBrand.getFreeItemName());
								}
							}
						}

						discountObj.setUserSchemeDescription(builder.toString());
						userSchemeList.add(discountObj.getUserSchemeDescription());
					}
				}

				// mode other than 1
				else {
					

					// For applicable-on "4", the combo list must not be null. It renders as
					// numbered, tab-separated lines, such as "1)\tcode\tname\n".
					if (discountObj.getDiscountApplicableOn().equals("4")) {
						List<ComboItemList> comboitemlist = (List<ComboItemList>) discountObj
								.getComboitemList();
						
						comboItemName.append(", on purchasing of these items:- \n\n");
						for (int i = 0; i < comboitemlist.size(); i++) {
							comboItemName
							.append((i + 1)
									+ ")"
									+ "\t"
									+ comboitemlist
									.get(i)
									.getItemCode()
									+ "\t"
									+ comboitemlist
									.get(i)
									.getItemName() + "\n");
						}
						
						
					}
					

				    if (discountObj.getDiscountType().equals("2")) {
				    	
						builder.append("Scheme Title : ");
						builder.append(Html.fromHtml(discountObj.getDiscountDesc()).toString());
						builder.append(" \nDetails: On total invoice of Rs. ");
						// The minimum value must parse as a number, or a NumberFormatException
						// escapes this method. It is floored before formatting, so "2500.75" is
						// shown through decimalFormatter as 2500. decimalFormatter must be set
						// before any discount with mode other than 1 reaches here.
						builder.append(decimalFormatter.format(Math.floor(Double.parseDouble(discountObj.getMinimumValue()))));
						builder.append(" ");
						builder.append(comboItemName);
						builder.append("\n");
						builder.append("and you will get Rs ");
						builder.append(discountObj.getDiscountAmount());
						builder.append(" less on total value.");
						
						discountObj.setUserSchemeDescription(builder.toString());
						userSchemeList.add(discountObj.getUserSchemeDescription());

					} else if (discountObj.getDiscountType().equals("1")) {
						
						builder.append("Scheme Title : ");
						builder.append(Html.fromHtml(discountObj.getDiscountDesc()).toString());
						builder.append(" \nDetails: On total invoice of Rs. ");
						builder.append(decimalFormatter.format(Math.floor(Double.parseDouble(discountObj.getMinimumValue()))));
						builder.append(" ");
						builder.append(comboItemName);
						builder.append("\n");
						builder.append("and you will get ");
						builder.append(discountObj.getDiscountPercentage());
						builder.append("% less on total value.");
						
						discountObj.setUserSchemeDescription(builder.toString());
						userSchemeList.add(discountObj.getUserSchemeDescription());

					} else if (discountObj.getDiscountType().equals("3")) {

						boolean firstcall=true;
						
						builder.append("Scheme Title : ");
						builder.append(Html.fromHtml(
								discountObj.getDiscountDesc()).toString());
						builder.append(" \nDetails: On total invoice of Rs. ");
						builder.append(decimalFormatter.format(Math.floor(Double.parseDouble(discountObj.getMinimumValue()))));    
						builder.append(" ");
						builder.append(comboItemName);
						builder.append("\n");
						builder.append("and you will get ");
						if (discountObj.getFocDetailObjList() != null) {
							for (FocDetailData forFreeBrand : discountObj
									.getFocDetailObjList()) {
								
								if(firstcall){
								
								
								builder.append(forFreeBrand.getFreeQty());
								builder.append(" ");
								builder.append(forFreeBrand.getFreeItemName());
								firstcall=false;
								}
								else{
									
									builder.append(", and ");
									builder.append(forFreeBrand.getFreeQty());
									builder.append(" ");
									builder.append(forFreeBrand.getFreeItemName());
									
									
								}
							}
						}

						discountObj.setUserSchemeDescription(builder.toString());
						userSchemeList.add(discountObj.getUserSchemeDescription());
					}

				}

			}

		}
		return userSchemeList;
	}

	/**
	 * The content view must hold item_stock_list and btn_ok, or the lookups return null and the
	 * next calls throw.
	 */
	public void branchItemStockDialogItemWise(List<BranchItemStockDao> branchItemStockDaoList) {
		final Dialog branchItemStockDialog = new Dialog(TakeOrder.this);
		branchItemStockDialog.setTitle("Branch Item Stock");
		branchItemStockDialog.setContentView(R.layout.branch_item_stock_list_dialog);
		ListView branchItemStockListView = (ListView) branchItemStockDialog.findViewById(R.id.item_stock_list);
		Button btnOk = (Button) branchItemStockDialog.findViewById(
				R.id.btn_ok);
		btnOk.setTextAppearance(TakeOrder.this,
				R.style.blue_button_style);
		btnOk.setBackgroundResource(R.drawable.blue_button_bg);
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				branchItemStockDialog.dismiss();
			}
		});


		branchItemStockDialog.show();
		// The adapter is attached after show(), and the list view fills in once the adapter is
		// set.
		BranchItemStockListAdapter branchItemStockListAdapter = new BranchItemStockListAdapter(branchItemStockDaoList, R.layout.branch_item_stock_list, TakeOrder.this);

		branchItemStockListView.setAdapter(branchItemStockListAdapter);

	}

	/**
	 * Same layout as the category version, except that mode other than 1 shows the stored total
	 * value and totals rather than the floored minimum value.
	 */
	private List<String> generateUserSchemeDescriptionOfInvoice(
			List<DiscountDAO> discountListObj) {

		List<String> userSchemeList = new ArrayList<String>();
		StringBuilder comboItemName;
		if (discountListObj != null) {
			for (DiscountDAO discountObj : discountListObj) {
				StringBuilder builder = new StringBuilder();
				comboItemName = new StringBuilder();
				String tempStr = "";
    			// invoiceValue is set in both branches below, so it is only empty when
    			// getTotalValue() returns an empty string.
    			String invoiceValue="";
				if (discountObj.getMode().equals("1")) {

					if (discountObj.getDiscountApplicableOn().equals("2"))
						tempStr = "any item of "
								+ (discountObj.getItemId() == null ? selectedCategoryName
										: discountObj.getItemId());
					else if (discountObj.getDiscountApplicableOn().equals("1"))
						tempStr = "any item";
					else if (discountObj.getDiscountApplicableOn().equals("3"))
						tempStr = (discountObj.getItemId() == null ? selectedCategoryName
								: discountObj.getItemName());
					else if (discountObj.getDiscountApplicableOn().equals(""))
						tempStr = selectedItemName + " ("
								+ selectedItemCode + ")";


					if (discountObj.getDiscountType().equals("2")) {

						builder.append("Scheme Title : ");
						builder.append(Html.fromHtml(
								discountObj.getDiscountDesc()).toString());
						builder.append(" \nDetails: Buy ");
						builder.append(discountObj.getMinimumValue());
						builder.append(" qty of ");
						builder.append(tempStr);
						builder.append(" and you will get Rs ");
						// The amount goes through String.valueOf and parseDouble, then is printed
						// with two decimals in the default locale. For example, 150 becomes
						// "150.00", and a locale with a comma decimal separator would give
						// "150,00".
						builder.append(String.format("%.2f", (Double.parseDouble(String.valueOf(discountObj.getDiscountAmount())))));

						builder.append(" less on total value.");

						discountObj.setUserSchemeDescription(builder.toString());
						userSchemeList.add(discountObj.getUserSchemeDescription());

					} else if (discountObj.getDiscountType().equals("1")) {

						builder.append("Scheme Title : ");
						builder.append(Html.fromHtml(
								discountObj.getDiscountDesc()).toString());
						builder.append(" \nDetails: Buy ");
						builder.append(discountObj.getMinimumValue());
						builder.append(" qty of ");
						builder.append(tempStr);
						builder.append(" and you will get ");
						builder.append(discountObj.getDiscountPercentage());
						builder.append("% less on total value.");

						discountObj.setUserSchemeDescription(builder.toString());
						userSchemeList.add(discountObj.getUserSchemeDescription());

					} else if (discountObj.getDiscountType().equals("3")) {


						builder.append("Scheme Title : ");
						builder.append(Html.fromHtml(
								discountObj.getDiscountDesc()).toString());
						builder.append(" \nDetails: Buy ");
						builder.append(discountObj.getMinimumValue());
						builder.append(" qty of ");
						builder.append(tempStr);
						builder.append(" and you will get ");

						boolean firstcall=true;

						if (discountObj.getFocDetailObjList() != null) {
							for (FocDetailData forFreeBrand : discountObj
									.getFocDetailObjList()) {

								if(firstcall){

									builder.append(forFreeBrand.getFreeQty());
									builder.append(" ");
									builder.append(forFreeBrand.getFreeItemName());
									firstcall=false;
								}else{

									builder.append(", and ");
									builder.append(forFreeBrand.getFreeQty());
									builder.append(" ");
									builder.append(forFreeBrand.getFreeItemName());
								}
							}
						}

     					discountObj.setUserSchemeDescription(builder.toString());
						userSchemeList.add(discountObj.getUserSchemeDescription());
					}
				}

				// mode other than 1
				else {

                 	if (discountObj.getDiscountApplicableOn().equals("4")) {
						List<ComboItemList> comboitemlist = (List<ComboItemList>) discountObj
								.getComboitemList();

						comboItemName.append(", on purchasing of these items:- \n\n");
						for (int i = 0; i < comboitemlist.size(); i++) {
							comboItemName
									.append((i + 1)
											+ ")"
											+ "\t"
											+ comboitemlist
											.get(i)
											.getItemCode()
											+ "\t"
											+ comboitemlist
											.get(i)
											.getItemName() + "\n");
						}
						invoiceValue=discountObj.getTotalValue();

					}else{

						invoiceValue=discountObj.getTotalValue();

					}  


					if (discountObj.getDiscountType().equals("2")) {

						builder.append("Scheme Title : ");
						builder.append(Html.fromHtml(discountObj.getDiscountDesc()).toString());
						builder.append(" \nDetails: On total invoice of Rs. ");
						// Unlike the category and item versions, the invoice value is shown as
						// stored, with no parsing or flooring.
						builder.append(invoiceValue);
						builder.append(" ");
						builder.append(comboItemName);
						builder.append("\n");
						builder.append("and you will get Rs ");
						// This invoice form reads the total discount amount, not the per-scheme
						// discount amount used for the quantity-based type "2".
						builder.append(String.format("%.2f", (Double.parseDouble(String.valueOf(discountObj.getTotalDiscountAmount())))));

						builder.append(" less on total value.");

						discountObj.setUserSchemeDescription(builder.toString());
						userSchemeList.add(discountObj.getUserSchemeDescription());

					} else {

						// Inside this else, only types "1" and "3" add a description. Any other
						// type adds nothing.
						boolean firstcall=true;

						if (discountObj.getDiscountType().equals("1")) {

							builder.append("Scheme Title : ");
							builder.append(Html.fromHtml(discountObj.getDiscountDesc()).toString());
							builder.append(" \nDetails: On total invoice of Rs. ");
							builder.append(invoiceValue);
							builder.append(" ");
							builder.append(comboItemName);
							builder.append("\n");
							builder.append("and you will get ");
							builder.append(discountObj.getDiscountPercentage());
							builder.append("% less on total value.");

							discountObj.setUserSchemeDescription(builder.toString());
							userSchemeList.add(discountObj.getUserSchemeDescription());

						} else if (discountObj.getDiscountType().equals("3")) {

							builder.append("Scheme Title : ");
							builder.append(Html.fromHtml(
									discountObj.getDiscountDesc()).toString());
							builder.append(" \nDetails: On total invoice of Rs. ");
							builder.append(invoiceValue);
							builder.append(" ");
							builder.append(comboItemName);
							builder.append("\n");
							builder.append("and you will get ");
							if (discountObj.getFocDetailObjList() != null) {
								for (FocDetailData forFreeBrand : discountObj
										.getFocDetailObjList()) {

									if(firstcall){


										if (discountObj.getDiscountApplicableOn().equals("4")) {
											// Invoice-level free goods use the total free quantity
											// rather than the per-item free quantity. Both
											// branches of the applicable-on "4" check append the
											// same text.
											builder.append(forFreeBrand.getTotalFreeQty());
											builder.append(" ");
											builder.append(forFreeBrand.getFreeItemName());

											firstcall=false;

										}else{

											builder.append(forFreeBrand.getTotalFreeQty());
											builder.append(" ");
											builder.append(forFreeBrand.getFreeItemName());

											firstcall=false;

										}



									}else{

										if (discountObj.getDiscountApplicableOn().equals("4")) {

											builder.append(", and ");
											builder.append(forFreeBrand.getTotalFreeQty());
											builder.append(" ");
											builder.append(forFreeBrand.getFreeItemName());

										}else{


											builder.append(", and ");
											builder.append(forFreeBrand.getTotalFreeQty());
											builder.append(" ");
											builder.append(forFreeBrand.getFreeItemName());

										}
									}
								}
							}

							discountObj.setUserSchemeDescription(builder.toString());
							userSchemeList.add(discountObj.getUserSchemeDescription());
						}

					}
				}

			}

		}
		return userSchemeList;
	}

	/**
	 * The name and code parameters shadow the fields of the same names, but the category name
	 * still comes from the field. Mode other than 1 never adds combo item text here.
	 */
	private List<String> generateUserSchemeDescriptionOfItem(
			List<DiscountDAO> discountListObj, String selectedItemName, String selectedItemCode) {

		List<String> userSchemeList = new ArrayList<String>();
		if (discountListObj != null) {
			for (DiscountDAO discountObj : discountListObj) {
				StringBuilder builder = new StringBuilder();
				if (discountObj.getMode().equals("1")) {

					String tempStr = "";
					if (discountObj.getDiscountApplicableOn().equals("2"))
						tempStr = "any item of "
								+ (discountObj.getItemId() == null ? selectedCategoryName
										: discountObj.getItemId());
					else if (discountObj.getDiscountApplicableOn().equals("1"))
						tempStr = "any item";
					else if (discountObj.getDiscountApplicableOn().equals("3"))
						tempStr = (discountObj.getItemId() == null ? selectedCategoryName
								: discountObj.getItemName());
					else if (discountObj.getDiscountApplicableOn().equals(""))
						tempStr = selectedItemName + " ("
								+ selectedItemCode + ")";

					if (discountObj.getDiscountType().equals("2")) {

						builder.append("Scheme Title : ");
						builder.append(Html.fromHtml(
								discountObj.getDiscountDesc()).toString());
						builder.append(" \nDetails: Buy ");
						builder.append(discountObj.getMinimumValue());
						builder.append(" qty of ");
						builder.append(tempStr);
						builder.append(" and you get Rs ");
						builder.append(discountObj.getDiscountAmount());
						builder.append(" less on total value.");

						discountObj.setUserSchemeDescription(builder.toString());
						userSchemeList.add(discountObj.getUserSchemeDescription());

					} else if (discountObj.getDiscountType().equals("1")) {

						builder.append("Scheme Title : ");
						builder.append(Html.fromHtml(
								discountObj.getDiscountDesc()).toString());
						builder.append(" \nDetails: Buy ");
						builder.append(discountObj.getMinimumValue());
						builder.append(" qty of ");
						builder.append(tempStr);
						builder.append(" and you get ");
						builder.append(discountObj.getDiscountPercentage());
						builder.append("% less on total value.");

						discountObj.setUserSchemeDescription(builder.toString());
						userSchemeList.add(discountObj.getUserSchemeDescription());

					} else if (discountObj.getDiscountType().equals("3")) {

						builder.append("Scheme Title : ");
						builder.append(Html.fromHtml(
								discountObj.getDiscountDesc()).toString());
						builder.append(" \nDetails: Buy ");
						builder.append(discountObj.getMinimumValue());
						builder.append(" qty of ");
						builder.append(tempStr);
						builder.append(" and you will get ");

						boolean firstcall=true;

						if (discountObj.getFocDetailObjList() != null) {
							for (FocDetailData forFreeBrand : discountObj
									.getFocDetailObjList()) {

								if(firstcall){

									builder.append(forFreeBrand.getFreeQty());
									builder.append(" ");
									builder.append(forFreeBrand.getFreeItemName());
									firstcall=false;
								}else{

									builder.append(", and ");
									builder.append(forFreeBrand.getFreeQty());
									builder.append(" ");
									builder.append(forFreeBrand.getFreeItemName());
								}
							}
						}
						discountObj.setUserSchemeDescription(builder.toString());
						userSchemeList.add(discountObj.getUserSchemeDescription());
					}

				} else if (discountObj.getDiscountType().equals("2")) {
					builder.append("Scheme Title : ");
					builder.append(Html.fromHtml(
							discountObj.getDiscountDesc()).toString());
					builder.append(" \nDetails: On total invoice of Rs. ");
					builder.append(decimalFormatter.format(Math.floor(Double.parseDouble(discountObj
							.getMinimumValue()))));
					builder.append(" you get Rs ");
					builder.append(discountObj.getDiscountAmount());
					builder.append(" less on total value.");

					discountObj.setUserSchemeDescription(builder.toString());
					userSchemeList.add(discountObj.getUserSchemeDescription());

				} else if (discountObj.getDiscountType().equals("1")) {
					builder.append("Scheme Title : ");
					builder.append(Html.fromHtml(
							discountObj.getDiscountDesc()).toString());
					builder.append(" \nDetails: On total invoice of Rs. ");
					builder.append(decimalFormatter.format(Math.floor(Double.parseDouble(discountObj
							.getMinimumValue()))));
					builder.append(" you get ");
					builder.append(discountObj.getDiscountPercentage());
					builder.append("% less on total value.");

					discountObj.setUserSchemeDescription(builder.toString());
					userSchemeList.add(discountObj.getUserSchemeDescription());

				} else if (discountObj.getDiscountType().equals("3")) {

					builder.append("Scheme Title : ");
					builder.append(Html.fromHtml(discountObj.getDiscountDesc()).toString());
					builder.append(" \nDetails: On total invoice of Rs. ");
					builder.append(decimalFormatter.format(Math.floor(Double.parseDouble(discountObj.getMinimumValue()))));
					// Type "3" uses " and you will get ", while the other invoice forms in this
					// method use " you get ".
					builder.append(" and you will get ");

					boolean  firstcall=true;

					if (discountObj.getFocDetailObjList() != null) {
						for (FocDetailData forFreeBrand : discountObj.getFocDetailObjList()) {

							if(firstcall){

								builder.append(forFreeBrand.getFreeQty());
								builder.append(" ");
								builder.append(forFreeBrand.getFreeItemName());
								firstcall=false;
							}else{

								builder.append(", and ");
								builder.append(forFreeBrand.getFreeQty());
								builder.append(" ");
								builder.append(forFreeBrand.getFreeItemName());
							}
						}
					}

					discountObj.setUserSchemeDescription(builder.toString());
					userSchemeList.add(discountObj.getUserSchemeDescription());
				}

			}

		}
		return userSchemeList;
	}
}
