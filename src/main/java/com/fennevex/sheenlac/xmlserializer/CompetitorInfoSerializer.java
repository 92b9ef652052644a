/*
 * Serializes one competitor price record as a single competitor element under a CompetitorInfo
 * root. Its attributes carry the record and salesman ids, the retailer id, the date, time and
 * location of the capture, and the product's company, group, category, item, prices, date range,
 * unit, quantity sold, comment and customer type. Every value is taken as its getter returns it,
 * with no null handling.
 */
package com.fennevex.sheenlac.xmlserializer;

import android.util.Xml;

import com.fennevex.sheenlac.dao.CompetitorInfoDao;

import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class CompetitorInfoSerializer {
	public String writeUsingXMLSerializer(
			CompetitorInfoDao competitorInfoDao)
			throws IllegalArgumentException, IllegalStateException, IOException {
		
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);

		// Start Document
		xmlSerializer.startDocument("UTF-8", false);
		
		xmlSerializer.startTag("", "CompetitorInfo");
		
		xmlSerializer.startTag("", "competitor");
		
		// Attributes appear in the element in the order they are added here, since the serializer
		// writes each one as it is called.
		xmlSerializer.attribute("", "competitor_info_id", competitorInfoDao.getCompetitorInfoId());
		xmlSerializer.attribute("", "srId", competitorInfoDao.getSalesmanId());
		// The retailer id sent is the server-side one from getServerRetailerId, under the name
		// retId.
		xmlSerializer.attribute("", "retId", competitorInfoDao.getServerRetailerId());
		xmlSerializer.attribute("", "dt", competitorInfoDao.getDate());
		xmlSerializer.attribute("", "tm", competitorInfoDao.getTime());
		xmlSerializer.attribute("", "lat", competitorInfoDao.getLatitude());
		xmlSerializer.attribute("", "lng", competitorInfoDao.getLongitude());
		xmlSerializer.attribute("", "accLvl", competitorInfoDao.getAccuracyLevel());
		xmlSerializer.attribute("", "locPvd", competitorInfoDao.getLocationProvider());
		xmlSerializer.attribute("", "company_id",competitorInfoDao.getCompanyId());
		xmlSerializer.attribute("", "product_group_id",competitorInfoDao.getProductGroupId());
		xmlSerializer.attribute("", "product_category_id", competitorInfoDao.getProductCategoryId());
		// The product id goes out as itmID, and the next two attributes carry the product price
		// and the total price from the record.
		xmlSerializer.attribute("", "itmID", competitorInfoDao.getProductId());
		xmlSerializer.attribute("", "itmPrice", competitorInfoDao.getProductPrice());
		xmlSerializer.attribute("", "ttlPrice", competitorInfoDao.getProductTotalPrice());
		xmlSerializer.attribute("", "from_date", competitorInfoDao.getProductFromDate());
		xmlSerializer.attribute("", "to_date", competitorInfoDao.getProductToDate());
		xmlSerializer.attribute("", "uom", competitorInfoDao.getProductUOM());
		xmlSerializer.attribute("", "itmQty",competitorInfoDao.getProductQuantitySold());
		xmlSerializer.attribute("", "comment",competitorInfoDao.getComments());
		xmlSerializer.attribute("", "customer_type", competitorInfoDao.getCustomerType());
		
		xmlSerializer.endTag("", "competitor");

		xmlSerializer.endTag("", "CompetitorInfo");

		xmlSerializer.endDocument();

		return writer.toString();
		
	}
}
