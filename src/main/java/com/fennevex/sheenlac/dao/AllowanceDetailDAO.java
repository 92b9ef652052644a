package com.fennevex.sheenlac.dao;

public class AllowanceDetailDAO {
	private String detailId;
	private String allowanceId;
	private String allowanceType;
	private String amt;
	private String remarksBill;
	private String allwns_cat_id;
	private boolean isDefault;

	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}
	public String getAllowanceId() {
		return allowanceId;
	}
	public void setAllowanceId(String allowanceId) {
		this.allowanceId = allowanceId;
	}
	public String getAllowanceType() {
		return allowanceType;
	}
	public void setAllowanceType(String allowanceType) {
		this.allowanceType = allowanceType;
	}
	public String getAmt() {
		return amt;
	}
	public void setAmt(String amt) {
		this.amt = amt;
	}
	public String getRemarksBill() {
		return remarksBill;
	}
	public void setRemarksBill(String remarksBill) {
		this.remarksBill = remarksBill;
	}
	public String getAllwns_cat_id() {
		return allwns_cat_id;
	}
	public void setAllwns_cat_id(String allwns_cat_id) {
		this.allwns_cat_id = allwns_cat_id;
	}
	public boolean isDefault() {
		return isDefault;
	}
	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
}
