package com.fennevex.sheenlac.dao;

/**
 * One row of the PTR details.
 */
public class PtrDetails {
	private String ptrId;
	private String itemId;
	private String price;
	private String cityId;
	private String retailerId;
	private String startDate;
	private String endDate;
	private String status;
	private String lastUpdatedStatus;

	public String getPtrId() {
		return ptrId;
	}
	public void setPtrId(String ptrId) {
		this.ptrId = ptrId;
	}
	public String getItemId() {
		return itemId;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getCityId() {
		return cityId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public String getRetailerId() {
		return retailerId;
	}
	public void setRetailerId(String retailerId) {
		this.retailerId = retailerId;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getLastUpdatedStatus() {
		return lastUpdatedStatus;
	}
	public void setLastUpdatedStatus(String lastUpdatedStatus) {
		this.lastUpdatedStatus = lastUpdatedStatus;
	}
}
