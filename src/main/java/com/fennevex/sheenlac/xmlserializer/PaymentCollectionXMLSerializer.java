/*
 * Turns one payment collection record into a small XML request string: a Solo root holding a
 * single payCollect element. Its attributes carry the payment id, retailer, transaction type, bank
 * and cheque details, a count for each currency denomination, date, time, salesman and customer
 * type. The whole document is built in memory by an XmlPull serializer writing into a StringWriter
 * and returned as text.
 */
package com.fennevex.sheenlac.xmlserializer;

import android.util.Xml;

import com.fennevex.sheenlac.dao.PaymentCollectionBean;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class PaymentCollectionXMLSerializer {

    public PaymentCollectionXMLSerializer() {}

    public String writeUsingXMLSerializer(PaymentCollectionBean pcLstBean) throws Exception
    {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        serializer.setOutput(writer);

        // The declaration names UTF-8 and, because the flag is false, marks the document
        // standalone="no".
        serializer.startDocument("UTF-8", false);
        serializer.startTag("", "Solo");

        serializer.startTag("", "payCollect");
        // Each getter value is written exactly as the bean holds it, with no null substitution.
        // Every attribute must be emitted after startTag and before endTag, because an XmlPull
        // serializer accepts attributes only while the start tag is still open.
        serializer.attribute("", "pay_id", pcLstBean.getPaymentId());
        serializer.attribute("", "retailer_id", pcLstBean.getPayRetailerId());
        serializer.attribute("", "trans_type", pcLstBean.getPayType());
        serializer.attribute("", "iss_bank", pcLstBean.getPayBankName());
        serializer.attribute("", "chq_no", pcLstBean.getPayChequeNo());
        serializer.attribute("", "amount", pcLstBean.getPayChequeAmount());
        serializer.attribute("", "thous", pcLstBean.getPayThousand());
        serializer.attribute("", "fiv_hund", pcLstBean.getPayFiveHundred());
        serializer.attribute("", "hund", pcLstBean.getPayHundred());
        serializer.attribute("", "fifty", pcLstBean.getPayFifty());
        serializer.attribute("", "twenty", pcLstBean.getPayTwenty());
        serializer.attribute("", "ten", pcLstBean.getPayTen());
        serializer.attribute("", "fiv", pcLstBean.getPayFive());
        serializer.attribute("", "two", pcLstBean.getPayTwo());
        serializer.attribute("", "one", pcLstBean.getPayOne());
        serializer.attribute("", "pay_dat", pcLstBean.getPayDate());
        serializer.attribute("", "pay_tim", pcLstBean.getPayTime());
        serializer.attribute("", "salmn_id", pcLstBean.getPaySalesmanId());
        serializer.attribute("", "customer_type", pcLstBean.getCustomerType());

        serializer.endTag("", "payCollect");

        serializer.endTag("", "Solo");
        serializer.endDocument();
        return writer.toString();
    }
}
