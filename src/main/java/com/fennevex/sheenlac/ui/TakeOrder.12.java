package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.dao.ComboSchemeBean;
import com.fennevex.sheenlac.dao.InvoiceSchemeBean;
import com.fennevex.sheenlac.dao.OrderOfParticularCategoryBean;
import com.fennevex.sheenlac.dao.StockBean;
import com.fennevex.sheenlac.dao.SubCategoryBean;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;
import com.fennevex.sheenlac.log.Log;
import java.util.List;

public class TakeOrder extends Activity {

	Dialog dialogOrderConfirm;

	int TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG;

	String selectedObjectNumberOfSubCategory;

	public boolean is_Color_dialog_open_or_not = true;

	protected boolean isDialogOpenFirstTime = true;

	List<SubCategoryBean> mSubCategoryList = null;
	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;

	String selectedCategoryId = "";

	String selecteditemId = null;

	boolean dialogOpenOrNot = false;

	List<InvoiceSchemeBean> invoiceSchemeListForAllOrderToSend = null;
	List<ComboSchemeBean> comboSchemeListForAllOrderToSend = null;

	boolean isSmallLayoutActivated = false;

	List<StockBean> mSelectedItemModifyStockList = null;

	boolean confirmOrderScreenShouldOpen = true;

	int countforOrder = 0;

	boolean isOpenOrder = false;

	EditText inputItemQty;

	private boolean _isStockApplicable = false;

	TextView txtItemName, txtItemCode;

	String selectedDistributorId;

	InputFilter[] filters = new InputFilter[2];

	DBManager db = null;

	// Adapter for the order rows; wires each row's buttons to the colour,
	// quantity, scheme-delete and delete actions.
	public class OrderCategoryListAdatper extends
			ArrayAdapter<OrderOfParticularCategoryBean> {

		int resource;
		List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBean;

		public OrderCategoryListAdatper(Context context, int resource,
				List<OrderOfParticularCategoryBean> mOrderOfParticularCategory) {
			super(context, resource, mOrderOfParticularCategory);

			this.resource = resource;
			this.mOrderOfParticularCategoryBean = mOrderOfParticularCategory;

		}

		@Override
		public View getView(final int position, View contentView,
				ViewGroup parent) {

			ViewHolder holder = null;
			View viewItemslist = contentView;

			// A fresh view is inflated only when there is no recycled one. Its holder is stored as
			// the tag and its background is set once. Recycled views reuse that holder and
			// background.
			if (viewItemslist == null) {

				holder = new ViewHolder();
				viewItemslist = ((Activity) getContext()).getLayoutInflater()
						.inflate(resource, parent, false);

				// for normal item

				holder.txtItemName = (TextView) viewItemslist
						.findViewById(R.id.list_item_txt_name);

				holder.txtItemCode = (TextView) viewItemslist
						.findViewById(R.id.list_item_txt_code);

				holder.btnItemColor = (Button) viewItemslist
						.findViewById(R.id.list_item_btn_color);

				holder.btnItemQty = (Button) viewItemslist
						.findViewById(R.id.list_item_btn_qty);

				holder.txtItemTotalPrice = (TextView) viewItemslist
						.findViewById(R.id.list_item_txt_total_price);

				holder.btnDelete = (Button) viewItemslist
						.findViewById(R.id.list_item_btn_delete);

				// for free item

				holder.txtFreeItemName = (TextView) viewItemslist
						.findViewById(R.id.free_list_item_txt_name);

				holder.txtFreeItemCode = (TextView) viewItemslist
						.findViewById(R.id.free_list_item_txt_code);

				holder.txtFreeItemTotalQuantity = (TextView) viewItemslist
						.findViewById(R.id.free_list_item_txt_total_qty);

				holder.txtFreeItemTotalPrice = (TextView) viewItemslist
						.findViewById(R.id.free_list_item_txt_total_price);

				// for scheme delete button

				holder.btnSchemeDelete = (Button) viewItemslist
						.findViewById(R.id.free_list_item_btn_delete);

				holder.layoutScheme = (LinearLayout) viewItemslist
						.findViewById(R.id.layout_scheme);

				viewItemslist.setTag(holder);

				setTakeOrderListitemBackgrond(viewItemslist);

			} else {

				holder = (ViewHolder) viewItemslist.getTag();

			}

			try {

				// This runs on every row draw and overwrites the activity-wide stock list that the
				// click handlers and colour dialogs also use. If the lookup throws, the field
				// keeps whatever list was there before.
				mSelectedItemModifyStockList = db
						.getStockListByItemIdAndDistributorId(
								getItem(position).getItemId(),
								getItem(position).getDistributorId());

				// Only an empty result falls back to the stock stored under distributor id "0"; a
				// null result skips the fallback.
				if (mSelectedItemModifyStockList != null
						&& mSelectedItemModifyStockList.size() == 0) {

					// fall back to stock stored under distributor id "0"

					mSelectedItemModifyStockList = db
							.getStockListByItemIdAndDistributorId(getItem(
									position).getItemId(), "0");
				}

				Log.i("Adapter", mSelectedItemModifyStockList + "");

			} catch (Exception e) {
			}

			// --------------- ORDER OF PARTICULAR CATEGORY -------------------

			holder.txtItemName.setText(getItem(position).getItemName());

			holder.txtItemCode.setText(getItem(position).getItemCode());

			boolean isAnySizeOutOfStock = false;

			if (getItem(position).getColor() != null) {

				for (int i = 0; i < getItem(position).getColor().size(); i++) {

					// With no stock rows, every colour gets a zero-stock placeholder. Any positive
					// quantity then marks the row out of stock unless this is an open order. A
					// zero quantity is not flagged, and a non-numeric quantity is ignored by the
					// catch.
					if (mSelectedItemModifyStockList == null
							|| mSelectedItemModifyStockList.size() == 0) {

						StockBean bean = new StockBean();
						bean.setDistributorIdStock(getItem(position)
								.getDistributorId());
						bean.setItemIdStock(getItem(position).getItemId());
						bean.setCategoryIdStock(getItem(position)
								.getCategoryId());
						bean.setSizeIdStock(getItem(position)
								.getColor().get(i).getColorId());
						bean.setSizeCodeStock(getItem(position)
								.getColor().get(i).getColorCode());
						bean.setNdcStockQunatity("0");
						bean.setDistributorStockQuantity("0");
						bean.setStockTotalQuantity("0");

						// adding N/A size to modify stock list

						mSelectedItemModifyStockList.add(bean);

						try {

							if (Integer.parseInt(getItem(position).getColor()
									.get(i).getColorQuantity()) == 0) {

							} else if (Integer.parseInt(getItem(position)
									.getColor().get(i).getColorQuantity()) > 0) {

								if (!isOpenOrder) {

									isAnySizeOutOfStock = true;
								}
							}

						} catch (Exception e) {
						}

					} else {

						boolean isIdFound = false;

						for (int k = 0; k < mSelectedItemModifyStockList.size(); k++) {

							if (getItem(position).getColor().get(i)
									.getColorId()
									.equals(mSelectedItemModifyStockList.get(k)
											.getSizeIdStock())) {

								try {

									if (!isOpenOrder) {

										// A colour is out of stock only when the ordered quantity
										// is strictly greater than the total stock. For example, 5
										// ordered against stock 5 passes, and 6 against 5 is
										// flagged.
										if (Integer
												.parseInt(getItem(position)
														.getColor().get(i)
														.getColorQuantity()) > Integer
												.parseInt(mSelectedItemModifyStockList
														.get(k)
														.getStockTotalQuantity())) {
											isAnySizeOutOfStock = true;
										}
									}

								} catch (Exception e) {
								}

								isIdFound = true;
							}
						}

						// A colour with no matching size id gets a zero-stock placeholder, so the
						// list ends up holding an entry for every colour of the item.
						if (!isIdFound) {

							StockBean bean = new StockBean();
							bean.setDistributorIdStock(getItem(position)
									.getDistributorId());
							bean.setItemIdStock(getItem(position).getItemId());
							bean.setCategoryIdStock(getItem(position)
									.getCategoryId());
							bean.setSizeIdStock(getItem(position).getColor()
									.get(i).getColorId());
							bean.setSizeCodeStock(getItem(position)
									.getColor().get(i).getColorCode());
							bean.setNdcStockQunatity("0");
							bean.setDistributorStockQuantity("0");
							bean.setStockTotalQuantity("0");

							// adding N/A size to modify stock list

							mSelectedItemModifyStockList.add(bean);

							try {

								if (Integer.parseInt(getItem(position)
										.getColor().get(i).getColorQuantity()) == 0) {

								} else if (Integer.parseInt(getItem(position)
										.getColor().get(i).getColorQuantity()) > 0) {

									if (!isOpenOrder) {

										isAnySizeOutOfStock = true;
									}
								}

							} catch (Exception e) {
							}
						}

					}
				}
			}

			if (isAnySizeOutOfStock) {

				holder.btnItemQty.setBackgroundColor(Color.RED);
				// The pattern strips leading zeros but keeps a lone zero. For example, "007"
				// becomes "7" and "000" becomes "0".
				holder.btnItemQty.setText(getItem(position)
						.getItemQuantity().replaceFirst("^0+(?!$)", ""));

				// keep the confirm order screen from opening while quantity exceeds stock

				confirmOrderScreenShouldOpen = false;

				// The counter only grows here, so the error screen opens just for the first
				// out-of-stock row drawn. Later rows and redraws only turn their button red.
				if (countforOrder == 0) {

					Intent intent = new Intent(TakeOrder.this,
							ErrorScreen.class);
					intent.putExtra("title", "");
					intent.putExtra("description",
							"Quantity entered is more than available stock"
									+ "\n"
									+ " Please check RED quantity Button");
					intent.putExtra("savedCode", "");
					startActivity(intent);
				}
				countforOrder++;

			} else {

				holder.btnItemQty.setText(getItem(position)
						.getItemQuantity().replaceFirst("^0+(?!$)", ""));
			}

			// An empty total is skipped because parsing "" as a double would throw.
			if (!getItem(position).getItemTotalPrice()
					.equals("")) {
				holder.txtItemTotalPrice
						.setText(String.format(
								"%.2f",
								Double.parseDouble(getItem(
										position).getItemTotalPrice()
										.toString())));
			}

			// A null discount id means no scheme applies, so the free-item and discount line is
			// hidden.
			if (getItem(position).getDiscountId() == null) {

				holder.layoutScheme.setVisibility(View.GONE);

			} else {

				holder.layoutScheme.setVisibility(View.VISIBLE);

				// String.valueOf lets the type compare the same way whether it is stored as a
				// number or as text. Types other than 1, 2 and 3 leave the scheme fields as they
				// were.
				if (String.valueOf(
						getItem(position).getDiscountType()).equals(
						"1")) {
					// The percent discount is the total times the percentage over 100. For
					// example, 1200.00 at 5 gives 60.00, shown as "-60.00".
					double result = (Double
							.parseDouble(getItem(position)
									.getItemTotalPrice()) * Double
							.parseDouble(getItem(position)
									.getDiscountPercentage())) / 100;

					holder.txtFreeItemCode.setText(getItem(position)
							.getDiscountPercentage() + "% Off");

					holder.txtFreeItemName.setText("-");
					holder.txtFreeItemTotalQuantity.setText("-");

					// setting discount amount for percent discount type.

					holder.txtFreeItemTotalPrice.setText("-"
							+ String.format(
									"%.2f",
									Double.parseDouble(String.valueOf(result))));

				} else if (String.valueOf(
						getItem(position).getDiscountType()).equals(
						"2")) {

					holder.txtFreeItemCode.setText("Rs. "
							+ getItem(position)
									.getTotalDiscountAmount() + " Off");

					holder.txtFreeItemName.setText("-");
					holder.txtFreeItemTotalQuantity.setText("-");

					// setting discount amount for flat amount discount type.

					holder.txtFreeItemTotalPrice.setText("-"
							+ String.format(
									"%.2f",
									Double.parseDouble(getItem(position)
											.getTotalDiscountAmount()
											.toString())));

				} else if (String.valueOf(
						getItem(position).getDiscountType()).equals(
						"3")) {

					holder.txtFreeItemName.setText(getItem(position)
							.getFreeItemName());
					holder.txtFreeItemCode.setText(getItem(position)
							.getFreeItemCode());
					holder.txtFreeItemTotalQuantity
							.setText(getItem(position)
									.getFreeItemTotalQuantity());
					holder.txtFreeItemTotalPrice.setText("-");
				}

			}

			// delete scheme

			holder.btnSchemeDelete
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// remove promotion from all order.

							try {
								// A failed delete is only printed, and the list is still reloaded
								// afterwards.
								db.deleteSchemeOfParticularItemByItemId(getItem(
										position).getItemId());

							} catch (Exception e) {
								e.printStackTrace();
							}

							// While the confirm-order dialog is open, the cached scheme lists are
							// cleared and the orders of all distributors are fetched again.
							// Otherwise only the current category is reloaded.
							if (dialogOpenOrNot) {

								comboSchemeListForAllOrderToSend.clear();
								invoiceSchemeListForAllOrderToSend.clear();

								new FetchOrderListOfAllDistributor()
										.execute();

							} else {

								new FetchOrderListOfParticularCategory()
										.execute(selectedCategoryId);

							}
						}
					});

			// Colour types 1, 2 and 3 choose both the label here and the dialog opened on tap. Any
			// other value leaves the button text as it was.
			if (getItem(position).getItemColorType() == 1) {

				holder.btnItemColor.setText("No Color");

			} else if (getItem(position).getItemColorType() == 2) {

				holder.btnItemColor.setText("Assorted");

			} else if (getItem(position).getItemColorType() == 3) {

				holder.btnItemColor.setText("MultiColor");
			}

			// getting Stock list

			holder.btnItemColor.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					selecteditemId = getItem(position).getItemId();
					String distributorId = getItem(position)
							.getDistributorId();

					selectedDistributorId = getItem(position)
							.getDistributorId();

					mSelectedItemModifyStockList = db
							.getStockListByItemIdAndDistributorId(selecteditemId,
									distributorId);

					if (mSelectedItemModifyStockList != null
							&& mSelectedItemModifyStockList.size() == 0) {

						// fall back to stock stored under distributor id "0"

						mSelectedItemModifyStockList = db
								.getStockListByItemIdAndDistributorId(
										selecteditemId, "0");

					}

					// This flag keeps a second dialog from opening while one is showing, and it is
					// cleared before the dialog is built. The stock lookup above runs even when
					// the tap is ignored.
					if (!is_Color_dialog_open_or_not) {
						return;
					}

					is_Color_dialog_open_or_not = false;

					Log.i("getStock", mSelectedItemModifyStockList + "");

					if (getItem(position).getItemColorType() == 1) {
						new ColorDialogController().showNoColorDialog(
								TakeOrder.this, db, position,
								mOrderOfParticularCategoryBean, filters);
					} else if (getItem(position).getItemColorType() == 2) {
						// The row position is passed twice, in both index slots.
						new ColorDialogController().showAssortedDialog(
								TakeOrder.this, db, position, position,
								mOrderOfParticularCategoryBean, filters,
								isSmallLayoutActivated, inputItemQty,
								OrderCategoryListAdatper.this,
								_isStockApplicable,
								mSelectedItemModifyStockList, mSubCategoryList,
								selectedObjectNumberOfSubCategory,
								isOpenOrder);
					} else if (getItem(position).getItemColorType() == 3) {
						new ColorDialogController().showMultiColorDialog(
								TakeOrder.this, db, position, position,
								mOrderOfParticularCategoryBean, filters,
								isSmallLayoutActivated, inputItemQty,
								OrderCategoryListAdatper.this,
								_isStockApplicable,
								mSelectedItemModifyStockList, mSubCategoryList,
								selectedObjectNumberOfSubCategory,
								selecteditemId, selectedCategoryId,
								selectedDistributorId, isOpenOrder);
					}
				}
			});

			holder.btnItemQty.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// The quantity button checks the same guard before any lookup, so an ignored
					// tap leaves the stock list untouched.
					if (!is_Color_dialog_open_or_not) {
						return;
					}

					is_Color_dialog_open_or_not = false;

					if (isSmallLayoutActivated) {

						// Only the quantity button sets the row width. One colour per row fits the
						// small layout, and four fit otherwise.
						TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
					} else {

						TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
					}

					selecteditemId = getItem(position).getItemId();
					String distributorId = getItem(position)
							.getDistributorId();

					mSelectedItemModifyStockList = db
							.getStockListByItemIdAndDistributorId(selecteditemId,
									distributorId);

					if (mSelectedItemModifyStockList != null
							&& mSelectedItemModifyStockList.size() == 0) {

						// fall back to stock stored under distributor id "0"

						mSelectedItemModifyStockList = db
								.getStockListByItemIdAndDistributorId(
										selecteditemId, "0");

					}
					Log.i("getStock", mSelectedItemModifyStockList + "");

					if (getItem(position).getItemColorType() == 1) {
						new ColorDialogController().showNoColorDialog(
								TakeOrder.this, db, position,
								mOrderOfParticularCategoryBean, filters);
					} else if (getItem(position).getItemColorType() == 2) {
						new ColorDialogController().showAssortedDialog(
								TakeOrder.this, db, position, position,
								mOrderOfParticularCategoryBean, filters,
								isSmallLayoutActivated, inputItemQty,
								OrderCategoryListAdatper.this,
								_isStockApplicable,
								mSelectedItemModifyStockList, mSubCategoryList,
								selectedObjectNumberOfSubCategory,
								isOpenOrder);
					} else if (getItem(position).getItemColorType() == 3) {
						new ColorDialogController().showMultiColorDialog(
								TakeOrder.this, db, position, position,
								mOrderOfParticularCategoryBean, filters,
								isSmallLayoutActivated, inputItemQty,
								OrderCategoryListAdatper.this,
								_isStockApplicable,
								mSelectedItemModifyStockList, mSubCategoryList,
								selectedObjectNumberOfSubCategory,
								selecteditemId, selectedCategoryId,
								selectedDistributorId, isOpenOrder);
					}
				}
			});

			holder.btnDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					AlertDialog.Builder alert = new AlertDialog.Builder(
							TakeOrder.this);
					alert.setTitle("Confirm Delete...");
					alert.setMessage("Are you sure want to delete ?");
					alert.setPositiveButton("YES",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

									try {
										// The database delete comes first. If it fails, it is only
										// printed, and the row is still removed from the list.
										db.deleteCurrentOrderTempByItemId(getItem(
												position).getItemId());

									} catch (Exception e) {
										e.printStackTrace();
									}

									// The row is removed from the activity's order list by
									// position, and notifyDataSetChanged redraws the rows.
									mOrderOfParticularCategory.remove(position);
									notifyDataSetChanged();

									// With the confirm dialog open, the dialog is closed and the
									// distributor list is rebuilt. Otherwise the category list is
									// reloaded, marked as not being the first dialog opening.
									if (dialogOpenOrNot) {

										dialogOrderConfirm.dismiss();

										new FetchDistinctDistributorDataListOfOrder()
												.execute();

									} else {

										isDialogOpenFirstTime = false;
										new FetchOrderListOfParticularCategory()
												.execute(selectedCategoryId);
									}
								}
							});

					alert.setNegativeButton("NO",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.cancel();
								}
							});
					alert.show();

				}
			});

			return viewItemslist;
		}

		/**
		 * This caches the row's child views so that findViewById runs once per inflated view.
		 */
		class ViewHolder {
			public TextView txtItemName, txtItemCode, txtFreeItemCode,
					txtFreeItemName, txtFreeItemTotalPrice,
					txtFreeItemTotalQuantity, txtItemTotalPrice;

			public Button btnItemColor, btnItemQty, btnDelete,
					btnSchemeDelete;

			public LinearLayout layoutScheme;
		}

	}

}
