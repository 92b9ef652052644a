/*
 * Builds the XML for one allowance claim with its line items. An allow element under an allowLst
 * root carries the header fields, and one nested allowDtls element is written for each detail in
 * the claim's list. Optional values are replaced with empty strings, so those attributes are
 * present even when unset.
 */
package com.fennevex.sheenlac.xmlserializer;

import android.util.Xml;

import com.fennevex.sheenlac.dao.AllowanceDAONew;
import com.fennevex.sheenlac.dao.AllowanceDetailDAO;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class AllowanceXMLSerializerNew {
	public String writeUsingXMLSerializer(AllowanceDAONew allowanceDAO)
			throws Exception {

		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);

		// Start Document
		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "allowLst");

		xmlSerializer.startTag("", "allow");
	    xmlSerializer.attribute("", "allwsId",allowanceDAO.getId());
		xmlSerializer.attribute("", "cmt", allowanceDAO.getComment());
		xmlSerializer.attribute("", "srId", allowanceDAO.getSalesmanId());
		xmlSerializer.attribute("", "app_date", allowanceDAO.getAppDate());
		xmlSerializer.attribute("", "app_time", allowanceDAO.getAppTime());
		xmlSerializer.attribute("", "city_id", allowanceDAO.getSelectedCityId());

		// Every attribute of allow must be written here, before the loop starts child elements,
		// because the serializer accepts attributes only directly after a start tag. A missing
		// parent id becomes an empty value.
		if (allowanceDAO.getParentID()==null)
			xmlSerializer.attribute("", "server_allwsID", "" );
		else
			xmlSerializer.attribute("", "server_allwsID", allowanceDAO.getParentID());
		for(AllowanceDetailDAO allowDTL : allowanceDAO.getDetails()) {
			xmlSerializer.startTag("", "allowDtls");
			xmlSerializer.attribute("", "allwsMapId", allowDTL.getAllowanceId());
			xmlSerializer.attribute("", "alw_type", allowDTL.getAllowanceType());
			xmlSerializer.attribute("", "amt", allowDTL.getAmt());
			if(allowDTL.getAllwns_cat_id()!=null)
				xmlSerializer.attribute("", "allwns_cat_id", allowDTL.getAllwns_cat_id());
			else
				xmlSerializer.attribute("", "allwns_cat_id", "");
			if(allowDTL.getRemarksBill()!=null)
				xmlSerializer.attribute("", "rmark", allowDTL.getRemarksBill());
			else
				xmlSerializer.attribute("", "rmark", "");

			// A default detail is flagged with A, and any other detail gets an empty flag rather
			// than no attribute.
			if(allowDTL.isDefault())
				xmlSerializer.attribute("", "flag", "A");
			else
				xmlSerializer.attribute("", "flag", "");

			xmlSerializer.endTag("", "allowDtls");
		}

		xmlSerializer.endTag("", "allow");

		xmlSerializer.endTag("", "allowLst");
		xmlSerializer.endDocument();

		return writer.toString();

	}
}
