/*
 * Packs one cheque image and the salesman id into XML: a photo element under a Transaction root
 * with the image ids, date, time, base64 data and type.
 */
package com.fennevex.sheenlac.xmlserializer;

import android.util.Xml;

import com.fennevex.sheenlac.dao.ChequeImageBean;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class ChequeImageXMLSerializer {

	public String writeUsingXMLSerializer(ChequeImageBean imageBean,
			String salesmanId) throws Exception {

		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);

		// Start Document
		xmlSerializer.startDocument("UTF-8", false);

		xmlSerializer.startTag("", "Transaction");

		xmlSerializer.startTag("", "photo");
		xmlSerializer.attribute("", "phtId", imageBean.getImageId());
		xmlSerializer.attribute("", "refId", imageBean.getImageTranId());
		xmlSerializer.attribute("", "dt", imageBean.getImageDate());
		xmlSerializer.attribute("", "tym", imageBean.getImageTime());
		// tagId is always written, with an empty value.
		xmlSerializer.attribute("", "tagId", "");
		xmlSerializer.attribute("", "bs64", imageBean.getImageBase64());
		xmlSerializer.attribute("", "phtType", imageBean.getImageType());
		// Concatenating with an empty string turns a null salesman id into the text null instead
		// of passing null to the serializer.
		xmlSerializer.attribute("", "srId", "" + salesmanId);

		xmlSerializer.endTag("", "photo");
		xmlSerializer.endTag("", "Transaction");

		xmlSerializer.endDocument();

		return writer.toString();

	}
}
