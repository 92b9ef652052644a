/*
 * Holds one survey record as strings: survey and retailer ids, customer type, salesman, date and
 * time, a location reading with accuracy and provider, a status, and a survey server id. The only
 * constant is a status value meant to be compared against the status field.
 */
package com.fennevex.sheenlac.dao;

public class SurveyDAO {
	
	/**
	 * A string, so check it with SURVEY_STATUS_SENT.equals(status); unlike status, it can never be
	 * null.
	 */
	public static final String SURVEY_STATUS_SENT = "2";

	private String surveyId;
	/**
	 * retailerId and serverRetailerId are independent fields; nothing here copies one into the
	 * other, so each must be set on its own.
	 */
	private String retailerId;
	private String serverRetailerId;
	private String customerType;
	private String salesmanId;
	private String surveyDate;
	/**
	 * Latitude, longtitude and accuracy are kept as text with no range check, so callers must
	 * parse and validate them. The name "longtitude" is used throughout, including in its
	 * accessors.
	 */
	private String latitude;
	private String longtitude;
	private String accuracy;
	private String surveyTime;
	private String status;
	/**
	 * surveyServerId is separate from surveyId and stays null until its setter runs.
	 */
	private String surveyServerId;
	private String locationProvider;
	public String getCustomerType() {
		return customerType;
	}
	public void setCustomerType(String customerType) {
		this.customerType = customerType;
	}
	public String getSurveyId() {
		return surveyId;
	}
	public void setSurveyId(String surveyId) {
		this.surveyId = surveyId;
	}
	public String getRetailerId() {
		return retailerId;
	}
	public void setRetailerId(String retailerId) {
		this.retailerId = retailerId;
	}
	public String getServerRetailerId() {
		return serverRetailerId;
	}
	public void setServerRetailerId(String serverRetailerId) {
		this.serverRetailerId = serverRetailerId;
	}
	public String getSalesmanId() {
		return salesmanId;
	}
	public void setSalesmanId(String salesmanId) {
		this.salesmanId = salesmanId;
	}
	public String getSurveyDate() {
		return surveyDate;
	}
	public void setSurveyDate(String surveyDate) {
		this.surveyDate = surveyDate;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongtitude() {
		return longtitude;
	}
	public void setLongtitude(String longtitude) {
		this.longtitude = longtitude;
	}
	public String getAccuracy() {
		return accuracy;
	}
	public void setAccuracy(String accuracy) {
		this.accuracy = accuracy;
	}
	public String getSurveyTime() {
		return surveyTime;
	}
	public void setSurveyTime(String surveyTime) {
		this.surveyTime = surveyTime;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getSurveyServerId() {
		return surveyServerId;
	}
	public void setSurveyServerId(String surveyServerId) {
		this.surveyServerId = surveyServerId;
	}
	public String getLocationProvider() {
		return locationProvider;
	}
	public void setLocationProvider(String locationProvider) {
		this.locationProvider = locationProvider;
	}
}
