package com.fennevex.sheenlac.dao;

public class RetailerDueAmountDao {
	private String retailerId;
	private String dueAmount;

	public String getRetailerId() {
		return retailerId;
	}
	public void setRetailerId(String retailerId) {
		this.retailerId = retailerId;
	}
	public String getDueAmount() {
		return dueAmount;
	}
	public void setDueAmount(String dueAmount) {
		this.dueAmount = dueAmount;
	}
}
