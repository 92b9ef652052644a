/*
 * Holds one photo record as nine string fields, with string codes for photo types and upload
 * statuses, and can travel between Android components as a Parcelable. The setters fill the
 * record. writeToParcel flattens it. The nested CREATOR rebuilds it by reading the same fields
 * back in the same order. That shared field order is the only link between the write and read
 * paths, so the two must change together.
 */
package com.fennevex.sheenlac.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoDAO implements Parcelable {

	/**
	 * All nine fields start as empty strings, so a new instance returns "" rather than null from
	 * every getter until a setter or the creator stores something else.
	 */
	private String photoId = "";
	private String refId = "";
	private String photoDate = "";
	private String photoTime = "";
	private String tagId = "";
	private String base64 = "";
	private String photoType = "";
	private String salesmanId = "";
	private String photoStatus = "";

	/**
	 * Type and status codes are strings, so compare them with equals rather than ==; the type
	 * values are not contiguous, running 1 to 5 and then spreading between 10 and 33.
	 */
	public static final String PHOTO_TYPE_ORDER = "1";
	public static final String PHOTO_TYPE_NO_ORDER = "2";
	public static final String PHOTO_TYPE_SURVEY = "3";
	public static final String PHOTO_TYPE_NEW_RETAILER = "4";
	public static final String PHOTO_TYPE_MESSAGE = "5";
	public static final String PHOTO_COMM_FEED = "12";
	public static final String PHOTO_MI = "20";
	public static final String PHOTO_CHECKINOUT = "31";
	public static final String PHOTO_TYPE_SURVEY_CUSTOMER = "33";
	public static final String PHOTO_RETAILER_CHECKINOUT = "32";


	public static final String PHOTO_TYPE_COMPETITOR_INFO = "10";
	public static final String PHOTO_TYPE_MGB= "11";

	public static final String PHOTO_TYPE_CUSTOMER_GST_PHOTO = "21";
	public static final String PHOTO_TYPE_DELETED_CUSTOMER = "22";
	public static final String PHOTO_TYPE_TEMP_CUSTOMER = "30";


	/**
	 * Status codes use a separate range (101, 102) from the type codes, so a status value never
	 * equals a type value.
	 */
	public static final String PHOTO_STATUS_DONT_UPLOAD = "102";
	public static final String PHOTO_STATUS_UPLOAD = "101";
	

	public String getRefId() {
		return refId;
	}

	public void setRefId(String refId) {
		this.refId = refId;
	}

	public String getPhotoDate() {
		return photoDate;
	}

	public void setPhotoDate(String photoDate) {
		this.photoDate = photoDate;
	}

	public String getPhotoTime() {
		return photoTime;
	}

	public void setPhotoTime(String photoTime) {
		this.photoTime = photoTime;
	}

	public String getTagId() {
		return tagId;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	public String getBase64() {
		return base64;
	}

	public void setBase64(String base64) {
		this.base64 = base64;
	}

	public String getPhotoType() {
		return photoType;
	}

	public void setPhotoType(String photoType) {
		this.photoType = photoType;
	}

	public String getSalesmanId() {
		return salesmanId;
	}

	public void setSalesmanId(String salesmanId) {
		this.salesmanId = salesmanId;
	}

	public String getPhotoId() {
		return photoId;
	}

	public void setPhotoId(String photoId) {
		this.photoId = photoId;
	}

	public String getPhotoStatus() {
		return photoStatus;
	}

	public void setPhotoStatus(String photoStatus) {
		this.photoStatus = photoStatus;
	}



	/**
	 * Returning 0 declares that the flattened form carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Fields are written alphabetically by name, and createFromParcel reads them in that exact
	 * order; a field added or reordered here must be mirrored there, or every later value lands in
	 * the wrong field. The flags argument is not used.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(base64);
		dest.writeString(photoDate);
		dest.writeString(photoId);
		dest.writeString(photoStatus);
		dest.writeString(photoTime);
		dest.writeString(photoType);

		dest.writeString(refId);
		dest.writeString(salesmanId);
		dest.writeString(tagId);
	}
	
	/**
	 * Android uses this static field, under this exact name, to rebuild PhotoDAO objects and
	 * arrays from a Parcel.
	 */
	public static final Parcelable.Creator<PhotoDAO> CREATOR = new Parcelable.Creator<PhotoDAO>() {

		@Override
		public PhotoDAO createFromParcel(Parcel source) {
			// Fields are assigned directly because the anonymous class, nested in PhotoDAO, can
			// reach its private members. A null written for any field reads back as null,
			// replacing the empty-string default.
			PhotoDAO obj = new PhotoDAO();

			obj.base64 = source.readString();
			obj.photoDate = source.readString();
			obj.photoId = source.readString();
			obj.photoStatus = source.readString();
			obj.photoTime = source.readString();
			obj.photoType = source.readString();

			obj.refId = source.readString();
			obj.salesmanId = source.readString();
			obj.tagId = source.readString();
			
			return obj;
		}

		@Override
		public PhotoDAO[] newArray(int size) {
			return new PhotoDAO[size];
		}
	};

}
