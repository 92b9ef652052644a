package com.fennevex.sheenlac.dao;

import java.util.List;

/**
 * A discount scheme that applies to an order, with its free items and, for a combo, its items.
 */
public class DiscountDAO {
	private String discountId;
	private String discountDesc;
	private String discountType;
	private String discountAmount;
	private String discountPercentage;
	private String exclusiveType;
	private String itemId;
	private String itemName;
	private String itemCode;
	private String discountApplicableOn;
	private String minimumValue;
	private String mode;
	private String isOpenType;
	private List<FocDetailData> focDetailObjList;
	private String userSchemeDescription;
	private String totalValue;
	private String totalDiscountAmount;
	private List<ComboItemList> comboitemList;

	public String getDiscountId() {
		return discountId;
	}
	public void setDiscountId(String discountId) {
		this.discountId = discountId;
	}
	public String getDiscountDesc() {
		return discountDesc;
	}
	public void setDiscountDesc(String discountDesc) {
		this.discountDesc = discountDesc;
	}
	public String getDiscountType() {
		return discountType;
	}
	public void setDiscountType(String discountType) {
		this.discountType = discountType;
	}
	public String getDiscountAmount() {
		return discountAmount;
	}
	public void setDiscountAmount(String discountAmount) {
		this.discountAmount = discountAmount;
	}
	public String getDiscountPercentage() {
		return discountPercentage;
	}
	public void setDiscountPercentage(String discountPercentage) {
		this.discountPercentage = discountPercentage;
	}
	public String getExclusiveType() {
		return exclusiveType;
	}
	public void setExclusiveType(String exclusiveType) {
		this.exclusiveType = exclusiveType;
	}
	public String getItemId() {
		return itemId;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}
	public String getDiscountApplicableOn() {
		return discountApplicableOn;
	}
	public void setDiscountApplicableOn(String discountApplicableOn) {
		this.discountApplicableOn = discountApplicableOn;
	}
	public String getMinimumValue() {
		return minimumValue;
	}
	public void setMinimumValue(String minimumValue) {
		this.minimumValue = minimumValue;
	}
	public String getMode() {
		return mode;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	public String getIsOpenType() {
		return isOpenType;
	}
	public void setIsOpenType(String isOpenType) {
		this.isOpenType = isOpenType;
	}
	public List<FocDetailData> getFocDetailObjList() {
		return focDetailObjList;
	}
	public void setFocDetailObjList(List<FocDetailData> focDetailObjList) {
		this.focDetailObjList = focDetailObjList;
	}
	public String getUserSchemeDescription() {
		return userSchemeDescription;
	}
	public void setUserSchemeDescription(String userSchemeDescription) {
		this.userSchemeDescription = userSchemeDescription;
	}
	public String getTotalValue() {
		return totalValue;
	}
	public void setTotalValue(String totalValue) {
		this.totalValue = totalValue;
	}
	public String getTotalDiscountAmount() {
		return totalDiscountAmount;
	}
	public void setTotalDiscountAmount(String totalDiscountAmount) {
		this.totalDiscountAmount = totalDiscountAmount;
	}
	public List<ComboItemList> getComboitemList() {
		return comboitemList;
	}
	public void setComboitemList(List<ComboItemList> comboitemList) {
		this.comboitemList = comboitemList;
	}
}
