package com.fennevex.sheenlac.dao;

public class AllowanceDAO {
	private String id;
	private String allowanceType;
	private String amount;
	private String comment;
	private String sts;
	private String takephoto;
	private String frmdate;
	private String todate;

	public void setId(String id) {
		this.id = id;
	}
	public String getAllowanceType() {
		return allowanceType;
	}
	public void setAllowanceType(String allowanceType) {
		this.allowanceType = allowanceType;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getSts() {
		return sts;
	}
	public void setSts(String sts) {
		this.sts = sts;
	}
	public String getTakephoto() {
		return takephoto;
	}
	public String getFrmdate() {
		return frmdate;
	}
	public String getTodate() {
		return todate;
	}
}
