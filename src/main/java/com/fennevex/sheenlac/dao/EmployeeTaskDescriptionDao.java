package com.fennevex.sheenlac.dao;

public class EmployeeTaskDescriptionDao {
	private String employeeId;
	private String employeeName;
	private String employeeCode;
	private String employeeDesignation;
	private String reportingPersonName;
	private String taskId;
	private String taskDescription;
	private String taskStatus;
	private String taskStatusId;

	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}
	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}
	public void setEmployeeCode(String employeeCode) {
		this.employeeCode = employeeCode;
	}
	public void setEmployeeDesignation(String employeeDesignation) {
		this.employeeDesignation = employeeDesignation;
	}
	public void setReportingPersonName(String reportingPersonName) {
		this.reportingPersonName = reportingPersonName;
	}
	public String getTaskId() {
		return taskId;
	}
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
	public String getTaskDescription() {
		return taskDescription;
	}
	public void setTaskDescription(String taskDescription) {
		this.taskDescription = taskDescription;
	}
	public String getTaskStatus() {
		return taskStatus;
	}
	public void setTaskStatus(String taskStatus) {
		this.taskStatus = taskStatus;
	}
	public String getTaskStatusId() {
		return taskStatusId;
	}
	public void setTaskStatusId(String taskStatusId) {
		this.taskStatusId = taskStatusId;
	}
}
