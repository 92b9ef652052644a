/*
 * Pairs an id with a retId and a dstId, each a string set and read through plain accessors.
 */
package com.fennevex.sheenlac.dao;

public class RetailerToDistriburorMapDao {

	private String id;
	private String retId;
	private String dstId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRetId() {
		return retId;
	}

	public void setRetId(String retId) {
		this.retId = retId;
	}

	public String getDstId() {
		return dstId;
	}

	public void setDstId(String dstId) {
		this.dstId = dstId;
	}

}
