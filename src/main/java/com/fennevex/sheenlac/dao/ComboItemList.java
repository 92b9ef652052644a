package com.fennevex.sheenlac.dao;

/**
 * One item of a combo scheme.
 */
public class ComboItemList {
	private String itemId;
	private String itemCode;
	private String itemName;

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
}
