/*
 * Builds four single-record XML request strings: a survey visit under SurveyLst, a new retailer
 * and an edited retailer under Solo, and a photo upload under Transaction. Each method reads one
 * bean and writes one element whose attributes copy the bean's getters. Each returns the document
 * from its own StringWriter, so the methods share no state and may be called in any order.
 */
package com.fennevex.sheenlac.xmlserializer;

import android.util.Xml;

import com.fennevex.sheenlac.dao.PhotoDAO;
import com.fennevex.sheenlac.dao.RetailerBean;
import com.fennevex.sheenlac.dao.SurveyDAO;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class SurveyRequestXMLSerializer {
    public SurveyRequestXMLSerializer() {
    }

    /**
     * Writes one survey element under SurveyLst. Of its ten attributes only type is guarded
     * against null, which becomes an empty string; every other value is passed as the bean holds
     * it.
     */
    public String buildSurveyRequestXml(SurveyDAO surveyBean) throws Exception {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        serializer.setOutput(writer);

        serializer.startDocument("UTF-8", false);
        serializer.startTag("", "SurveyLst");

        serializer.startTag("", "survey");
        serializer.attribute("", "svy_id", surveyBean.getSurveyId());
        serializer.attribute("", "accLvl", surveyBean.getAccuracy());
        serializer.attribute("", "lat", surveyBean.getLatitude());
        serializer.attribute("", "lng", surveyBean.getLongtitude());
        serializer.attribute("", "retId", surveyBean.getServerRetailerId());
        serializer.attribute("", "srId", surveyBean.getSalesmanId());
        serializer.attribute("", "svyDt", surveyBean.getSurveyDate());
        serializer.attribute("", "svyTym", surveyBean.getSurveyTime());
        serializer.attribute("", "locPvd", surveyBean.getLocationProvider());
        serializer.attribute("", "type", surveyBean.getCustomerType() == null ? "" : surveyBean.getCustomerType());
        serializer.endTag("", "survey");

        serializer.endTag("", "SurveyLst");
        serializer.endDocument();
        return writer.toString();
    }

    /**
     * Sends the full set of a new retailer's details: address, city and state ids, up to two
     * contact names and phone numbers, location fix with its provider and accuracy, GST number and
     * photo count, the adding salesman's id and customer type. No server retailer id is written,
     * which separates this request from the edited variant.
     */
    public String buildRetailerRequestXml(RetailerBean retailerBean) throws Exception {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        serializer.setOutput(writer);

        serializer.startDocument("UTF-8", false);
        serializer.startTag("", "Solo");

        serializer.startTag("", "Ret");
        serializer.attribute("", "add", retailerBean.getAddress());
        serializer.attribute("", "cityId", retailerBean.getCityId());
        serializer.attribute("", "contPrsnNm", retailerBean.getContactPersonName());
        serializer.attribute("", "contPrsnPhn", retailerBean.getContactPersonPhoneNumber());
        serializer.attribute("", "lat", retailerBean.getLatitude());
        serializer.attribute("", "lng", retailerBean.getLongitude());
        serializer.attribute("", "nm", retailerBean.getName());
        serializer.attribute("", "phn", retailerBean.getPhoneNumber());
        serializer.attribute("", "pin", retailerBean.getPincode());
        serializer.attribute("", "stId", retailerBean.getStateId());
        serializer.attribute("", "mode", retailerBean.getProvider());
        serializer.attribute("", "accuracy_level", retailerBean.getAccuracy());
        serializer.attribute("", "sId", retailerBean.getAddedBySalesmanId());
        serializer.attribute("", "contPrsnNm2", retailerBean.getContactPersonName2());
        serializer.attribute("", "contPrsnPhn2", retailerBean.getContactPersonPhoneNumber2());
        serializer.attribute("", "phn2", retailerBean.getPhoneNumber2());
        serializer.attribute("", "email", retailerBean.getEmail());
        serializer.attribute("", "land", retailerBean.getLandline());
        serializer.attribute("", "gst_no", retailerBean.getGstNo());
        serializer.attribute("", "gst_photo_count", retailerBean.getGstPhotoConut());
        serializer.attribute("", "cusType", retailerBean.getCustomerType());

        serializer.endTag("", "Ret");

        serializer.endTag("", "Solo");
        serializer.endDocument();
        return writer.toString();
    }

    /**
     * Writes a reduced Ret element for an edited retailer. The server retailer id in retId
     * identifies the record, followed only by address, phones, email, landline, second contact
     * name and salesman id. Name, city, state, pincode, location and GST fields are not sent.
     */
    public String buildEditedRetailerRequestXml(RetailerBean retailerBean) throws Exception {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        serializer.setOutput(writer);

        serializer.startDocument("UTF-8", false);
        serializer.startTag("", "Solo");

        serializer.startTag("", "Ret");
        serializer.attribute("", "retId", retailerBean.getServerRetailerId());
        serializer.attribute("", "add", retailerBean.getAddress());
        serializer.attribute("", "contPrsnPhn", retailerBean.getContactPersonPhoneNumber());
        serializer.attribute("", "contPrsnPhn2", retailerBean.getContactPersonPhoneNumber2());
        serializer.attribute("", "phn", retailerBean.getPhoneNumber());
        serializer.attribute("", "phn2", retailerBean.getPhoneNumber2());
        serializer.attribute("", "email", retailerBean.getEmail());
        serializer.attribute("", "land", retailerBean.getLandline());
        serializer.attribute("", "sId", retailerBean.getAddedBySalesmanId());
        serializer.attribute("", "contPrsnNm2", retailerBean.getContactPersonName2());

        serializer.endTag("", "Ret");

        serializer.endTag("", "Solo");
        serializer.endDocument();
        return writer.toString();
    }

    /**
     * Wraps one photo in a photo element under Transaction. The image itself goes in the bs64
     * attribute as base64 text, alongside its date, time, type, reference id, salesman id and tag
     * id.
     */
    public String buildPhotoUploadXml(PhotoDAO photoDAO) throws Exception {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        serializer.setOutput(writer);

        serializer.startDocument("UTF-8", false);
        serializer.startTag("", "Transaction");

        serializer.startTag("", "photo");
        // The whole encoded image sits in one attribute value, so the returned string grows with
        // the photo size and is held entirely in memory by the StringWriter.
        serializer.attribute("", "bs64", photoDAO.getBase64());
        serializer.attribute("", "dt", photoDAO.getPhotoDate());
        serializer.attribute("", "tym", photoDAO.getPhotoTime());
        serializer.attribute("", "phtType", photoDAO.getPhotoType());
        serializer.attribute("", "refId", photoDAO.getRefId());
        serializer.attribute("", "srId", photoDAO.getSalesmanId());
        serializer.attribute("", "tagId", photoDAO.getTagId());
        serializer.endTag("", "photo");

        serializer.endTag("", "Transaction");
        serializer.endDocument();
        return writer.toString();
    }
}
