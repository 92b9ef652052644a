package com.fennevex.sheenlac.dao;

import java.util.List;

/**
 * A combo discount with its minimum amount and the ids of the items it covers.
 */
public class ComboDAO {
	private String discountID;
	private String minimumDiscountAmount;
	private List<String> itemList;

	public String getDiscountID() {
		return discountID;
	}
	public void setDiscountID(String discountID) {
		this.discountID = discountID;
	}
	public String getMinimumDiscountAmount() {
		return minimumDiscountAmount;
	}
	public void setMinimumDiscountAmount(String minimumDiscountAmount) {
		this.minimumDiscountAmount = minimumDiscountAmount;
	}
	public List<String> getItemList() {
		return itemList;
	}
	public void setItemList(List<String> itemList) {
		this.itemList = itemList;
	}
}
