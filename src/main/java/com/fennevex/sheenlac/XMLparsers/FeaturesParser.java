/*
 * Reads feature switches from an XML reply that carries a status. The Sts element sets the status
 * code. Each Feature element is handled in two steps: its start tag builds a
 * FeatureConfigurationDAO from the featureid and status attributes, and its end tag appends that
 * object to the list. The list is made once in the constructor and does not depend on the status
 * code.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.FeatureConfigurationDAO;
import com.fennevex.sheenlac.dao.ResponseStatus;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FeaturesParser extends DefaultHandler {

	/**
	 * Holds the Feature being built between its start and end tags.
	 */
	FeatureConfigurationDAO dao;
	private ResponseStatus status;
	
	final String TAG_FEATURE = "Feature";
	
	final String ATT_FEATURE_ID = "featureid";
	final String ATT_FEATURE_NAME = "featureName";
	final String ATT_LAST_UPDATE_DATE = "LasteUpdateDate";
	final String ATT_STATUS = "status";
	
	ArrayList<FeatureConfigurationDAO> featureList;
	
	
public FeaturesParser()
{
	// Created here rather than in startDocument, so the list is never null and a second parse with
	// the same instance appends to it.
	featureList = new ArrayList<FeatureConfigurationDAO>();
}

@Override
public void startDocument() throws SAXException 
{
	status = new ResponseStatus();
	super.startDocument();
}
	
@Override
public void endElement(String uri, String localName, String qName)
		throws SAXException {
	super.endElement(uri, localName, qName);
	// Adds the object built by the most recent Feature start tag, so each Feature end tag must
	// follow its own start tag.
	if(localName.equalsIgnoreCase(TAG_FEATURE))
	{
		featureList.add(dao);
	}
}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		if(localName.equalsIgnoreCase("Sts"))
		{
			String code=attributes.getValue("Code");
			
			int value = 0;
			// A missing, empty or unparsable Code gives status 0, and the code has no effect on
			// the feature list.
			if (code != null && !code.equals("")) 
			{
				try 
				{
					value = Integer.parseInt(code);
				}
				catch (Exception e) 
				{
					// an unparsable code leaves the status at 0
				}
			}
			status.setStatusCode(value);
		}
		else if(localName.equalsIgnoreCase(TAG_FEATURE))
		{
			dao = new FeatureConfigurationDAO();
			dao.setFeatureLogicalId(attributes.getValue(ATT_FEATURE_ID));
			dao.setViewVisibilityStatus(attributes.getValue(ATT_STATUS));
		}
		
		super.startElement(uri, localName, qName, attributes);
	}

	
	public ArrayList<FeatureConfigurationDAO> getFeatureList()
	{
		return featureList;
	}
	
	public ResponseStatus getStatus() 
	{
		return status;
	}
}
