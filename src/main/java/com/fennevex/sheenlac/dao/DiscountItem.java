package com.fennevex.sheenlac.dao;

/**
 * Links a discount to an item and its category.
 */
public class DiscountItem {
	private String discountId;
	private String itemId;
	private String categoryId;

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
	public String getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
}
