/*
 * Holds one invoice history entry: the invoice id and invoiceSapNo, the retailer it belongs to,
 * date and time, total and pending amounts, and a customer type. Every value is a string, null
 * until set, and each accessor reads or writes one field without checks or formatting.
 */
package com.fennevex.sheenlac.dao;

public class InvoiceHistoryDao
{
    /**
     * The invoice id and invoiceSapNo are separate identifiers; setting one leaves the other
     * unchanged.
     */
    private String invoiceId;
    private String invoiceSapNo;
    private String invoiceRetailerId;
    private String invoiceDate;
    private String invoiceTime;
    /**
     * Total and pending amounts are stored separately, and nothing here calculates one from the
     * other or keeps pending at or below total.
     */
    private String invoiceTotalAmount;
    private String invoicePendingAmount;
    private String invoiceCustomerType;

    public String getInvoiceCustomerType()
    {
        return invoiceCustomerType;
    }

    public void setInvoiceCustomerType(String invoiceCustomerType)
    {
        this.invoiceCustomerType = invoiceCustomerType;
    }

    public String getInvoicePendingAmount()
    {
        return invoicePendingAmount;
    }

    public void setInvoicePendingAmount(String invoicePendingAmount)
    {
        this.invoicePendingAmount = invoicePendingAmount;
    }

    public String getInvoiceId()
    {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId)
    {
        this.invoiceId = invoiceId;
    }

    public String getInvoiceSapNo()
    {
        return invoiceSapNo;
    }

    public void setInvoiceSapNo(String invoiceSapNo)
    {
        this.invoiceSapNo = invoiceSapNo;
    }

    public String getInvoiceRetailerId()
    {
        return invoiceRetailerId;
    }

    public void setInvoiceRetailerId(String invoiceRetailerId)
    {
        this.invoiceRetailerId = invoiceRetailerId;
    }

    public String getInvoiceDate()
    {
        return invoiceDate;
    }

    public void setInvoiceDate(String invoiceDate)
    {
        this.invoiceDate = invoiceDate;
    }

    public String getInvoiceTime()
    {
        return invoiceTime;
    }

    public void setInvoiceTime(String invoiceTime)
    {
        this.invoiceTime = invoiceTime;
    }

    public String getInvoiceTotalAmount()
    {
        return invoiceTotalAmount;
    }

    public void setInvoiceTotalAmount(String invoiceTotalAmount)
    {
        this.invoiceTotalAmount = invoiceTotalAmount;
    }
}
