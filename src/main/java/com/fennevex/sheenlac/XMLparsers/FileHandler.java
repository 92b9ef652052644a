/*
 * Builds the file list from an XML reply that carries a status, using SAX callbacks. A fresh
 * ResponseStatus is made at document start. The Sts element records its Code and, for 0, opens an
 * empty list, and each Files element then becomes one FileDAO. Description, name and URL are
 * decoded from HTML before storage; the ids, the extension and the two status attributes are kept
 * as given.
 */
package com.fennevex.sheenlac.XMLparsers;

import android.text.Html;

import com.fennevex.sheenlac.dao.FileDAO;
import com.fennevex.sheenlac.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FileHandler extends DefaultHandler {
    private ResponseStatus status;
    private List<FileDAO> mFileList;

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
                    // Logs a non-numeric Code and keeps the status at 0, so the list is still
                    // opened.
                    e.printStackTrace();
                }
            }
            status.setStatusCode(value);
            if (value == 0) {
                // Files elements must follow an Sts with code 0, because nothing else creates this
                // list.
                mFileList = new ArrayList<FileDAO>();
            }
        } else if (localName.equalsIgnoreCase("Files")) {
            FileDAO filesdao = new FileDAO();
            filesdao.setFileId(attributes.getValue("fileId"));
            filesdao.setfCatId(attributes.getValue("fcatId"));
            // Each decoded attribute must be present. Decoding turns "&amp;" into "&", so a URL
            // query like "a=1&amp;b=2" is stored as "a=1&b=2".
            String fileDesc = Html.fromHtml(attributes.getValue("fileDesc")).toString();
            filesdao.setFileDesc(fileDesc);
            String filename = Html.fromHtml(attributes.getValue("fileName")).toString();
            filesdao.setFileName(filename);
            // The extension is stored without decoding, unlike the name, description and URL.
            filesdao.setFileExt(attributes.getValue("fileExt"));
            String fileUrl = Html.fromHtml(attributes.getValue("fileUrl")).toString();
            filesdao.setFileUrl(fileUrl);
            filesdao.setSts(attributes.getValue("sts"));
            filesdao.setLstUpdtSts(attributes.getValue("lstUpdtSts"));
            mFileList.add(filesdao);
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
     * Null when no Sts with code 0 arrived; otherwise the list filled in document order.
     */
    public List<FileDAO> getFileList() {
        return mFileList;
    }

}
