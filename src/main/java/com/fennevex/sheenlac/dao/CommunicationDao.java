package com.fennevex.sheenlac.dao;

public class CommunicationDao {
	private String commId;
	private String id;
	private String msg;
	private String date;
	private String time;
	private String type;
	private String reason;
	private String subReason;

	public String getCommId() {
		return commId;
	}
	public void setCommId(String commId) {
		this.commId = commId;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public String getSubReason() {
		return subReason;
	}
	public void setSubReason(String subReason) {
		this.subReason = subReason;
	}
}
