package com.fennevex.sheenlac.dao;

public class DistributorInvoiceDetailDao {
	private String itemId;
	private String itemName;
	private String itemCode;
	private String itemUnitCode;
	private String itemQuantity;
	private String amount;
	private String sgstRate;
	private String sgstAmount;
	private String cgstRate;
	private String cgstAmount;
	private String igstRate;
	private String igstAmount;

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}
	public void setItemUnitCode(String itemUnitCode) {
		this.itemUnitCode = itemUnitCode;
	}
	public void setItemQuantity(String itemQuantity) {
		this.itemQuantity = itemQuantity;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setSgstRate(String sgstRate) {
		this.sgstRate = sgstRate;
	}
	public void setSgstAmount(String sgstAmount) {
		this.sgstAmount = sgstAmount;
	}
	public void setCgstRate(String cgstRate) {
		this.cgstRate = cgstRate;
	}
	public void setCgstAmount(String cgstAmount) {
		this.cgstAmount = cgstAmount;
	}
	public void setIgstRate(String igstRate) {
		this.igstRate = igstRate;
	}
	public void setIgstAmount(String igstAmount) {
		this.igstAmount = igstAmount;
	}
	public String getItemName() {
		return itemName;
	}
	public String getItemCode() {
		return itemCode;
	}
	public String getItemUnitCode() {
		return itemUnitCode;
	}
	public String getItemQuantity() {
		return itemQuantity;
	}
	public String getAmount() {
		return amount;
	}
	public String getSgstRate() {
		return sgstRate;
	}
	public String getSgstAmount() {
		return sgstAmount;
	}
	public String getCgstRate() {
		return cgstRate;
	}
	public String getCgstAmount() {
		return cgstAmount;
	}
	public String getIgstRate() {
		return igstRate;
	}
	public String getIgstAmount() {
		return igstAmount;
	}
}
