/*
 * Links a targetIncentiveId with a partyId, a salesmanId, and a city and state id, all stored as
 * strings.
 */
package com.fennevex.sheenlac.dao;

public class TargetIncentivePartyDAO {
	private String targetIncentiveId;
	private String partyId;
	private String salesmanId;
	/**
	 * cityId and stateId are stored independently, and nothing here checks that they are
	 * consistent with each other; both are null until set.
	 */
	private String cityId;
	private String stateId;
	
	public String getPartyId() {
		return partyId;
	}
	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}
	public String getSalesmanId() {
		return salesmanId;
	}
	public void setSalesmanId(String salesmanId) {
		this.salesmanId = salesmanId;
	}
	public String getTargetIncentiveId() {
		return targetIncentiveId;
	}
	public void setTargetIncentiveId(String targetIncentiveId) {
		this.targetIncentiveId = targetIncentiveId;
	}
	public String getCityId() {
		return cityId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public String getStateId() {
		return stateId;
	}
	public void setStateId(String stateId) {
		this.stateId = stateId;
	}
	
}
