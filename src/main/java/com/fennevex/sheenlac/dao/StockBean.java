/*
 * Holds one stock row as strings: a row id, item and size ids and codes, two separate quantities
 * with a distributor id, a total quantity, and category and parent category ids. No field has an
 * initial value, so every getter returns null until set. All quantities stay strings, so callers
 * must parse them before doing arithmetic.
 */
package com.fennevex.sheenlac.dao;

public class StockBean {

 /**
  * rowID is separate from itemIdStock, so rows for the same item stay distinct as long as each row
  * gets its own rowID.
  */
 private String rowID;
 
 	private String itemIdStock;
	private String itemCodeStock;
	private String sizeIdStock;
	private String sizeCodeStock;
	/**
	 * The field and its accessors keep the spelling "Qunatity", so any code that looks up this
	 * property by name must use that spelling.
	 */
	private String ndcStockQunatity;
 	private String  distributorIdStock;
 	private String   distributorStockQuantity;
 	/**
 	 * The total is stored exactly as given; nothing here derives it from ndcStockQunatity or
 	 * distributorStockQuantity, so the three values can disagree if they are set separately.
 	 */
 	private String  stockTotalQuantity;
    private String  categoryIdStock;
    private String parentCategoryIdStock;
    
	public String getRowID() {
		return rowID;
	}
	public void setRowID(String rowID) {
		this.rowID = rowID;
	}
	public String getItemIdStock() {
		return itemIdStock;
	}
	public void setItemIdStock(String itemIdStock) {
		this.itemIdStock = itemIdStock;
	}
	public String getItemCodeStock() {
		return itemCodeStock;
	}
	public void setItemCodeStock(String itemCodeStock) {
		this.itemCodeStock = itemCodeStock;
	}
	public String getSizeIdStock() {
		return sizeIdStock;
	}
	public void setSizeIdStock(String sizeIdStock) {
		this.sizeIdStock = sizeIdStock;
	}
	public String getSizeCodeStock() {
		return sizeCodeStock;
	}
	public void setSizeCodeStock(String sizeCodeStock) {
		this.sizeCodeStock = sizeCodeStock;
	}
	public String getNdcStockQunatity() {
		return ndcStockQunatity;
	}
	public void setNdcStockQunatity(String ndcStockQunatity) {
		this.ndcStockQunatity = ndcStockQunatity;
	}
	public String getDistributorIdStock() {
		return distributorIdStock;
	}
	public void setDistributorIdStock(String distributorIdStock) {
		this.distributorIdStock = distributorIdStock;
	}
	public String getDistributorStockQuantity() {
		return distributorStockQuantity;
	}
	public void setDistributorStockQuantity(String distributorStockQuantity) {
		this.distributorStockQuantity = distributorStockQuantity;
	}
	public String getStockTotalQuantity() {
		return stockTotalQuantity;
	}
	public void setStockTotalQuantity(String stockTotalQuantity) {
		this.stockTotalQuantity = stockTotalQuantity;
	}
	public String getCategoryIdStock() {
		return categoryIdStock;
	}
	public void setCategoryIdStock(String categoryIdStock) {
		this.categoryIdStock = categoryIdStock;
	}
	public String getParentCategoryIdStock() {
		return parentCategoryIdStock;
	}
	public void setParentCategoryIdStock(String parentCategoryIdStock) {
		this.parentCategoryIdStock = parentCategoryIdStock;
	}
	
    
}
