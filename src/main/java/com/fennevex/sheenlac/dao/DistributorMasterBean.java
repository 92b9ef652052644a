package com.fennevex.sheenlac.dao;

public class DistributorMasterBean {
	private String distributorId;
	private String name;
	private String address;
	private String address2;
	private String city;
	private String state;
	private String stateId;
	private String status;
	private String distributorLocation;
	private String phoneNo;
	private String contactPersonNo;
	private String city_id;
	private String latitude;
	private String longitude;
	private String surveyStatus;
	private String distributorBranchId;
	private String customerGroup;
	private String distributorCode;
	private String lastUpdatedStatus;

	public String getDistributorId() {
		return distributorId;
	}
	public void setDistributorId(String distributorId) {
		this.distributorId = distributorId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getAddress2() {
		return address2;
	}
	public void setAddress2(String address2) {
		this.address2 = address2;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getStateId() {
		return stateId;
	}
	public void setStateId(String stateId) {
		this.stateId = stateId;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getDistributorLocation() {
		return distributorLocation;
	}
	public void setDistributorLocation(String distributorLocation) {
		this.distributorLocation = distributorLocation;
	}
	public String getPhoneNo() {
		return phoneNo;
	}
	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
	public String getContactPersonNo() {
		return contactPersonNo;
	}
	public void setContactPersonNo(String contactPersonNo) {
		this.contactPersonNo = contactPersonNo;
	}
	public String getCity_id() {
		return city_id;
	}
	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getSurveyStatus() {
		return surveyStatus;
	}
	public void setSurveyStatus(String surveyStatus) {
		this.surveyStatus = surveyStatus;
	}
	public String getDistributorBranchId() {
		return distributorBranchId;
	}
	public void setDistributorBranchId(String distributorBranchId) {
		this.distributorBranchId = distributorBranchId;
	}
	public String getCustomerGroup() {
		return customerGroup;
	}
	public void setCustomerGroup(String customerGroup) {
		this.customerGroup = customerGroup;
	}
	public String getDistributorCode() {
		return distributorCode;
	}
	public void setDistributorCode(String distributorCode) {
		this.distributorCode = distributorCode;
	}
	public void setLastUpdatedStatus(String lastUpdatedStatus) {
		this.lastUpdatedStatus = lastUpdatedStatus;
	}
}
