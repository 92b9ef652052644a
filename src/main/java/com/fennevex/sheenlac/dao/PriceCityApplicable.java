/*
 * Plain holder for a city id paired with a price type, plus a last-updated status and date, all
 * kept as strings with no parsing or checks.
 */
package com.fennevex.sheenlac.dao;

public class PriceCityApplicable {

    private String cityId;
    private String priceType;
    private String lastUpdatedStatus;
    /**
     * No field has an initial value, so each getter returns null until its setter runs.
     */
    private String lastUpdatedDate;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public String getLastUpdatedStatus() {
        return lastUpdatedStatus;
    }

    public void setLastUpdatedStatus(String lastUpdatedStatus) {
        this.lastUpdatedStatus = lastUpdatedStatus;
    }

    public String getLastUpdatedDate() {
        return lastUpdatedDate;
    }

    public void setLastUpdatedDate(String lastUpdatedDate) {
        this.lastUpdatedDate = lastUpdatedDate;
    }
}
