package com.fennevex.sheenlac.dao;

/**
 * An ordered item, passed on to find the combo schemes of an order.
 */
public class PurchasedOrderBean {
	private String itemId;
	private String itemCode;
	private String itemName;
	private String itemTotalPrice;

	public String getItemId() {
		return itemId;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public String getItemCode() {
		return itemCode;
	}
	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public String getItemTotalPrice() {
		return itemTotalPrice;
	}
	public void setItemTotalPrice(String itemTotalPrice) {
		this.itemTotalPrice = itemTotalPrice;
	}
}
