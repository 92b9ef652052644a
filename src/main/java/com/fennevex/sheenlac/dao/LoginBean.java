package com.fennevex.sheenlac.dao;

public class LoginBean {
	private String salesmanId;
	private String salesmanName;
	private String salesmanPhoneNumber;
	private String sessionId;
	private String divisionId;
	private String isNonSalesUser;
	private String isManager;

	public String getSalesmanId() {
		return salesmanId;
	}
	public void setSalesmanId(String salesmanId) {
		this.salesmanId = salesmanId;
	}
	public String getSalesmanName() {
		return salesmanName;
	}
	public void setSalesmanName(String salesmanName) {
		this.salesmanName = salesmanName;
	}
	public String getSalesmanPhoneNumber() {
		return salesmanPhoneNumber;
	}
	public void setSalesmanPhoneNumber(String salesmanPhoneNumber) {
		this.salesmanPhoneNumber = salesmanPhoneNumber;
	}
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public String getDivisionId() {
		return divisionId;
	}
	public void setDivisionId(String divisionId) {
		this.divisionId = divisionId;
	}
	public String getIsNonSalesUser() {
		return isNonSalesUser;
	}
	public void setIsNonSalesUser(String isNonSalesUser) {
		this.isNonSalesUser = isNonSalesUser;
	}
	public String getIsManager() {
		return isManager;
	}
	public void setIsManager(String isManager) {
		this.isManager = isManager;
	}
}
