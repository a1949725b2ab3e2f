/*
 * Sends gas station requests through one Volley queue and builds HTTP URIs. getInstance creates
 * the shared instance on first use, using double-checked locking on the class, and later calls
 * return that same object. getGasStations appends a radius to a fixed base URL and path, then
 * queues a GsonRequest. That request parses the reply into GasStations and hands it to the success
 * or error listener. buildUrl is static and does not touch the queue.
 */
package com.dorrodex.gasapp;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.dorrodex.gasapp.requests.GsonRequest;

import java.util.List;

public class ElroyApiv2 {
    public static final String API_URL = "api.example";

    private final String LOCU_URL = "api.locu.com";
    private final String GAS_API_PRODUCTION_URL = "http://api.mygasfeed.com/";

    private final String GET_GAS_STATIONS_PATH = "stations/radius/";
    private final String GET_GAS_STATION_DETAILS_PATH = "stations/details/";


    private final RequestQueue volleyQueue;

    private static ElroyApiv2 instance;

    public static ElroyApiv2  getInstance(Context context) {
        if (instance == null) {
            synchronized (ElroyApiv2.class) {
                if (instance == null) {
                    instance = new ElroyApiv2(context);
                }
            }
        }
        return instance;
    }

    /**
     * One queue per instance, made from the given Context; requests from getGasStations run on it.
     */
    public ElroyApiv2(Context context) {
        this.volleyQueue = Volley.newRequestQueue(context);
    }


    public void getGasStations(String radius, Response.Listener<GasStations> onCompleteCallback,
                               Response.ErrorListener onError) {
        String url = GAS_API_PRODUCTION_URL + GET_GAS_STATIONS_PATH + radius;
        GsonRequest<GasStations> gasStationRequest = new GsonRequest<>(url, GasStations.class,
                onCompleteCallback, onError);
        volleyQueue.add(gasStationRequest);
    }


    /**
     * Query pairs are appended in list order and each side goes through toString, so a null first
     * or second throws; a null list adds no query.
     */
    public static Uri buildUrl(String URL, String path, List<Pair> parameters) {

        Uri.Builder builder = new Uri.Builder();
        builder.scheme("http");
        builder.authority(URL);
        builder.path(path);

        if (parameters != null)
            for (Pair pair : parameters) {
                builder.appendQueryParameter(pair.first.toString(), pair.second.toString());
            }
        return builder.build();

    }

}
