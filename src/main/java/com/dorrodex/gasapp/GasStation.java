/*
 * Holds one gas station parsed by Gson, with prices kept as the raw strings from the reply.
 * getPrice returns the string for a fuel type, and getPriceFloat parses that string to a number.
 * compareTo orders stations by the parsed regular price. The closest, best and cheapest flags
 * start false and are changed only through their setters. GasAdapter reads these flags to choose a
 * row's badge.
 */
package com.dorrodex.gasapp;

import com.google.gson.annotations.SerializedName;

public class GasStation implements Comparable<GasStation>{



    @SerializedName("station")
    private String mStationName;


    @SerializedName("id")
    private long mStationId;


    /**
     * Kept as text; GasAdapter cuts its last four characters before showing it.
     */
    @SerializedName("distance")
    private String mDistance;


    @SerializedName("address")
    private String mAddress;

    @SerializedName("city")
    private String mCity;

    @SerializedName("region")
    private String mRegion;

    @SerializedName("zip")
    private String mZip;

    @SerializedName("country")
    private String mCountryName;

    /**
     * All four prices are strings, so they may be null or non-numeric; getPriceFloat turns those
     * into 0.
     */
    @SerializedName("reg_price")
    private String mRegularPrice;


    @SerializedName("mid_price")
    private String mMediumPrice;


    @SerializedName("pre_price")
    private String mPremiumPrice;


    @SerializedName("diesel_price")
    private String mDieselPrice;

    @SerializedName("diesel")
    private int mDiesel;


    /**
     * Coordinates default to 0.0 when "lat" or "lng" is missing.
     */
    @SerializedName("lat")
    private double mStationLatitude;

    @SerializedName("lng")
    private double mStationLongitude;

    @SerializedName("date")
    private String mDate;


    /**
     * These flags have no SerializedName and start false.
     */
    private boolean mClosest = false;
    private boolean mBest = false;
    private boolean mCheapest = false;

    public boolean isBest() {
        return mBest;
    }

    public void setBest(boolean mBest) {
        this.mBest = mBest;
    }

    public boolean isCheapest() {
        return mCheapest;
    }

    public void setCheapest(boolean mCheapest) {
        this.mCheapest = mCheapest;
    }

    public boolean isClosest() {
        return mClosest;
    }

    public void setClosest(boolean mClosest) {
        this.mClosest = mClosest;
    }

    public String getCountryName() {
        return mCountryName;
    }

    public void setCountryName(String mCountryName) {
        this.mCountryName = mCountryName;
    }

    /**
     * PLUS returns the premium price and MEDIUM the mid price. A null type, or a constant not
     * listed, returns "0", while a listed type with no price returns null.
     */
    public String getPrice(MainActivity.FuelType gasType) {
        if (gasType != null) {
            switch (gasType) {
                case REGULAR:
                    return mRegularPrice;
                case PLUS:
                    return mPremiumPrice;
                case MEDIUM:
                    return mMediumPrice;
                case DIESEL:
                    return mDieselPrice;
            }
        }
        return String.valueOf(0);
    }

    /**
     * A missing or unparsable price gives 0.
     */
    public float getPriceFloat(MainActivity.FuelType gasType) {
        // For example, "3.459" parses to 3.459f, while a null price throws NullPointerException
        // and "n/a" throws NumberFormatException, and both end in 0.
        try {
            if (gasType != null) {
                switch (gasType) {
                    case REGULAR:
                        return Float.parseFloat(mRegularPrice);
                    case PLUS:
                        return Float.parseFloat(mPremiumPrice);
                    case MEDIUM:
                        return Float.parseFloat(mMediumPrice);
                    case DIESEL:
                        return Float.parseFloat(mDieselPrice);
                }
            }
        } catch (NumberFormatException | NullPointerException nfe) {
            // missing or unparsable price counts as 0
        }
        return 0;

    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public int getDiesel() {
        return mDiesel;
    }

    public void setDiesel(int mDiesel) {
        this.mDiesel = mDiesel;
    }

    public long getStationId() {
        return mStationId;
    }

    public void setStationId(long stationId) {
        this.mStationId = stationId;
    }

    public double getStationLatitude() {
        return mStationLatitude;
    }

    public void setStationLatitude(double stationLatitude) {
        this.mStationLatitude = stationLatitude;
    }

    public double getStationLongitude() {
        return mStationLongitude;
    }

    public void setStationLongitude(double stationLongitude) {
        this.mStationLongitude = stationLongitude;
    }

    public String getStationName() {
        return mStationName;
    }

    public void setStationName(String stationName) {
        this.mStationName = stationName;
    }

    public String getRegion() {
        return mRegion;
    }


    public void setRegion(String mRegion) {
        this.mRegion = mRegion;
    }


    public String getCity() {
        return mCity;
    }

    public void setCity(String mCity) {
        this.mCity = mCity;
    }

    public String getDate() {
        return mDate;
    }

    public void setDate(String mDate) {
        this.mDate = mDate;
    }

    public String getDistance() {
        return mDistance;
    }

    public void setDistance(String mDistance) {
        this.mDistance = mDistance;
    }


    public String getmZip() {
        return mZip;
    }

    public void setmZip(String mZip) {
        this.mZip = mZip;
    }

    /**
     * Compares regular prices as numbers; a missing or unparsable price counts as 0.
     */
    @Override
    public int compareTo(GasStation another) {
        // For example, 3.10 against 2.95 gives a positive result, so an ascending sort puts the
        // cheaper station first. A station with no regular price counts as 0 and sorts ahead of
        // priced ones.
        return Float.compare(getPriceFloat(MainActivity.FuelType.REGULAR), another.getPriceFloat(MainActivity.FuelType.REGULAR));
    }


}
