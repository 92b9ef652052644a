package com.fennevex.sheenlac.dao;

/**
 * Links an item to one of its colours.
 */
public class ItemColorBean {
	private String itemId;
	private String colorId;
	private String lastUpdatedStatus;

	public String getItemId() {
		return itemId;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public String getColorId() {
		return colorId;
	}
	public void setColorId(String colorId) {
		this.colorId = colorId;
	}
	public void setLastUpdatedStatus(String lastUpdatedStatus) {
		this.lastUpdatedStatus = lastUpdatedStatus;
	}
}
