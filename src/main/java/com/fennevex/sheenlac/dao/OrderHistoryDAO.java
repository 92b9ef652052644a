package com.fennevex.sheenlac.dao;

/**
 * Header of a sent order, with the discount values the distributor accepted.
 */
public class OrderHistoryDAO {
	private String serverOrderId;
	private String salesmanId;
	private String distributorId;
	private String distributorName;
	private String retailerId;
	private String retailerName;
	private String retailerLocation;
	private String dateOfOrder;
	private String timeOfOrder;
	private String comments;
	private String orderType;
	private String status;
	private String tagValue;
	private String tagId;
	private String totalInvoiceAmount;
	private String disType;
	private String disAmount;
	private String disPercentage;
	private String freeItemId;
	private String freeItemQty;
	private String disDescription;
	private String discountId;
	private String lastUpdatedStatus;
	private String customerType;
	private String billDate;
	private String billNo;
	private String accDisId;
	private String accDisPer;
	private String accDisType;
	private String accDisAmt;
	private String accFreeItmId;
	private String accFreeItmQty;
	private String acctotalInvoiceAmt;

	public String getServerOrderId() {
		return serverOrderId;
	}
	public void setServerOrderId(String serverOrderId) {
		this.serverOrderId = serverOrderId;
	}
	public String getSalesmanId() {
		return salesmanId;
	}
	public void setSalesmanId(String salesmanId) {
		this.salesmanId = salesmanId;
	}
	public String getDistributorId() {
		return distributorId;
	}
	public void setDistributorId(String distributorId) {
		this.distributorId = distributorId;
	}
	public String getDistributorName() {
		return distributorName;
	}
	public void setDistributorName(String distributorName) {
		this.distributorName = distributorName;
	}
	public String getRetailerId() {
		return retailerId;
	}
	public void setRetailerId(String retailerId) {
		this.retailerId = retailerId;
	}
	public String getRetailerName() {
		return retailerName;
	}
	public void setRetailerName(String retailerName) {
		this.retailerName = retailerName;
	}
	public String getRetailerLocation() {
		return retailerLocation;
	}
	public void setRetailerLocation(String retailerLocation) {
		this.retailerLocation = retailerLocation;
	}
	public String getDateOfOrder() {
		return dateOfOrder;
	}
	public void setDateOfOrder(String dateOfOrder) {
		this.dateOfOrder = dateOfOrder;
	}
	public String getTimeOfOrder() {
		return timeOfOrder;
	}
	public void setTimeOfOrder(String timeOfOrder) {
		this.timeOfOrder = timeOfOrder;
	}
	public String getComments() {
		return comments;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	public String getOrderType() {
		return orderType;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getTagValue() {
		return tagValue;
	}
	public void setTagValue(String tagValue) {
		this.tagValue = tagValue;
	}
	public String getTagId() {
		return tagId;
	}
	public void setTagId(String tagId) {
		this.tagId = tagId;
	}
	public String getTotalInvoiceAmount() {
		return totalInvoiceAmount;
	}
	public void setTotalInvoiceAmount(String totalInvoiceAmount) {
		this.totalInvoiceAmount = totalInvoiceAmount;
	}
	public String getDisType() {
		return disType;
	}
	public void setDisType(String disType) {
		this.disType = disType;
	}
	public String getDisAmount() {
		return disAmount;
	}
	public void setDisAmount(String disAmount) {
		this.disAmount = disAmount;
	}
	public String getDisPercentage() {
		return disPercentage;
	}
	public void setDisPercentage(String disPercentage) {
		this.disPercentage = disPercentage;
	}
	public String getFreeItemId() {
		return freeItemId;
	}
	public void setFreeItemId(String freeItemId) {
		this.freeItemId = freeItemId;
	}
	public String getFreeItemQty() {
		return freeItemQty;
	}
	public void setFreeItemQty(String freeItemQty) {
		this.freeItemQty = freeItemQty;
	}
	public String getDisDescription() {
		return disDescription;
	}
	public void setDisDescription(String disDescription) {
		this.disDescription = disDescription;
	}
	public String getDiscountId() {
		return discountId;
	}
	public void setDiscountId(String discountId) {
		this.discountId = discountId;
	}
	public String getLastUpdatedStatus() {
		return lastUpdatedStatus;
	}
	public void setLastUpdatedStatus(String lastUpdatedStatus) {
		this.lastUpdatedStatus = lastUpdatedStatus;
	}
	public String getCustomerType() {
		return customerType;
	}
	public void setCustomerType(String customerType) {
		this.customerType = customerType;
	}
	public String getBillDate() {
		return billDate;
	}
	public void setBillDate(String billDate) {
		this.billDate = billDate;
	}
	public String getBillNo() {
		return billNo;
	}
	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}
	public String getAccDisId() {
		return accDisId;
	}
	public void setAccDisId(String accDisId) {
		this.accDisId = accDisId;
	}
	public String getAccDisPer() {
		return accDisPer;
	}
	public void setAccDisPer(String accDisPer) {
		this.accDisPer = accDisPer;
	}
	public String getAccDisType() {
		return accDisType;
	}
	public void setAccDisType(String accDisType) {
		this.accDisType = accDisType;
	}
	public String getAccDisAmt() {
		return accDisAmt;
	}
	public void setAccDisAmt(String accDisAmt) {
		this.accDisAmt = accDisAmt;
	}
	public String getAccFreeItmId() {
		return accFreeItmId;
	}
	public void setAccFreeItmId(String accFreeItmId) {
		this.accFreeItmId = accFreeItmId;
	}
	public String getAccFreeItmQty() {
		return accFreeItmQty;
	}
	public void setAccFreeItmQty(String accFreeItmQty) {
		this.accFreeItmQty = accFreeItmQty;
	}
	public String getAcctotalInvoiceAmt() {
		return acctotalInvoiceAmt;
	}
	public void setAcctotalInvoiceAmt(String acctotalInvoiceAmt) {
		this.acctotalInvoiceAmt = acctotalInvoiceAmt;
	}
}
