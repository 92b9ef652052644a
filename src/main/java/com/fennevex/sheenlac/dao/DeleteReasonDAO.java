package com.fennevex.sheenlac.dao;

public class DeleteReasonDAO {
	private String reasonId;
	private String reasonName;
	private String reasonStatus;

	public String getReasonId() {
		return reasonId;
	}
	public void setReasonId(String reasonId) {
		this.reasonId = reasonId;
	}
	public String getReasonName() {
		return reasonName;
	}
	public void setReasonName(String reasonName) {
		this.reasonName = reasonName;
	}
	public String getReasonStatus() {
		return reasonStatus;
	}
	public void setReasonStatus(String reasonStatus) {
		this.reasonStatus = reasonStatus;
	}
}
