package com.fennevex.sheenlac.dao;

public class ManagerAttendanceTypeDao {
	private String attendanceTypeId;
	private String attendanceTypeTitle;
	
	public String getAttendanceTypeId() {
		return attendanceTypeId;
	}
	public void setAttendanceTypeId(String attendanceTypeId) {
		this.attendanceTypeId = attendanceTypeId;
	}
	public String getAttendanceTypeTitle() {
		return attendanceTypeTitle;
	}
	public void setAttendanceTypeTitle(String attendanceTypeTitle) {
		this.attendanceTypeTitle = attendanceTypeTitle;
	}
}
