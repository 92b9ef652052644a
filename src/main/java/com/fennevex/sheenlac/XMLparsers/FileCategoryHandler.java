/*
 * Builds the list of file categories from an XML reply that carries a status. startDocument makes
 * a new ResponseStatus. The Sts element records its Code and opens an empty list when that code is
 * 0. Each FileCat element then adds one FileCategoryDAO. The category description is decoded from
 * HTML to plain text before it is stored, while the fcatId, sts and lstUpdtSts attributes are
 * copied unchanged.
 */
package com.fennevex.sheenlac.XMLparsers;

import android.text.Html;

import com.fennevex.sheenlac.dao.FileCategoryDAO;
import com.fennevex.sheenlac.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FileCategoryHandler extends DefaultHandler {
    private ResponseStatus status;
    private List<FileCategoryDAO> mFileCategoryList;

    @Override
    public void startDocument() throws SAXException {
        status = new ResponseStatus();
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if (localName.equalsIgnoreCase("Sts")) {
            String data = attributes.getValue("Code");
            int value = 0;
            if (data != null && !data.equals("")) {
                try {
                    value = Integer.parseInt(data);
                } catch (Exception e) {
                    // A non-numeric Code is logged with its stack trace and the status stays 0,
                    // which still opens the list.
                    e.printStackTrace();
                }
            }
            status.setStatusCode(value);
            if (value == 0) {
                // Only an Sts with code 0 creates the list; after any other code, FileCat elements
                // have no list to go into.
                mFileCategoryList = new ArrayList<FileCategoryDAO>();
            }
        } else if (localName.equalsIgnoreCase("FileCat")) {
            FileCategoryDAO categoriesdao = new FileCategoryDAO();
            categoriesdao.setfCatId(attributes.getValue("fcatId"));
            // Html.fromHtml turns entities and markup into plain text, e.g. "A &amp; B" becomes "A
            // & B". The fcatdesc attribute must be present.
            String fCatDesc = Html.fromHtml(attributes.getValue("fcatdesc")).toString();
            categoriesdao.setfCatDesc(fCatDesc);
            categoriesdao.setSts(attributes.getValue("sts"));
            categoriesdao.setLstUpdtSts(attributes.getValue("lstUpdtSts"));
            mFileCategoryList.add(categoriesdao);
        }
        super.startElement(uri, localName, qName, attributes);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    public ResponseStatus getStatus() {
        return status;
    }

    /**
     * Null if no Sts with code 0 was parsed.
     */
    public List<FileCategoryDAO> getFileCategoryList() {
        return mFileCategoryList;
    }
}
