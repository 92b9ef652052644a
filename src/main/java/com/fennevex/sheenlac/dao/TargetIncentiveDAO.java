package com.fennevex.sheenlac.dao;

public class TargetIncentiveDAO {
	private String targetIncentiveId;
	private String salesmanId;
	private String desc;
	private String type;
	private String typeId;
	private String durationId;
	private String secondaryValues;
	private String primaryValues;
	private String rewardAmount;
	private String partyId;
	private String appliedIncentiveId;
	private String startDate;
	private String endDate;
	private String status;
	
	public void setTargetIncentiveId(String targetIncentiveId) {
		this.targetIncentiveId = targetIncentiveId;
	}
	public void setSalesmanId(String salesmanId) {
		this.salesmanId = salesmanId;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
	public void setDurationId(String durationId) {
		this.durationId = durationId;
	}
	public void setSecondaryValues(String secondaryValues) {
		this.secondaryValues = secondaryValues;
	}
	public void setPrimaryValues(String primaryValues) {
		this.primaryValues = primaryValues;
	}
	public void setRewardAmount(String rewardAmount) {
		this.rewardAmount = rewardAmount;
	}
	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}
	public void setAppliedIncentiveId(String appliedIncentiveId) {
		this.appliedIncentiveId = appliedIncentiveId;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
