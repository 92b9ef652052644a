/*
 * Holds the same ids as TargetIncentiveAchievedDAO plus a date, with the value field named achVal
 * rather than achValue.
 */
package com.fennevex.sheenlac.dao;

public class TargetIncentiveAchievedMasterDAO {

	private String targetIncentiveId;
	private String durationId;
	private String salesmanId;
	/**
	 * Because this name differs from the one in TargetIncentiveAchievedDAO, copying between the
	 * two classes needs explicit field mapping.
	 */
	private String achVal;
	/**
	 * The date is stored as plain text, with no format enforced.
	 */
	private String date;
		
	public String getTargetIncentiveId() {
		return targetIncentiveId;
	}
	public void setTargetIncentiveId(String targetIncentiveId) {
		this.targetIncentiveId = targetIncentiveId;
	}
	public String getDurationId() {
		return durationId;
	}
	public void setDurationId(String durationId) {
		this.durationId = durationId;
	}
	public String getSalesmanId() {
		return salesmanId;
	}
	public void setSalesmanId(String salesmanId) {
		this.salesmanId = salesmanId;
	}
	public String getAchVal() {
		return achVal;
	}
	public void setAchVal(String achVal) {
		this.achVal = achVal;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	
	
}
