package com.fennevex.sheenlac.dao;

public class ChequeImageBean {
	private String imageId;
	private String imageTranId;
	private String imageDate;
	private String imageTime;
	private String imageBase64;
	private String imageType;

	public String getImageId() {
		return imageId;
	}
	public void setImageId(String imageId) {
		this.imageId = imageId;
	}
	public String getImageTranId() {
		return imageTranId;
	}
	public void setImageTranId(String imageTranId) {
		this.imageTranId = imageTranId;
	}
	public String getImageDate() {
		return imageDate;
	}
	public void setImageDate(String imageDate) {
		this.imageDate = imageDate;
	}
	public String getImageTime() {
		return imageTime;
	}
	public void setImageTime(String imageTime) {
		this.imageTime = imageTime;
	}
	public String getImageBase64() {
		return imageBase64;
	}
	public void setImageBase64(String imageBase64) {
		this.imageBase64 = imageBase64;
	}
	public String getImageType() {
		return imageType;
	}
	public void setImageType(String imageType) {
		this.imageType = imageType;
	}
}
