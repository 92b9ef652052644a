package com.fennevex.sheenlac.dao;

public class CheckInCheckOutDAO {
	public static final String CHECK_IN = "in";
	public static final String CHECK_OUT = "out";

	private String checkLocalId;
	private String salesmanId;
	private String customerId;
	private String serverCustomerId;
	private String retailerId;
	private String latitute;
	private String longitute;
	private String accuracy;
	private String networkMode;
	private String address;
	private String date;
	private String time;
	private String base64;
	private String checkInCheckOutTYPE;
	private String status;
	private String customerType;
	private String reasonId;
	private String remark;
	private String checkInServerId;
	private String photoCount;

	public String getCheckLocalId() {
		return checkLocalId;
	}
	public void setCheckLocalId(String checkLocalId) {
		this.checkLocalId = checkLocalId;
	}
	public void setSalesmanId(String salesmanId) {
		this.salesmanId = salesmanId;
	}
	public String getCustomerId() {
		return customerId;
	}
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	public String getServerCustomerId() {
		return serverCustomerId;
	}
	public void setServerCustomerId(String serverCustomerId) {
		this.serverCustomerId = serverCustomerId;
	}
	public String getRetailerId() {
		return retailerId;
	}
	public void setRetailerId(String retailerId) {
		this.retailerId = retailerId;
	}
	public String getLatitute() {
		return latitute;
	}
	public void setLatitute(String latitute) {
		this.latitute = latitute;
	}
	public String getLongitute() {
		return longitute;
	}
	public void setLongitute(String longitute) {
		this.longitute = longitute;
	}
	public String getAccuracy() {
		return accuracy;
	}
	public void setAccuracy(String accuracy) {
		this.accuracy = accuracy;
	}
	public String getNetworkMode() {
		return networkMode;
	}
	public void setNetworkMode(String networkMode) {
		this.networkMode = networkMode;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getBase64() {
		return base64;
	}
	public void setBase64(String base64) {
		this.base64 = base64;
	}
	public String getCheckInCheckOutTYPE() {
		return checkInCheckOutTYPE;
	}
	public void setCheckInCheckOutTYPE(String checkInCheckOutTYPE) {
		this.checkInCheckOutTYPE = checkInCheckOutTYPE;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getCustomerType() {
		return customerType;
	}
	public void setCustomerType(String customerType) {
		this.customerType = customerType;
	}
	public String getReasonId() {
		return reasonId;
	}
	public void setReasonId(String reasonId) {
		this.reasonId = reasonId;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getCheckInServerId() {
		return checkInServerId;
	}
	public void setCheckInServerId(String checkInServerId) {
		this.checkInServerId = checkInServerId;
	}
	public String getPhotoCount() {
		return photoCount;
	}
	public void setPhotoCount(String photoCount) {
		this.photoCount = photoCount;
	}
}
