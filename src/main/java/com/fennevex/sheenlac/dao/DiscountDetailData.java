package com.fennevex.sheenlac.dao;

/**
 * Values of a discount scheme: type, amount, percentage, minimum value and free item id.
 */
public class DiscountDetailData {
	private String discountId;
	private String focId;
	private String discountType;
	private String discountDesc;
	private String discountAmount;
	private String discountPercentage;
	private String minimumValue;

	public String getDiscountId() {
		return discountId;
	}
	public void setDiscountId(String discountId) {
		this.discountId = discountId;
	}
	public String getFocId() {
		return focId;
	}
	public void setFocId(String focId) {
		this.focId = focId;
	}
	public String getDiscountType() {
		return discountType;
	}
	public void setDiscountType(String discountType) {
		this.discountType = discountType;
	}
	public String getDiscountDesc() {
		return discountDesc;
	}
	public void setDiscountDesc(String discountDesc) {
		this.discountDesc = discountDesc;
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
	public String getMinimumValue() {
		return minimumValue;
	}
	public void setMinimumValue(String minimumValue) {
		this.minimumValue = minimumValue;
	}
}
