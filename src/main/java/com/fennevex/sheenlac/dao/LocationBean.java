package com.fennevex.sheenlac.dao;

public class LocationBean {
	private String locationProvider;
	private String latitude;
	private String longitude;
	private String accuracy = "0.0";
	private String timeOfGPS;
	private String timeOfTablet;

	public String getLocationProvider() {
		return locationProvider;
	}
	public void setLocationProvider(String locationProvider) {
		this.locationProvider = locationProvider;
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
	public String getAccuracy() {
		return accuracy;
	}
	public void setAccuracy(String accuracy) {
		this.accuracy = accuracy;
	}
	public String getTimeOfGPS() {
		return timeOfGPS;
	}
	public void setTimeOfGPS(String timeOfGPS) {
		this.timeOfGPS = timeOfGPS;
	}
	public String getTimeOfTablet() {
		return timeOfTablet;
	}
	public void setTimeOfTablet(String timeOfTablet) {
		this.timeOfTablet = timeOfTablet;
	}
}
