/*
 * Holds the location block of a station reply, filled by Gson. It has latitude and longitude, the
 * address and city name, and region and country in both short and long forms. Each field has a
 * plain getter and setter whose name keeps the field's m prefix.
 */
package com.dorrodex.gasapp;

import com.google.gson.annotations.SerializedName;

public class GasStationsGeoLocation {


    /**
     * Both coordinates are doubles and stay 0.0 when their keys are missing.
     */
    @SerializedName("lat")
    private double mLatitude;

    @SerializedName("lng")
    private double mLongitude;

    @SerializedName("address")
    private String mAddress;

    /**
     * Mapped from "city_long", the only city field here; there is no short city form.
     */
    @SerializedName("city_long")
    private String mCityName;

    /**
     * The short and long region come from separate keys, region_short and region_long, and either
     * may be null on its own.
     */
    @SerializedName("region_short")
    private String mRegionShort;

    @SerializedName("region_long")
    private String mRegionLong;


    /**
     * Country follows the same pattern, with the long and short forms parsed independently.
     */
    @SerializedName("country_long")
    private String mCountryLong;

    @SerializedName("country_short")
    private String mCountryShort;


    /**
     * Accessor names keep the m prefix, e.g. getmLatitude, unlike GasStation's getters.
     */
    public double getmLatitude() {
        return mLatitude;
    }

    public void setmLatitude(double mLatitude) {
        this.mLatitude = mLatitude;
    }

    public double getmLongitude() {
        return mLongitude;
    }

    public void setmLongitude(double mLongitude) {
        this.mLongitude = mLongitude;
    }

    public String getmAddress() {
        return mAddress;
    }

    public void setmAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public String getmCityName() {
        return mCityName;
    }

    public void setmCityName(String mCityName) {
        this.mCityName = mCityName;
    }

    public String getmRegionShort() {
        return mRegionShort;
    }

    public void setmRegionShort(String mRegionShort) {
        this.mRegionShort = mRegionShort;
    }

    public String getmRegionLong() {
        return mRegionLong;
    }

    public void setmRegionLong(String mRegionLong) {
        this.mRegionLong = mRegionLong;
    }

    public String getmCountryLong() {
        return mCountryLong;
    }

    public void setmCountryLong(String mCountryLong) {
        this.mCountryLong = mCountryLong;
    }

    public String getmCountryShort() {
        return mCountryShort;
    }

    public void setmCountryShort(String mCountryShort) {
        this.mCountryShort = mCountryShort;
    }


}
