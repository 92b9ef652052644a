package com.fennevex.sheenlac.dao;

/**
 * One product category, as read from the server or the category table.
 */
public class CategoryBean {
	private String categoryId;
	private String name;
	private String status;
	private String catCode;
	private String parentCatId;
	private String lastUpdatedStatus;

	public String getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getCatCode() {
		return catCode;
	}
	public void setCatCode(String catCode) {
		this.catCode = catCode;
	}
	public String getParentCatId() {
		return parentCatId;
	}
	public void setParentCatId(String parentCatId) {
		this.parentCatId = parentCatId;
	}
	public void setLastUpdatedStatus(String lastUpdatedStatus) {
		this.lastUpdatedStatus = lastUpdatedStatus;
	}
}
