package com.fennevex.sheenlac.dao;

public class DivisionDao {
	private String divisionId;
	private String divisionName;
	private String retId;
	private String type;
	private String isRoute;

	public String getDivisionId() {
		return divisionId;
	}
	public void setDivisionId(String divisionId) {
		this.divisionId = divisionId;
	}
	public String getDivisionName() {
		return divisionName;
	}
	public void setDivisionName(String divisionName) {
		this.divisionName = divisionName;
	}
	public String getRetId() {
		return retId;
	}
	public void setRetId(String retId) {
		this.retId = retId;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getIsRoute() {
		return isRoute;
	}
	public void setIsRoute(String isRoute) {
		this.isRoute = isRoute;
	}
}
