package com.fennevex.sheenlac.dao;

import java.util.List;

/**
 * One item of a category, with the colours it comes in.
 */
public class SubCategoryBean {
	private String itemId;
	private String categoryId;
	private String itemName;
	private String itemCode;
	private String itemSize;
	private String itemPrice;
	private List<Color> color;

	public String getItemId() {
		return itemId;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public String getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public String getItemCode() {
		return itemCode;
	}
	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}
	public String getItemSize() {
		return itemSize;
	}
	public void setItemSize(String itemSize) {
		this.itemSize = itemSize;
	}
	public String getItemPrice() {
		return itemPrice;
	}
	public void setItemPrice(String itemPrice) {
		this.itemPrice = itemPrice;
	}
	public List<Color> getColor() {
		return color;
	}
	public void setColor(List<Color> color) {
		this.color = color;
	}

	/**
	 * One colour of the item.
	 */
	public static class Color {
		private String colorId;
		private String colorCode;

		public String getColorId() {
			return colorId;
		}
		public void setColorId(String colorId) {
			this.colorId = colorId;
		}
		public String getColorCode() {
			return colorCode;
		}
		public void setColorCode(String colorCode) {
			this.colorCode = colorCode;
		}
	}
}
