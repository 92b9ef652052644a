package com.fennevex.sheenlac.dao;

/**
 * A combo discount of a sent order, with the values the distributor accepted.
 */
public class OrderComboDiscountHistoryDAO {
	private String serverOrderComboDiscountDetailsId;
	private String serverOrderId;
	private String discountId;
	private String itemId;
	private String discountType;
	private String discountAmount;
	private String discountPercentage;
	private String freeItemId;
	private String freeItemName;
	private String freeItemCode;
	private String totalFreeQuantity;
	private String discountDesc;
	private String totalValueOfItems;
	private String acceptedDiscountId;
	private String acceptedItemId;
	private String acceptedDiscountType;
	private String acceptedDiscountAmount;
	private String acceptedDiscountPercentage;
	private String acceptedFreeItemId;
	private String acceptedTotalFreeQuantity;
	private String acceptedDiscountDesc;
	private String acceptedTotalValueOfItems;
	private String status;

	public String getServerOrderComboDiscountDetailsId() {
		return serverOrderComboDiscountDetailsId;
	}
	public void setServerOrderComboDiscountDetailsId(String serverOrderComboDiscountDetailsId) {
		this.serverOrderComboDiscountDetailsId = serverOrderComboDiscountDetailsId;
	}
	public String getServerOrderId() {
		return serverOrderId;
	}
	public void setServerOrderId(String serverOrderId) {
		this.serverOrderId = serverOrderId;
	}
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
	public String getTotalValueOfItems() {
		return totalValueOfItems;
	}
	public void setTotalValueOfItems(String totalValueOfItems) {
		this.totalValueOfItems = totalValueOfItems;
	}
	public String getAcceptedDiscountId() {
		return acceptedDiscountId;
	}
	public void setAcceptedDiscountId(String acceptedDiscountId) {
		this.acceptedDiscountId = acceptedDiscountId;
	}
	public String getAcceptedItemId() {
		return acceptedItemId;
	}
	public void setAcceptedItemId(String acceptedItemId) {
		this.acceptedItemId = acceptedItemId;
	}
	public String getAcceptedDiscountType() {
		return acceptedDiscountType;
	}
	public void setAcceptedDiscountType(String acceptedDiscountType) {
		this.acceptedDiscountType = acceptedDiscountType;
	}
	public String getAcceptedDiscountAmount() {
		return acceptedDiscountAmount;
	}
	public void setAcceptedDiscountAmount(String acceptedDiscountAmount) {
		this.acceptedDiscountAmount = acceptedDiscountAmount;
	}
	public String getAcceptedDiscountPercentage() {
		return acceptedDiscountPercentage;
	}
	public void setAcceptedDiscountPercentage(String acceptedDiscountPercentage) {
		this.acceptedDiscountPercentage = acceptedDiscountPercentage;
	}
	public String getAcceptedFreeItemId() {
		return acceptedFreeItemId;
	}
	public void setAcceptedFreeItemId(String acceptedFreeItemId) {
		this.acceptedFreeItemId = acceptedFreeItemId;
	}
	public String getAcceptedTotalFreeQuantity() {
		return acceptedTotalFreeQuantity;
	}
	public void setAcceptedTotalFreeQuantity(String acceptedTotalFreeQuantity) {
		this.acceptedTotalFreeQuantity = acceptedTotalFreeQuantity;
	}
	public String getAcceptedDiscountDesc() {
		return acceptedDiscountDesc;
	}
	public void setAcceptedDiscountDesc(String acceptedDiscountDesc) {
		this.acceptedDiscountDesc = acceptedDiscountDesc;
	}
	public String getAcceptedTotalValueOfItems() {
		return acceptedTotalValueOfItems;
	}
	public void setAcceptedTotalValueOfItems(String acceptedTotalValueOfItems) {
		this.acceptedTotalValueOfItems = acceptedTotalValueOfItems;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
