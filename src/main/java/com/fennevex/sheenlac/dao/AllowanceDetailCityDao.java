package com.fennevex.sheenlac.dao;

public class AllowanceDetailCityDao {
	private String cityId;
	private String cityName;

	public String getCityId() {
		return cityId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
