/*
 * Builds distributor-side order XML in two forms. writeUsingXMLSerializer turns an order history
 * header, its per-item detail beans and an optional combo discount list into one odr element. That
 * element holds header attributes first, then for each item one odrDtls per color entry plus an
 * optional discount odrDtls, and finally one comDtls per combo discount. createOrderDispatchXML
 * writes only an odr element with id, bill date, bill number and status.
 */
package com.fennevex.sheenlac.xmlserializer;

import android.util.Xml;

import com.fennevex.sheenlac.dao.DistributorOrderDetailsBean;
import com.fennevex.sheenlac.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.sheenlac.dao.OrderHistoryDAO;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class OrderDistributorXMLSerializer {
	public String writeUsingXMLSerializer(OrderHistoryDAO orderHistoryDAO,
			List<DistributorOrderDetailsBean> distributorOrderDetailsDBList,
			List<OrderComboDiscountHistoryDAO> orderComboDiscountHistoryList)
			throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();

		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);

		xmlSerializer.startDocument("UTF-8", false);

		xmlSerializer.startTag("", "OdrLst");
		xmlSerializer.startTag("", "odr");

		xmlSerializer.attribute("", "odrId", orderHistoryDAO.getServerOrderId());
		// bill_date and bill_no are always empty here; only the dispatch XML below fills them.
		xmlSerializer.attribute("", "bill_date", "");
		xmlSerializer.attribute("", "bill_no", "");

		// Each header field that is null becomes an empty value, so all eight accepted header
		// attributes are always present.
		xmlSerializer.attribute("", "ttlInvAmt",
				orderHistoryDAO.getAcctotalInvoiceAmt() == null ? ""
						: orderHistoryDAO.getAcctotalInvoiceAmt());
		xmlSerializer.attribute("", "disType",
				orderHistoryDAO.getAccDisType() == null ? "" : orderHistoryDAO
						.getAccDisType());
		xmlSerializer.attribute("", "disAmt",
				orderHistoryDAO.getAccDisAmt() == null ? "" : orderHistoryDAO
						.getAccDisAmt());
		xmlSerializer.attribute("", "disPer",
				orderHistoryDAO.getAccDisPer() == null ? "" : orderHistoryDAO
						.getAccDisPer());
		xmlSerializer.attribute("", "frItmId",
				orderHistoryDAO.getAccFreeItmId() == null ? "" : orderHistoryDAO
						.getAccFreeItmId());
		xmlSerializer.attribute("", "frItmQty",
				orderHistoryDAO.getAccFreeItmQty() == null ? "" : orderHistoryDAO
						.getAccFreeItmQty());
		xmlSerializer.attribute("", "disId", orderHistoryDAO.getAccDisId() == null ? ""
				: orderHistoryDAO.getAccDisId());
		xmlSerializer.attribute("", "sts", orderHistoryDAO.getStatus()==null ? "" : orderHistoryDAO.getStatus());

		// Every header attribute must be written before this loop. The first child startTag closes
		// the odr start tag, and any later attribute on odr would be rejected.
		for (int i = 0; i < distributorOrderDetailsDBList.size(); i++) {
			// One odrDtls is written per color entry, so an item with three color rows yields
			// three elements, each keyed by that row's server order details id. An item with an
			// empty color list writes no color rows but can still get a discount row below.
			for (int j = 0; j < distributorOrderDetailsDBList.get(i).getColor()
					.size(); j++) {
				xmlSerializer.startTag("", "odrDtls");

				xmlSerializer.attribute("", "odrdtlsId",
						distributorOrderDetailsDBList.get(i).getColor().get(j)
								.getServerOrderDetailsId());

				// Color types 1 and 2 write identical fields: item-level accepted quantity, item
				// total price and item status, plus the color row's accepted tag id. Any other
				// type besides 3 writes none of qty, ttl, sts or tagId.
				if (distributorOrderDetailsDBList.get(i).getItemColorType() == 1) {

					xmlSerializer.attribute("", "qty",
							distributorOrderDetailsDBList.get(i)
									.getItemQuantityAccepted());

					xmlSerializer.attribute("", "ttl",
							distributorOrderDetailsDBList.get(i)
									.getItemTotalPrice());

					xmlSerializer.attribute("", "sts",
							distributorOrderDetailsDBList.get(i).getStatus());

					xmlSerializer.attribute(
							"",
							"tagId",
							distributorOrderDetailsDBList.get(i).getColor()
									.get(j).getAcceptedTagId());

				} else if (distributorOrderDetailsDBList.get(i)
						.getItemColorType() == 2) {

					xmlSerializer.attribute("", "qty",
							distributorOrderDetailsDBList.get(i)
									.getItemQuantityAccepted());

					xmlSerializer.attribute("", "ttl",
							distributorOrderDetailsDBList.get(i)
									.getItemTotalPrice());

					xmlSerializer.attribute("", "sts",
							distributorOrderDetailsDBList.get(i).getStatus());
					xmlSerializer.attribute(
							"",
							"tagId",
							distributorOrderDetailsDBList.get(i).getColor()
									.get(j).getAcceptedTagId());

				} else if (distributorOrderDetailsDBList.get(i)
						.getItemColorType() == 3) {

					// Type 3 takes quantity and total from the color row itself instead of the
					// item.
					xmlSerializer
							.attribute("", "qty", distributorOrderDetailsDBList
									.get(i).getColor().get(j)
									.getColorQuantityAccepted());

					xmlSerializer.attribute("", "ttl",
							distributorOrderDetailsDBList.get(i).getColor()
									.get(j).getColorWiseTotalPrice());

					// The accepted quantity must be non-null here. A color row whose accepted
					// quantity is exactly "0" gets sts 3 instead of the item status. For example,
					// "0" gives 3, but "0.0" does not match and keeps the item status.
					if (distributorOrderDetailsDBList.get(i).getColor().get(j)
							.getColorQuantityAccepted().equals(0 + "")) {
						xmlSerializer.attribute("", "sts", "3");
					} else {
						xmlSerializer.attribute("", "sts",
								distributorOrderDetailsDBList.get(i).getStatus());
					}

					xmlSerializer.attribute(
							"",
							"tagId",
							distributorOrderDetailsDBList.get(i).getColor()
									.get(j).getAcceptedTagId());

				}

				// Discount attributes on color rows are always empty, since discounts get their
				// own odrDtls row.
				xmlSerializer.attribute("", "frItmId", "");
				xmlSerializer.attribute("", "disId", "");
				xmlSerializer.attribute("", "disType", "");
				xmlSerializer.attribute("", "disAmt", "");
				xmlSerializer.attribute("", "disPer", "");
				xmlSerializer.attribute("", "ttlFrQty", "");

				xmlSerializer.endTag("", "odrDtls");
			}

			// The discount row is written only when the discount id is neither null nor empty. It
			// follows all of the item's color rows and uses the item's own server order details
			// id.
			if (distributorOrderDetailsDBList.get(i).getDiscountId() != null && !distributorOrderDetailsDBList.get(i).getDiscountId().equals("")) {

				xmlSerializer.startTag("", "odrDtls");

				xmlSerializer.attribute("", "odrdtlsId",
						distributorOrderDetailsDBList.get(i).getServerOrderDetailsId());

				// qty stays empty because this row carries only the discount, with the total
				// discount amount in ttl.
				xmlSerializer.attribute("", "qty", "");

				xmlSerializer.attribute("", "ttl", distributorOrderDetailsDBList
						.get(i).getTotalDiscountAmount());

				xmlSerializer.attribute("", "frItmId",
						distributorOrderDetailsDBList.get(i).getFreeItemId());

				xmlSerializer.attribute("", "disId",
						distributorOrderDetailsDBList.get(i).getDiscountId());

				xmlSerializer.attribute("", "disType",
						String.valueOf(distributorOrderDetailsDBList.get(i).getDiscountType()));

				xmlSerializer.attribute("", "disAmt",
						distributorOrderDetailsDBList.get(i).getDiscountAmount());

				xmlSerializer.attribute("", "disPer",
						distributorOrderDetailsDBList.get(i).getDiscountPercentage());

				// Discount status must be non-null. Status 4 sends the item's total free quantity
				// and 5 sends 0; any other status leaves ttlFrQty out of this row.
				if(distributorOrderDetailsDBList.get(i).getDiscountStatus().equals("4")){
					xmlSerializer.attribute("", "ttlFrQty", distributorOrderDetailsDBList.get(i).getFreeItemTotalQuantity());
				}else if(distributorOrderDetailsDBList.get(i).getDiscountStatus().equals("5")){
					xmlSerializer.attribute("", "ttlFrQty", "0");
				}
														
				xmlSerializer.attribute("", "tagId", "");
				xmlSerializer.attribute("", "sts", distributorOrderDetailsDBList.get(i).getDiscountStatus());

				xmlSerializer.endTag("", "odrDtls");

			}
		}

		// A null combo list is skipped, so it behaves the same as an empty one.
		if (orderComboDiscountHistoryList != null) {
			for (int i = 0; i < orderComboDiscountHistoryList.size(); i++) {

				// comDtls rows come after all item rows. Each copies the accepted combo fields and
				// status unchanged, with no null guards.
				xmlSerializer.startTag("", "comDtls");
				xmlSerializer.attribute(
						"",
						"comdtlsId",
						orderComboDiscountHistoryList.get(i)
								.getServerOrderComboDiscountDetailsId());

				xmlSerializer.attribute("", "appitmId",
						orderComboDiscountHistoryList.get(i)
								.getAcceptedItemId());

				xmlSerializer.attribute("", "appAmt",
						orderComboDiscountHistoryList.get(i)
								.getAcceptedTotalValueOfItems());

				xmlSerializer.attribute("", "disId",
						orderComboDiscountHistoryList.get(i)
								.getAcceptedDiscountId());

				xmlSerializer.attribute("", "disDesc",
						orderComboDiscountHistoryList.get(i)
								.getAcceptedDiscountDesc());

				xmlSerializer.attribute("", "disType",
						orderComboDiscountHistoryList.get(i)
								.getAcceptedDiscountType());

				xmlSerializer.attribute("", "disAmt",
						orderComboDiscountHistoryList.get(i)
								.getAcceptedDiscountAmount());

				xmlSerializer.attribute("", "disPer",
						orderComboDiscountHistoryList.get(i)
								.getAcceptedDiscountPercentage());

				xmlSerializer.attribute("", "frItmId",
						orderComboDiscountHistoryList.get(i)
								.getAcceptedFreeItemId());

				xmlSerializer.attribute("", "ttlFrQty",
						orderComboDiscountHistoryList.get(i)
								.getAcceptedTotalFreeQuantity());

				xmlSerializer.attribute("", "sts",
						orderComboDiscountHistoryList.get(i).getStatus());

				xmlSerializer.endTag("", "comDtls");
			}
		}

		xmlSerializer.endTag("", "odr");
		xmlSerializer.endTag("", "OdrLst");
		xmlSerializer.endDocument();

		return writer.toString();

	}

	/**
	 * The array needs at least four entries, in the order order id, bill date, bill number,
	 * status.
	 */
	public static String createOrderDispatchXML(String[] orderDispatchDetails)
			throws Exception {

		XmlSerializer xmlSerializer = Xml.newSerializer();

		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);

		xmlSerializer.startDocument("UTF-8", false);

		xmlSerializer.startTag("", "OdrLst");
		xmlSerializer.startTag("", "odr");

		xmlSerializer.attribute("", "odrId", orderDispatchDetails[0]);
		xmlSerializer.attribute("", "bill_date", orderDispatchDetails[1]);
		xmlSerializer.attribute("", "bill_no", orderDispatchDetails[2]); 
		xmlSerializer.attribute("", "sts", orderDispatchDetails[3]); 

		xmlSerializer.endTag("", "odr");
		xmlSerializer.endTag("", "OdrLst");
		xmlSerializer.endDocument();

		return writer.toString();

	}
}
