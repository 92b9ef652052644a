package com.fennevex.sheenlac.dao;

/**
 * One line of an order that is not sent yet.
 */
public class OrderDetailsTempDAO {
	private String orderDetailsId;
	private String orderId;
	private String itemId;
	private String quantity;
	private String priceValue;
	private String total;
	private String status;
	private String disDescription;
	private String colorId;
	private String colorType;
	private String type;
	private String priceType;
	private String freeItemId;
	private String userSchemeDesc;
	private String discountId;
	private String discountType;
	private String discountAmount;
	private String discountPercentage;
	private String totalFreeQuantity;
	private String reasonType;
	private String commentWithReason;
	private String itemPrimaryStock;
	private String itemSoSecondaryVolume;
	private String itemDistSecondaryVolume;

	public String getOrderDetailsId() {
		return orderDetailsId;
	}
	public void setOrderDetailsId(String orderDetailsId) {
		this.orderDetailsId = orderDetailsId;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getItemId() {
		return itemId;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public String getQuantity() {
		return quantity;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	public String getPriceValue() {
		return priceValue;
	}
	public void setPriceValue(String priceValue) {
		this.priceValue = priceValue;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getDisDescription() {
		return disDescription;
	}
	public void setDisDescription(String disDescription) {
		this.disDescription = disDescription;
	}
	public String getColorId() {
		return colorId;
	}
	public void setColorId(String colorId) {
		this.colorId = colorId;
	}
	public String getColorType() {
		return colorType;
	}
	public void setColorType(String colorType) {
		this.colorType = colorType;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getPriceType() {
		return priceType;
	}
	public void setPriceType(String priceType) {
		this.priceType = priceType;
	}
	public String getFreeItemId() {
		return freeItemId;
	}
	public void setFreeItemId(String freeItemId) {
		this.freeItemId = freeItemId;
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
	public String getTotalFreeQuantity() {
		return totalFreeQuantity;
	}
	public void setTotalFreeQuantity(String totalFreeQuantity) {
		this.totalFreeQuantity = totalFreeQuantity;
	}
	public String getReasonType() {
		return reasonType;
	}
	public void setReasonType(String reasonType) {
		this.reasonType = reasonType;
	}
	public String getCommentWithReason() {
		return commentWithReason;
	}
	public void setCommentWithReason(String commentWithReason) {
		this.commentWithReason = commentWithReason;
	}
	public String getItemPrimaryStock() {
		return itemPrimaryStock;
	}
	public void setItemPrimaryStock(String itemPrimaryStock) {
		this.itemPrimaryStock = itemPrimaryStock;
	}
	public String getItemSoSecondaryVolume() {
		return itemSoSecondaryVolume;
	}
	public void setItemSoSecondaryVolume(String itemSoSecondaryVolume) {
		this.itemSoSecondaryVolume = itemSoSecondaryVolume;
	}
	public String getItemDistSecondaryVolume() {
		return itemDistSecondaryVolume;
	}
	public void setItemDistSecondaryVolume(String itemDistSecondaryVolume) {
		this.itemDistSecondaryVolume = itemDistSecondaryVolume;
	}
}
