/*
 * Holds one employee task row for a manager's review: task type, id and description, the
 * employee's and the manager's status and remark, attendance and whether it may be edited, in and
 * out times, the employee id and a row type. Every field starts as an empty string, and each
 * accessor simply reads or writes one field.
 */
package com.fennevex.sheenlac.dao;

/**
 * 
 *         This class is to hold the employee daily tasks to approve by the manager
 *
 */
public class EmployeeTaskApprovalListDao
{

	/**
	 * These two constants are the row-type values defined for taskRowType, but setTaskRowType
	 * accepts any string and does not check it against them.
	 */
	public static final String TASK_ROW_OLD = "old";
	public static final String TASK_ROW_NEW = "new";

	private String taskType = "";
	private String taskId = "";
	private String taskDescription = "";
	/**
	 * Employee and manager statuses and remarks are stored side by side, so both views of the same
	 * task travel in one object.
	 */
	private String empStatus = "";
	private String empRemark = "";
	private String managerStatus = "";
	private String managerRemark = "";
	private String attendance = "";
	/**
	 * Kept as a string, not a boolean, so deciding whether attendance can be changed depends on
	 * comparing text.
	 */
	private String canEditAttendance = "";
	private String inTime = "";
	private String outTime = "";
	private String employeeId = "";
	private String taskRowType = "";

	public EmployeeTaskApprovalListDao()
	{

	}

	public String getTaskType()
	{
		return taskType;
	}

	public String getTaskRowType()
	{
		return taskRowType;
	}

	public void setTaskRowType(String taskRowType)
	{
		this.taskRowType = taskRowType;
	}

	public void setTaskType(String taskType)
	{
		this.taskType = taskType;
	}

	public String getTaskId()
	{
		return taskId;
	}

	public void setTaskId(String taskId)
	{
		this.taskId = taskId;
	}

	public String getTaskDescription()
	{
		return taskDescription;
	}

	public void setTaskDescription(String taskDescription)
	{
		this.taskDescription = taskDescription;
	}

	public String getEmpStatus()
	{
		return empStatus;
	}

	public void setEmpStatus(String empStatus)
	{
		this.empStatus = empStatus;
	}

	public String getEmpRemark()
	{
		return empRemark;
	}

	public void setEmpRemark(String empRemark)
	{
		this.empRemark = empRemark;
	}

	public String getManagerStatus()
	{
		return managerStatus;
	}

	public void setManagerStatus(String managerStatus)
	{
		this.managerStatus = managerStatus;
	}

	public String getManagerRemark()
	{
		return managerRemark;
	}

	public void setManagerRemark(String managerRemark)
	{
		this.managerRemark = managerRemark;
	}

	public String getAttendance()
	{
		return attendance;
	}

	public void setAttendance(String attendance)
	{
		this.attendance = attendance;
	}

	public String getCanEditAttendance()
	{
		return canEditAttendance;
	}

	public void setCanEditAttendance(String canEditAttendance)
	{
		this.canEditAttendance = canEditAttendance;
	}

	public String getInTime()
	{
		return inTime;
	}

	public void setInTime(String inTime)
	{
		this.inTime = inTime;
	}

	public String getOutTime()
	{
		return outTime;
	}

	public void setOutTime(String outTime)
	{
		this.outTime = outTime;
	}

	public String getEmployeeId()
	{
		return employeeId;
	}

	public void setEmployeeId(String employeeId)
	{
		this.employeeId = employeeId;
	}
}
