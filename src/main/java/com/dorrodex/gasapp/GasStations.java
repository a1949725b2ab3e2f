/*
 * Top-level object that ElroyApiv2.getGasStations parses a radius reply into. It holds the status
 * block, the geo location of the query and the list of stations. The plain accessors pass these
 * objects through without copying.
 */
package com.dorrodex.gasapp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GasStations {


    @SerializedName("status")
    private GasRequestStatus mGasRequestStatus;


    @SerializedName("geoLocation")
    private GasStationsGeoLocation mGasGeoLocation;

    /**
     * Stays null if the "stations" key is absent; the list is handed out as is.
     */
    @SerializedName("stations")
    private List<GasStation> mGasStationsList;


    public GasRequestStatus getGasRequestStatus() {
        return mGasRequestStatus;
    }

    public void setGasRequestStatus(GasRequestStatus gasRequestStatus) {
        this.mGasRequestStatus = gasRequestStatus;
    }

    public GasStationsGeoLocation getGasGeoLocation() {
        return mGasGeoLocation;
    }

    public void setGasGeoLocation(GasStationsGeoLocation gasGeoLocation) {
        this.mGasGeoLocation = gasGeoLocation;
    }

    public List<GasStation> getGasStationsList() {
        return mGasStationsList;
    }

    public void setGasStationsList(List<GasStation> gasStationsList) {
        this.mGasStationsList = gasStationsList;
    }


}
