/*
 * Gathers trouble-ticket rows from a SAX-parsed reply into TroubleTicketsDAO objects along with a
 * ResponseStatus. The flow runs from startDocument, which creates the status, to the Sts element,
 * which stores the code and opens a fresh list when it is 0, to each TrblTkt element, which adds
 * one ticket with its id, salesman, date, message, reply and status. getStatus and
 * getTroubleTicketsList return what was collected.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.dao.TroubleTicketsDAO;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TroubleTicketsHandler extends DefaultHandler {
    /**
     * Remains null unless an Sts element with code 0 was read, and startDocument does not empty
     * it.
     */
    private List<TroubleTicketsDAO> mTroubleTicketsList;
    private ResponseStatus status;

    @Override
    public void startDocument() throws SAXException {
        status = new ResponseStatus();
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if (localName.equalsIgnoreCase("Sts")) {
            String statusCodeStr = attributes.getValue("Code");
            // For example, Code="2" sets 2, while Code="", a non-numeric value or a missing
            // attribute all set 0.
            int statusCode = 0;
            if (statusCodeStr != null) {
                try {
                    if (!statusCodeStr.equals("")) {
                        statusCode = Integer.parseInt(statusCodeStr);
                    }
                } catch (Exception e) {
                    statusCode = 0;
                }
            }
            status.setStatusCode(statusCode);

            if (statusCode == 0) {
                mTroubleTicketsList = new ArrayList<TroubleTicketsDAO>();
            }
        } else if (localName.equalsIgnoreCase("TrblTkt")) {
            // Every field is the attribute text as received. Message and reply stay null when the
            // element lacks msg or rply.
            TroubleTicketsDAO dao = new TroubleTicketsDAO();
            dao.setTroubleTicketId(attributes.getValue("TrblId"));
            dao.setSalesmanId(attributes.getValue("srId"));
            dao.setDate(attributes.getValue("dt"));
            dao.setMessage(attributes.getValue("msg"));
            dao.setReplyMessage(attributes.getValue("rply"));
            dao.setStatus(attributes.getValue("sts"));
            // Relies on the list from the code-0 Sts branch being in place before any TrblTkt
            // element.
            mTroubleTicketsList.add(dao);
        }
        super.startElement(uri, localName, qName, attributes);
    }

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

    public List<TroubleTicketsDAO> getTroubleTicketsList() {
        return mTroubleTicketsList;
    }
}
