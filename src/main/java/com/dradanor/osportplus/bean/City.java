package com.dradanor.osportplus.bean;

/**
 * A city found by the weather city search: its name, place id (woeid), country and region.
 */
public class City {

    private String cityName;
    private String woeid;
    private String country;
    private String admin1;

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setWoeid(String woeid) {
        this.woeid = woeid;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setAdmin1(String admin1) {
        this.admin1 = admin1;
    }
}
