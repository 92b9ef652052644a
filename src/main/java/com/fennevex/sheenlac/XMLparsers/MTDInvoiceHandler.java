/*
 * Builds a status object and a list of invoice records from an XML response through SAX callbacks.
 * startDocument creates a fresh ResponseStatus. An Sts element sets its code, and only a code of 0
 * creates the invoice list. Each later InvoiceList element adds one record filled from its
 * attributes. Callers read both results through the getters once parsing finishes.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.MTDInvoiceDao;
import com.fennevex.sheenlac.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parser for MTD Invoice web service
 */
public class MTDInvoiceHandler extends DefaultHandler {
    /**
     * Null until startDocument runs, so getStatus on a handler that has not parsed anything
     * returns null.
     */
    private ResponseStatus status;
    private List<MTDInvoiceDao> mMTDInvoiceList;

    @Override
    public void startDocument() throws SAXException {

        status = new ResponseStatus();

        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {

        if (localName.equalsIgnoreCase("Sts")) {

            // Element names are matched ignoring case, but getValue looks up the attribute by its
            // exact name, so only "Code" with a capital C is read.
            String temp = attributes.getValue("Code");
            int status_code = 0;
            try {
                // A missing, empty or non-numeric code leaves status_code at 0. For example,
                // Code="abc" makes parseInt throw, the exception is swallowed, and the response
                // counts as success.
                if ((temp != null) && !(temp.equals("")))
                    status_code = Integer.parseInt(temp);
            } catch (Exception e) {
            }
            status.setStatusCode(status_code);

            // A non-zero code, such as 3, leaves the list null. A second Sts with code 0 replaces
            // the list and drops the invoices read so far.
            if (status_code == 0) {
                mMTDInvoiceList = new ArrayList<MTDInvoiceDao>();
            }
        } else if (localName.equalsIgnoreCase("InvoiceList")) {

            MTDInvoiceDao invoice = new MTDInvoiceDao();
            invoice.setInvId(attributes
                    .getValue("invId"));
            invoice.setInvoice_number(attributes
                    .getValue("invoice_number"));
            invoice.setInvoice_date(attributes
                    .getValue("invoice_date"));
            invoice.setTotal_amount(attributes
                    .getValue("total_amount"));
            invoice.setInvoice_type(attributes
                    .getValue("invoice_type"));
            // The list exists only once an Sts with code 0 has been read, so InvoiceList elements
            // must come after it.
            mMTDInvoiceList.add(invoice);

        }

        super.startElement(uri, localName, qName, attributes);
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {

        super.endElement(uri, localName, qName);
    }

    @Override
    public void endDocument() throws SAXException {

        super.endDocument();
    }

    public ResponseStatus getStatus() {
        return status;
    }

    public List<MTDInvoiceDao> getMTDInvoiceList() {
        return mMTDInvoiceList;
    }

}
