package com.fennevex.sheenlac.dao;

public class DistributorInvoiceDao {
	private String invoiceId;
	private String invoiceNo;
	private String invoiceDate;
	private String totalAmount;

	public String getInvoiceId() {
		return invoiceId;
	}
	public void setInvoiceId(String invoiceId) {
		this.invoiceId = invoiceId;
	}
	public void setInvoiceNo(String invoiceNo) {
		this.invoiceNo = invoiceNo;
	}
	public void setInvoiceDate(String invoiceDate) {
		this.invoiceDate = invoiceDate;
	}
	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}
	public String getInvoiceNo() {
		return invoiceNo;
	}
	public String getInvoiceDate() {
		return invoiceDate;
	}
	public String getTotalAmount() {
		return totalAmount;
	}
}
