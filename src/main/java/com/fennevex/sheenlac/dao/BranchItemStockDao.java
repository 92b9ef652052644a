package com.fennevex.sheenlac.dao;

public class BranchItemStockDao {
	private String branchStockId;
	private String branchId;
	private String branchCode;
	private String branchName;
	private String branchItemId;
	private String branchItemStock;

	public String getBranchStockId() {
		return branchStockId;
	}
	public void setBranchStockId(String branchStockId) {
		this.branchStockId = branchStockId;
	}
	public String getBranchId() {
		return branchId;
	}
	public void setBranchId(String branchId) {
		this.branchId = branchId;
	}
	public String getBranchCode() {
		return branchCode;
	}
	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}
	public String getBranchName() {
		return branchName;
	}
	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}
	public String getBranchItemId() {
		return branchItemId;
	}
	public void setBranchItemId(String branchItemId) {
		this.branchItemId = branchItemId;
	}
	public String getBranchItemStock() {
		return branchItemStock;
	}
	public void setBranchItemStock(String branchItemStock) {
		this.branchItemStock = branchItemStock;
	}
}
