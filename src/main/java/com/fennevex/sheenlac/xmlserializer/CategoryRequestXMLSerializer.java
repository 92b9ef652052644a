/*
 * Builds the request documents that list ids for categories, retailer states and distributors,
 * each as a root element holding one child per id. Every method follows the same sequence with its
 * own serializer and StringWriter: declare the document, open the root, write one child per list
 * entry, close the root, end the document and return the text. The methods share no state, so they
 * can be called in any order. An empty list yields just an empty root element.
 */
package com.fennevex.sheenlac.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class CategoryRequestXMLSerializer {

	/**
	 * Writes one Cat element per id in list order, with the id as its Id attribute; duplicate ids
	 * are written as many times as they appear.
	 */
	public String buildCategoryRequestXml(List<String> categoryIdList)
			throws Exception {

		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);

		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "CatLst");

		for (String categoryId : categoryIdList) {
			xmlSerializer.startTag("", "Cat");
			xmlSerializer.attribute("", "Id", categoryId);
			xmlSerializer.endTag("", "Cat");
		}

		xmlSerializer.endTag("", "CatLst");
		xmlSerializer.endDocument();
		return writer.toString();
	}

	/**
	 * Each array gives the id at index 0 and a dt value at index 1, so each array needs at least
	 * two entries, and a shorter one throws ArrayIndexOutOfBoundsException. Example: {"12", "x"}
	 * becomes a Cat with Id 12 and dt x.
	 */
	public String buildCategoryRequestManualXml(List<String[]> categoryIdList)
			throws Exception {

		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);

		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "CatLst");

		for (String[] categoryId : categoryIdList) {
			xmlSerializer.startTag("", "Cat");
			xmlSerializer.attribute("", "Id", categoryId[0]);
			xmlSerializer.attribute("", "dt", categoryId[1]);
			xmlSerializer.endTag("", "Cat");
		}

		xmlSerializer.endTag("", "CatLst");
		xmlSerializer.endDocument();
		return writer.toString();
	}

	/**
	 * All Cat elements come first and all State elements follow, both inside the one CatLst root,
	 * so the order of the two groups is fixed whatever the list sizes.
	 */
	public String buildCategoryWithRetStateRequestXml(
			List<String> categoryIdList, List<String> retailerStateIdList)
			throws Exception {

		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);

		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "CatLst");

		for (String categoryId : categoryIdList) {
			xmlSerializer.startTag("", "Cat");
			xmlSerializer.attribute("", "Id", categoryId);
			xmlSerializer.endTag("", "Cat");
		}

		for (String retailerStateId : retailerStateIdList) {
			xmlSerializer.startTag("", "State");
			xmlSerializer.attribute("", "Id", retailerStateId);
			xmlSerializer.endTag("", "State");
		}

		xmlSerializer.endTag("", "CatLst");
		xmlSerializer.endDocument();
		return writer.toString();
	}

	/**
	 * Uses a DstLst root even though its children are State elements, and copies the same dt value
	 * onto every State.
	 */
	public String buildRetStateRequestXml(List<String> retailerStateIdList,String dt)
			throws Exception {

		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);

		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "DstLst");

		for (String retailerStateId : retailerStateIdList) {
			xmlSerializer.startTag("", "State");
			xmlSerializer.attribute("", "Id", retailerStateId);
			xmlSerializer.attribute("", "dt", dt);
			xmlSerializer.endTag("", "State");
		}

		xmlSerializer.endTag("", "DstLst");
		xmlSerializer.endDocument();
		return writer.toString();
	}

	public String buildDistributorRequestXml(List<String> distributorIdList)
			throws Exception {

		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);

		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "DstLst");

		for (String distributorId : distributorIdList) {
			xmlSerializer.startTag("", "Dst");
			xmlSerializer.attribute("", "Id", distributorId);
			xmlSerializer.endTag("", "Dst");
		}

		xmlSerializer.endTag("", "DstLst");
		xmlSerializer.endDocument();
		return writer.toString();
	}

	/**
	 * Like the manual category builder, reads the id from index 0 and dt from index 1 of each
	 * array, writing Dst children under a DstLst root.
	 */
	public String buildDistributorManualRequestXml(
			List<String[]> distributorIdList)
			throws Exception {

		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);

		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "DstLst");

		for (String[] distributorId : distributorIdList) {
			xmlSerializer.startTag("", "Dst");
			xmlSerializer.attribute("", "Id", distributorId[0]);
			xmlSerializer.attribute("", "dt", distributorId[1]);
			xmlSerializer.endTag("", "Dst");
		}

		xmlSerializer.endTag("", "DstLst");
		xmlSerializer.endDocument();
		return writer.toString();
	}

	/**
	 * Produces the same output as buildDistributorRequestXml for the same list: one Dst element
	 * per id with no dt attribute.
	 */
	public String buildDistributorCategoryManualRequestXml(
			List<String> distributorIdList)
			throws Exception {

		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);

		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "DstLst");

		for (String distributorId : distributorIdList) {
			xmlSerializer.startTag("", "Dst");
			xmlSerializer.attribute("", "Id", distributorId);
			xmlSerializer.endTag("", "Dst");
		}

		xmlSerializer.endTag("", "DstLst");
		xmlSerializer.endDocument();
		return writer.toString();
	}
}
