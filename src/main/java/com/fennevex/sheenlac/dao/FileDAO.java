package com.fennevex.sheenlac.dao;

public class FileDAO {
	private String fileId;
	private String fCatId;
	private String fileDesc;
	private String fileName;
	private String fileExt;
	private String fileUrl;
	private String lstUpdtSts;
	private String sts;

	public String getFileId() {
		return fileId;
	}
	public void setFileId(String fileId) {
		this.fileId = fileId;
	}
	public String getfCatId() {
		return fCatId;
	}
	public void setfCatId(String fCatId) {
		this.fCatId = fCatId;
	}
	public String getFileDesc() {
		return fileDesc;
	}
	public void setFileDesc(String fileDesc) {
		this.fileDesc = fileDesc;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getFileExt() {
		return fileExt;
	}
	public void setFileExt(String fileExt) {
		this.fileExt = fileExt;
	}
	public String getFileUrl() {
		return fileUrl;
	}
	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}
	public String getLstUpdtSts() {
		return lstUpdtSts;
	}
	public void setLstUpdtSts(String lstUpdtSts) {
		this.lstUpdtSts = lstUpdtSts;
	}
	public String getSts() {
		return sts;
	}
	public void setSts(String sts) {
		this.sts = sts;
	}
}
