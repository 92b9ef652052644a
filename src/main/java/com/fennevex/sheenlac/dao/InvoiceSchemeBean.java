/*
 * Holds one invoice-level scheme for a distributor: the invoice total it applies to, a free item
 * and total free quantity, a discount type, amount and percentage, scheme descriptions and the
 * discount id. All values are strings, null until set, and the accessors pass them through
 * unchanged.
 */
package com.fennevex.sheenlac.dao;

public class InvoiceSchemeBean
{
	private String totalInvoiceAmount;
	private String totalFreeQuantity;
	private String freeItemId;
	/**
	 * Discount type is a string here, while DistributorOrderDetailsBean keeps its discount type as
	 * an int, so copying a value between the two needs a conversion.
	 */
	private String discountType;
	/**
	 * Amount and percentage are held side by side; nothing here chooses between them or checks
	 * that only one is filled.
	 */
	private String discountAmount;
	private String discountPercentage;
	private String discountDesc;
	private String userSchemeDesc;
	private String distributorId;
	private String discountId;


	public InvoiceSchemeBean(){

	}

	public String getTotalInvoiceAmount() {
		return totalInvoiceAmount;
	}

	public void setTotalInvoiceAmount(String totalInvoiceAmount) {
		this.totalInvoiceAmount = totalInvoiceAmount;
	}

	public String getDiscountType() {
		return discountType;
	}

	public void setDiscountType(String discountType) {
		this.discountType = discountType;
	}

	public String getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(String discountAmount) {
		this.discountAmount = discountAmount;
	}

	public String getDiscountPercentage() {
		return discountPercentage;
	}

	public void setDiscountPercentage(String discountPercentage) {
		this.discountPercentage = discountPercentage;
	}

	public String getFreeItemId() {
		return freeItemId;
	}

	public void setFreeItemId(String freeItemId) {
		this.freeItemId = freeItemId;
	}

	public String getTotalFreeQuantity() {
		return totalFreeQuantity;
	}

	public void setTotalFreeQuantity(String totalFreeQuantity) {
		this.totalFreeQuantity = totalFreeQuantity;
	}

	public String getDiscountDesc() {
		return discountDesc;
	}

	public void setDiscountDesc(String discountDesc) {
		this.discountDesc = discountDesc;
	}

	public String getUserSchemeDesc() {
		return userSchemeDesc;
	}

	public void setUserSchemeDesc(String userSchemeDesc) {
		this.userSchemeDesc = userSchemeDesc;
	}

	public String getDiscountId() {
		return discountId;
	}

	public void setDiscountId(String discountId) {
		this.discountId = discountId;
	}

	public String getDistributorId() {
		return distributorId;
	}

	public void setDistributorId(String distributorId) {
		this.distributorId = distributorId;
	}
}
