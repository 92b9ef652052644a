package com.fennevex.sheenlac.dao;

public class TargetDAO {
	private String description;
	private String startDate;
	private String endDate;
	
	public String getDescription() {
		return description;
	}
	public String getStartDate() {
		return startDate;
	}
	public String getEndDate() {
		return endDate;
	}
}
