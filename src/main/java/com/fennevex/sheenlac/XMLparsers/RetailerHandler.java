package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.dao.RetailerBean;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects Retailer rows into RetailerBean objects; each attribute carries the bean property of the same name.
 */
public class RetailerHandler extends DefaultHandler {

	private ResponseStatus status;
	private List<RetailerBean> mRetailerList;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		if (localName.equalsIgnoreCase("Sts")) {
			String strStatusCode = attributes.getValue("Code");
			int iCode = 0;
			if (strStatusCode != null) {
				try {
					if (!strStatusCode.equals(""))
						iCode = Integer.parseInt(strStatusCode);
				} catch (Exception e) {
				}
			}
			status.setStatusCode(iCode);
			if (iCode == 0) {
				mRetailerList = new ArrayList<RetailerBean>();
			}
		} else if (localName.equalsIgnoreCase("Retailer")) {
			RetailerBean retailer = new RetailerBean();
			retailer.setRetailerId(attributes.getValue("retailerId"));
			retailer.setServerRetailerId(attributes.getValue("serverRetailerId"));
			retailer.setDob(attributes.getValue("dob"));
			retailer.setAddress(attributes.getValue("address"));
			retailer.setAddress2(attributes.getValue("address2"));
			retailer.setCityName(attributes.getValue("cityName"));
			retailer.setStateName(attributes.getValue("stateName"));
			retailer.setCityId(attributes.getValue("cityId"));
			retailer.setStateId(attributes.getValue("stateId"));
			retailer.setProvider(attributes.getValue("provider"));
			retailer.setContactPersonName(attributes.getValue("contactPersonName"));
			retailer.setContactPersonPhoneNumber(attributes.getValue("contactPersonPhoneNumber"));
			retailer.setContactPersonName2(attributes.getValue("contactPersonName2"));
			retailer.setContactPersonPhoneNumber2(attributes.getValue("contactPersonPhoneNumber2"));
			retailer.setName(attributes.getValue("name"));
			retailer.setPhoneNumber(attributes.getValue("phoneNumber"));
			retailer.setPhoneNumber2(attributes.getValue("phoneNumber2"));
			retailer.setPincode(attributes.getValue("pincode"));
			retailer.setLatitude(attributes.getValue("latitude"));
			retailer.setLongitude(attributes.getValue("longitude"));
			retailer.setLocation(attributes.getValue("location"));
			retailer.setLandline(attributes.getValue("landline"));
			retailer.setEmail(attributes.getValue("email"));
			retailer.setStatus(attributes.getValue("status"));
			retailer.setSurveyStatus(attributes.getValue("surveyStatus"));
			retailer.setRetailerChannelId(attributes.getValue("retailerChannelId"));
			retailer.setRetailerDisplayOutlet(attributes.getValue("retailerDisplayOutlet"));
			retailer.setRetailerRouteId(attributes.getValue("retailerRouteId"));
			retailer.setRetailerBranchId(attributes.getValue("retailerBranchId"));
			retailer.setGstNo(attributes.getValue("gstNo"));
			retailer.setGstPhotoConut(attributes.getValue("gstPhotoConut"));
			retailer.setRetailerCode(attributes.getValue("retailerCode"));
			retailer.setCustomerType(attributes.getValue("customerType"));
			retailer.setAccuracy(attributes.getValue("accuracy"));
			retailer.setRetailerDistributorId(attributes.getValue("retailerDistributorId"));
			retailer.setAddedBySalesmanId(attributes.getValue("addedBySalesmanId"));
			mRetailerList.add(retailer);
		}
		super.startElement(uri, localName, qName, attributes);
	}

	public ResponseStatus getStatus() {
		return status;
	}

	public List<RetailerBean> getRetailerList() {
		return mRetailerList;
	}
}
