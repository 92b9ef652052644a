package com.fennevex.sheenlac.dao;

public class CustomerTypeMasterDAO {
	private String customerTypeId;
	private String customerTypeName;
	private String customerTypeStatus;

	public String getCustomerTypeId() {
		return customerTypeId;
	}
	public void setCustomerTypeId(String customerTypeId) {
		this.customerTypeId = customerTypeId;
	}
	public String getCustomerTypeName() {
		return customerTypeName;
	}
	public void setCustomerTypeName(String customerTypeName) {
		this.customerTypeName = customerTypeName;
	}
	public String getCustomerTypeStatus() {
		return customerTypeStatus;
	}
	public void setCustomerTypeStatus(String customerTypeStatus) {
		this.customerTypeStatus = customerTypeStatus;
	}
}
