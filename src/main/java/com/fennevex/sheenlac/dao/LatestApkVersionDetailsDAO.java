package com.fennevex.sheenlac.dao;

public class LatestApkVersionDetailsDAO {
	private String link;
	private String mandatory;
	private String version;

	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public void setMandatory(String mandatory) {
		this.mandatory = mandatory;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
}
