/*
 * Serializes one market intelligence record into XML: a Root element wrapping a single MktIntl
 * element. Its seven attributes hold the retailer id, company, category, sub-category, date, time
 * and message text.
 */
package com.fennevex.sheenlac.xmlserializer;

import android.util.Xml;

import com.fennevex.sheenlac.dao.MarketIntelliGenceDao;

import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class MarketIntelligenceSerializer {
	/**
	 * Tag and attribute names live in constants so that each is spelled only once. The empty
	 * namespace means names are written without any prefix.
	 */
	private static final String NAME_SPACE ="";
	private static final String ROOT="Root";
	private static final String MESSAGES="MktIntl";
	private static final String RET_ID="retid";
	private static final String CMP="cname";
	private static final String CAT="cat";
	private static final String SUB_CAT="sub_cat";
	private static final String DATE="date";
	private static final String TIME="time";
	private static final String DESCRIPTION="des";
	
	
	/**
	 * The method declares the serializer's specific exceptions rather than Exception, so callers
	 * only have to handle the checked IOException.
	 */
	public String writeUsingXMLSerializer(MarketIntelliGenceDao obj) throws IllegalArgumentException,
	IllegalStateException, IOException{
		
		XmlSerializer xmlSerializer = Xml.newSerializer();

		StringWriter writer = new StringWriter();
		
		xmlSerializer.setOutput(writer);
		
		xmlSerializer.startDocument("UTF-8",false);
		
		xmlSerializer.startTag(NAME_SPACE,ROOT);
		
		xmlSerializer.startTag(NAME_SPACE,MESSAGES);
		
		xmlSerializer.attribute(NAME_SPACE,RET_ID,obj.getRet_id());
		xmlSerializer.attribute(NAME_SPACE,CMP,obj.getCompany());
		xmlSerializer.attribute(NAME_SPACE,CAT,obj.getCategory());
		xmlSerializer.attribute(NAME_SPACE,SUB_CAT,obj.getSub_cat());
		xmlSerializer.attribute(NAME_SPACE,DATE,obj.getDate());
		xmlSerializer.attribute(NAME_SPACE,TIME,obj.getTime());
		xmlSerializer.attribute(NAME_SPACE,DESCRIPTION,obj.getMsg());
		
		xmlSerializer.endTag(NAME_SPACE,MESSAGES);
		xmlSerializer.endTag(NAME_SPACE,ROOT);
		xmlSerializer.endDocument();
		
		return writer.toString();
	}
}
