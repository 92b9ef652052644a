package com.fennevex.sheenlac.dao;

public class TroubleTicketsDAO {
	private String troubleTicketId;
	private String salesmanId;
	private String date;
	private String message;
	private String replyMessage;
	private String replyMessageStatus;
	private String status;
	
	public String getTroubleTicketId() {
		return troubleTicketId;
	}
	public void setTroubleTicketId(String troubleTicketId) {
		this.troubleTicketId = troubleTicketId;
	}
	public String getSalesmanId() {
		return salesmanId;
	}
	public void setSalesmanId(String salesmanId) {
		this.salesmanId = salesmanId;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getReplyMessage() {
		return replyMessage;
	}
	public void setReplyMessage(String replyMessage) {
		this.replyMessage = replyMessage;
	}
	public String getReplyMessageStatus() {
		return replyMessageStatus;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
