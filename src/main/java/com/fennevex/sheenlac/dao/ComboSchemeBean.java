package com.fennevex.sheenlac.dao;

/**
 * A combo scheme found for the order of one distributor. Values are kept as strings.
 */
public class ComboSchemeBean {
	private String discountId;
	private String itemId;
	private String distributorId;
	private String discountType;
	private String discountAmount;
	private String discountPercentage;
	private String freeItemId;
	private String freeItemName;
	private String freeItemCode;
	private String totalFreeQuantity;
	private String discountDesc;
	private String userSchemeDesc;
	private String totalValueOfItems;
	private String status;

	public String getDiscountId() {
		return discountId;
	}
	public void setDiscountId(String discountId) {
		this.discountId = discountId;
	}
	public String getItemId() {
		return itemId;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public String getDistributorId() {
		return distributorId;
	}
	public void setDistributorId(String distributorId) {
		this.distributorId = distributorId;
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
	public String getFreeItemName() {
		return freeItemName;
	}
	public void setFreeItemName(String freeItemName) {
		this.freeItemName = freeItemName;
	}
	public String getFreeItemCode() {
		return freeItemCode;
	}
	public void setFreeItemCode(String freeItemCode) {
		this.freeItemCode = freeItemCode;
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
	public void setUserSchemeDesc(String userSchemeDesc) {
		this.userSchemeDesc = userSchemeDesc;
	}
	public String getTotalValueOfItems() {
		return totalValueOfItems;
	}
	public void setTotalValueOfItems(String totalValueOfItems) {
		this.totalValueOfItems = totalValueOfItems;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
