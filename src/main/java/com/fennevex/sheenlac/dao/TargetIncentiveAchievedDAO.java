/*
 * Holds a targetIncentiveId, durationId, salesmanId and achValue as strings, each with a plain
 * getter and setter.
 */
package com.fennevex.sheenlac.dao;

public class TargetIncentiveAchievedDAO {
	private String targetIncentiveId;
	private String durationId;
	private String salesmanId;
	/**
	 * The string form means any numeric use needs parsing first; an unset value is null.
	 */
	private String achValue;
	
	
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
	public String getAchValue() {
		return achValue;
	}
	public void setAchValue(String achValue) {
		this.achValue = achValue;
	}
	
	
}
