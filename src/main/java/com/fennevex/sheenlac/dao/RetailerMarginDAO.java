/*
 * Holds retMarId, retId, masCatId, retMarVal and retMarSts as strings, with a getter and setter
 * for each.
 */
package com.fennevex.sheenlac.dao;

public class RetailerMarginDAO {
	/**
	 * These fields have no access modifier, so other classes in the same package can read and
	 * write them without going through the setters.
	 */
	String retMarId;
	String retId;
	String masCatId;
	String retMarVal;
	String retMarSts;
	
	public String getRetMarId() {
		return retMarId;
	}
	public void setRetMarId(String retMarId) {
		this.retMarId = retMarId;
	}
	public String getRetId() {
		return retId;
	}
	public void setRetId(String retId) {
		this.retId = retId;
	}
	public String getMasCatId() {
		return masCatId;
	}
	public void setMasCatId(String masCatId) {
		this.masCatId = masCatId;
	}
	public String getRetMarVal() {
		return retMarVal;
	}
	public void setRetMarVal(String retMarVal) {
		this.retMarVal = retMarVal;
	}
	public String getRetMarSts() {
		return retMarSts;
	}
	public void setRetMarSts(String retMarSts) {
		this.retMarSts = retMarSts;
	}
	
}
