/*
 * Collects distributor, retailer and category id triples from a SAX parse of an XML reply that
 * carries a status. startDocument creates a fresh ResponseStatus. An Sts element sets its code
 * and, when that code is 0, opens an empty list. Every later DstRetCat element appends one bean
 * built from its dstId, retId and catId attributes. Callers read the status and the list after the
 * parse ends; the list stays null when no Sts with code 0 arrived.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.DistributorRetailerCategoryBean;
import com.fennevex.sheenlac.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DistributorRetailerCategoryHandler extends DefaultHandler {
    private ResponseStatus status;
    /**
     * Created only by an Sts element whose code is 0, so it is null before that and after a
     * non-zero code.
     */
    private List<DistributorRetailerCategoryBean> mDistributorRetailerCategoryList;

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
            // A missing or empty Code is treated like code 0, the same as an unparsable one; for
            // example Code="4" gives status 4 and no list.
            if (data != null && !data.equals("")) {
                try {
                    value = Integer.parseInt(data);
                } catch (Exception e) {
                    // an unparsable code leaves the status at 0
                }
            }
            status.setStatusCode(value);
            if (value == 0) {
                mDistributorRetailerCategoryList = new ArrayList<DistributorRetailerCategoryBean>();
            }
        } else if (localName.equalsIgnoreCase("DstRetCat")) {
            DistributorRetailerCategoryBean mDistributorRetailerCategory = new DistributorRetailerCategoryBean();
            mDistributorRetailerCategory.setDistributorId(attributes.getValue("dstId"));
            mDistributorRetailerCategory.setRetailerId(attributes.getValue("retId"));
            mDistributorRetailerCategory.setCategoryId(attributes.getValue("catId"));
            // Relies on the list made by an earlier Sts with code 0. Element names match ignoring
            // case, so dstretcat also counts.
            mDistributorRetailerCategoryList.add(mDistributorRetailerCategory);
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
     * Returns the list field itself, or null if no Sts with code 0 was parsed.
     */
    public List<DistributorRetailerCategoryBean> getDistributorRetailerCategoryList() {
        return mDistributorRetailerCategoryList;
    }

}
