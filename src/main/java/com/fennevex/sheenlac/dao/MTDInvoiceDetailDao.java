package com.fennevex.sheenlac.dao;

public class MTDInvoiceDetailDao {
	private String invoice_detail_id;
	private String item_id;
	private String quantity;
	private String total_amount;
	private String item_name;
	private String item_code;
	private String unit_size;

	public void setInvoice_detail_id(String invoice_detail_id) {
		this.invoice_detail_id = invoice_detail_id;
	}
	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}
	public String getQuantity() {
		return quantity;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	public String getTotal_amount() {
		return total_amount;
	}
	public void setTotal_amount(String total_amount) {
		this.total_amount = total_amount;
	}
	public String getItem_name() {
		return item_name;
	}
	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}
	public String getItem_code() {
		return item_code;
	}
	public void setItem_code(String item_code) {
		this.item_code = item_code;
	}
	public String getUnit_size() {
		return unit_size;
	}
	public void setUnit_size(String unit_size) {
		this.unit_size = unit_size;
	}
}
