/*
 * Links a targetIncentiveId to a refId and a salesmanId, all stored as strings with plain
 * accessors.
 */
package com.fennevex.sheenlac.dao;

public class TargetIncentiveTypeDAO {
	
	private String targetIncentiveId;
	/**
	 * The refId is null until its setter runs.
	 */
	private String refId;
	private String salesmanId;
	
	public String getTargetIncentiveId() {
		return targetIncentiveId;
	}
	public void setTargetIncentiveId(String targetIncentiveId) {
		this.targetIncentiveId = targetIncentiveId;
	}
	public String getRefId() {
		return refId;
	}
	public void setRefId(String refId) {
		this.refId = refId;
	}
	public String getSalesmanId() {
		return salesmanId;
	}
	public void setSalesmanId(String salesmanId) {
		this.salesmanId = salesmanId;
	}
	
	
}
