/*
 * Parses a predefined-task reply into PredefinedTaskTransectionDao entries and a ResponseStatus
 * using SAX callbacks. startDocument creates the status, the Sts element sets the code and, for
 * code 0, a new task list, and each Tasks element then adds one entry holding task id,
 * description, status id and remark. getStatus and getTaskList give the results once the parse
 * completes.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.PredefinedTaskTransectionDao;
import com.fennevex.sheenlac.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TaskManagementPredefinedTaskHandler extends DefaultHandler {

    /**
     * Null until a code-0 Sts element arrives, and not reset between parses by startDocument.
     */
    private List<PredefinedTaskTransectionDao> mTaskList;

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
            // The code stays 0 when the attribute is missing, blank or not an integer. For
            // example, "9" becomes 9 and "9a" is caught and becomes 0.
            int statusCode = 0;
            if (statusCodeStr != null) {
                try {
                    if (!statusCodeStr.equals(""))
                        statusCode = Integer.parseInt(statusCodeStr);
                } catch (Exception e) {
                    statusCode = 0;
                }
            }
            status.setStatusCode(statusCode);

            if (statusCode == 0) {
                mTaskList = new ArrayList<PredefinedTaskTransectionDao>();
            }
        } else if (localName.equalsIgnoreCase("Tasks")) {
            // Each Tasks element becomes one entry. Its remark attribute is stored through
            // setComment, and any absent attribute leaves null.
            PredefinedTaskTransectionDao dao = new PredefinedTaskTransectionDao();
            dao.setTaskId(attributes.getValue("task_id"));
            dao.setTaskDescription(attributes.getValue("task_description"));
            dao.setTaskStatusId(attributes.getValue("status_id"));
            dao.setComment(attributes.getValue("remark"));
            // Tasks entries depend on the list created by an earlier Sts element with code 0.
            mTaskList.add(dao);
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

    public List<PredefinedTaskTransectionDao> getTaskList() {
        return mTaskList;
    }

}
