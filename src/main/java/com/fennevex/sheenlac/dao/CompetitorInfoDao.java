package com.fennevex.sheenlac.dao;

public class CompetitorInfoDao {
	private String competitorInfoId;
	private String salesmanId;
	private String retailerId;
	private String serverRetailerId;
	private String date;
	private String time;
	private String latitude;
	private String longitude;
	private String accuracyLevel;
	private String locationProvider;
	private String companyId;
	private String productGroupId;
	private String productCategoryId;
	private String productId;
	private String productPrice;
	private String productTotalPrice;
	private String productFromDate;
	private String productToDate;
	private String productUOM;
	private String productQuantitySold;
	private String comments;
	private String customerType;

	public String getCompetitorInfoId() {
		return competitorInfoId;
	}
	public void setCompetitorInfoId(String competitorInfoId) {
		this.competitorInfoId = competitorInfoId;
	}
	public String getSalesmanId() {
		return salesmanId;
	}
	public void setSalesmanId(String salesmanId) {
		this.salesmanId = salesmanId;
	}
	public String getRetailerId() {
		return retailerId;
	}
	public void setRetailerId(String retailerId) {
		this.retailerId = retailerId;
	}
	public String getServerRetailerId() {
		return serverRetailerId;
	}
	public void setServerRetailerId(String serverRetailerId) {
		this.serverRetailerId = serverRetailerId;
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
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getAccuracyLevel() {
		return accuracyLevel;
	}
	public void setAccuracyLevel(String accuracyLevel) {
		this.accuracyLevel = accuracyLevel;
	}
	public String getLocationProvider() {
		return locationProvider;
	}
	public void setLocationProvider(String locationProvider) {
		this.locationProvider = locationProvider;
	}
	public String getCompanyId() {
		return companyId;
	}
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	public String getProductGroupId() {
		return productGroupId;
	}
	public void setProductGroupId(String productGroupId) {
		this.productGroupId = productGroupId;
	}
	public String getProductCategoryId() {
		return productCategoryId;
	}
	public void setProductCategoryId(String productCategoryId) {
		this.productCategoryId = productCategoryId;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getProductPrice() {
		return productPrice;
	}
	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}
	public String getProductTotalPrice() {
		return productTotalPrice;
	}
	public void setProductTotalPrice(String productTotalPrice) {
		this.productTotalPrice = productTotalPrice;
	}
	public String getProductFromDate() {
		return productFromDate;
	}
	public void setProductFromDate(String productFromDate) {
		this.productFromDate = productFromDate;
	}
	public String getProductToDate() {
		return productToDate;
	}
	public void setProductToDate(String productToDate) {
		this.productToDate = productToDate;
	}
	public String getProductUOM() {
		return productUOM;
	}
	public void setProductUOM(String productUOM) {
		this.productUOM = productUOM;
	}
	public String getProductQuantitySold() {
		return productQuantitySold;
	}
	public void setProductQuantitySold(String productQuantitySold) {
		this.productQuantitySold = productQuantitySold;
	}
	public String getComments() {
		return comments;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	public String getCustomerType() {
		return customerType;
	}
	public void setCustomerType(String customerType) {
		this.customerType = customerType;
	}
}
