package com.fennevex.sheenlac.dao;

public class DistributorLoginBean {
	private String distributorId;
	private String distributorName;
	private String distributorPhoneNumber;

	public String getDistributorId() {
		return distributorId;
	}
	public void setDistributorId(String distributorId) {
		this.distributorId = distributorId;
	}
	public void setDistributorName(String distributorName) {
		this.distributorName = distributorName;
	}
	public void setDistributorPhoneNumber(String distributorPhoneNumber) {
		this.distributorPhoneNumber = distributorPhoneNumber;
	}
}
