/*
 * Lists the gas stations within five miles of the phone's last known location for one fuel type,
 * with the cheapest priced station first. Picking a fuel in the spinner calls loadStations. It
 * checks the location permission, reads a cached fix, builds the feed path and asks ElroyApiv2 for
 * the stations. A reply goes to showStations, which flags the closest and cheapest stations, sorts
 * them and hands them to the shared GasAdapter. Any failure goes to showMessage, which shows a
 * toast and empties the list. After the permission prompt, onRequestPermissionsResult calls
 * loadStations again with the fuel the spinner currently shows.
 */
package com.dorrodex.gasapp;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorrodex.gasapp.comparator.PriceComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The start: lists the stations around the phone's last known location for one fuel type,
 * cheapest first.
 */
public class MainActivity extends Activity {

    /**
     * The spinner lists these constants in declaration order, so a constant's ordinal is its
     * spinner position. Each id becomes the fuel segment of the feed path.
     */
    public enum FuelType {
        REGULAR("reg"),
        MEDIUM("mid"),
        PLUS("pre"),
        DIESEL("diesel");

        private final String mId;

        FuelType(String id) {
            mId = id;
        }

        /**
         * The feed's fuel id.
         */
        public String getId() {
            return mId;
        }
    }

    /**
     * The search radius in miles, written as an integer into the feed path.
     */
    private static final int MILES = 5;
    /**
     * Only one permission request is ever made, and onRequestPermissionsResult does not compare
     * request codes.
     */
    private static final int LOCATION_REQUEST = 1;

    private GasAdapter mAdapter;
    private Spinner mFuelTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The list starts empty with REGULAR until the spinner reports a fuel and stations arrive.
        mAdapter = new GasAdapter(this, new ArrayList<GasStation>(), FuelType.REGULAR);
        ((ListView) findViewById(R.id.station_list)).setAdapter(mAdapter);
        mFuelTypes = (Spinner) findViewById(R.id.fuel_type);
        // ArrayAdapter labels each item by toString, which here is the enum constant's name.
        mFuelTypes.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                FuelType.values()));
        mFuelTypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The item is the FuelType itself, because the spinner's adapter holds the enum
                // values.
                loadStations((FuelType) parent.getItemAtPosition(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults is empty when the prompt is dismissed without an answer, so that case
        // counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The fuel from the call that asked for permission is not kept, so the spinner's
            // current selection is used instead.
            loadStations((FuelType) mFuelTypes.getSelectedItem());
        } else {
            showMessage(getString(R.string.no_location), (FuelType) mFuelTypes.getSelectedItem());
        }
    }

    private void loadStations(final FuelType type) {
        // Without permission the method asks for it and stops; onRequestPermissionsResult starts
        // the load again.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_REQUEST);
            return;
        }
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Location location = null;
        // The first enabled provider that has a cached fix wins; the loop still visits later
        // providers but ignores them. No fresh fix is requested.
        for (String provider : manager.getProviders(true)) {
            if (location == null) {
                location = manager.getLastKnownLocation(provider);
            }
        }
        if (location == null) {
            showMessage(getString(R.string.no_location), type);
            return;
        }
        // Locale.US keeps the decimal point a dot, and %f writes six decimals. For example,
        // 39.8017, -89.6436 and REGULAR give "39.801700/-89.643600/5/reg/distance/<key>.json". The
        // distance sort segment is what the closest-station step below depends on.
        String radius = String.format(Locale.US, "%f/%f/%d/%s/distance/%s.json",
                location.getLatitude(), location.getLongitude(), MILES, type.getId(),
                Constants.GAS_PROD_API_KEY);
        // The listeners capture type, so a reply is shown with the fuel it was requested for, even
        // if the spinner has changed since.
        ElroyApiv2.getInstance(getApplicationContext()).getGasStations(radius,
                new Response.Listener<GasStations>() {
                    @Override
                    public void onResponse(GasStations response) {
                        showStations(response, type);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showMessage(getString(R.string.feed_error, error.toString()), type);
                    }
                });
    }

    private void showStations(GasStations response, FuelType type) {
        GasRequestStatus status = response.getGasRequestStatus();
        // Any status error other than "NO" counts as a feed failure; a reply with no status block
        // is accepted.
        if (status != null && !"NO".equals(status.getError())) {
            showMessage(getString(R.string.feed_error, status.getMessage()), type);
            return;
        }
        List<GasStation> stations = response.getGasStationsList();
        if (stations == null || stations.isEmpty()) {
            showMessage(getString(R.string.no_stations), type);
            return;
        }
        // The feed sorts by distance, so the first station is the closest.
        stations.get(0).setClosest(true);
        // The closest flag must be set before this sort reorders the list. Collections.sort is
        // stable, so stations with equal prices keep their distance order.
        Collections.sort(stations, new PriceComparator(type));
        // Stations without a usable price read as 0 and can sort ahead of priced ones. The loop
        // therefore flags the first station with a positive price, such as $3.29 behind an N/A
        // row.
        for (GasStation station : stations) {
            if (station.getPriceFloat(type) > 0) {
                station.setCheapest(true);
                break;
            }
        }
        mAdapter.setList(stations, type);
    }

    private void showMessage(String message, FuelType type) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        // Clearing the list keeps stations from an earlier fuel or location from staying on screen
        // under the error.
        mAdapter.setList(new ArrayList<GasStation>(), type);
    }
}
