/*
 * Drives the activity through Robolectric against a local feed server and reads the rows back as
 * text, for a fixed location. Each test sets a cached GPS fix, launches the activity and waits on
 * the main looper until rows or a toast appear. It covers the sort order, the closest and cheapest
 * marks, switching fuel, and each message path: no fix, no stations, a feed error status and a
 * dead server.
 */
package com.dorrodex.gasapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import feed.FeedStub;

/**
 * Starts MainActivity as the launcher would, against the feed stand-in in stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Started fresh before each test and stopped after it; one test also stops it early to force a
     * connection failure.
     */
    private HttpServer feed;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // FeedStub.start points the JVM's HTTP proxy at the local server, so the app's feed
        // requests reach it.
        feed = FeedStub.start("stubs/stations.json");
        app = RuntimeEnvironment.getApplication();
        // With the permission already granted, loadStations skips the permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        feed.stop(0);
    }

    /**
     * Sets the cached fix of the GPS provider, which loadStations reads through
     * getLastKnownLocation.
     */
    private void setLocation(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    private MainActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms that the manifest's launcher entry is MainActivity before building it from that
        // intent.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs the activity through create, start and resume and makes it visible, so the
        // spinner can report its first selection.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Polls up to 400 times 25 ms, about ten seconds, idling the main looper each round so
     * Volley's delivery to the listeners runs. A timeout does not fail here; the assertions after
     * it do.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Each row as "name|address|price|fuel|distance|badge|background", badge being the mark that
     * shows and background whether the row has the odd rows' colours.
     */
    private static List<String> rows(MainActivity activity) {
        ListView list = activity.findViewById(R.id.station_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing a null convertView makes the adapter build a new row for each position.
            View row = list.getAdapter().getView(i, null, list);
            String badge = "";
            for (int mark : new int[]{R.id.station_mark_question, R.id.station_mark_dollar, R.id.station_mark_star}) {
                if (row.findViewById(mark).getVisibility() == View.VISIBLE) {
                    badge += ((TextView) row.findViewById(mark)).getText();
                }
            }
            rows.add(text(row, R.id.station_name) + "|" + text(row, R.id.station_addres) + "|"
                    + text(row, R.id.gas_price) + "|" + text(row, R.id.gas_type) + "|"
                    + text(row, R.id.station_distance) + "|" + badge + "|"
                    + (shadowOf(row.findViewById(R.id.gas_price).getBackground()).getCreatedFromResId()
                    == R.drawable.gas_text_odd_background ? "odd" : "even"));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsStationsCheapestFirst() throws Exception {
        setLocation(39.8017, -89.6436);
        MainActivity activity = launch();
        waitFor(() -> !rows(activity).isEmpty());
        List<String> rows = rows(activity);
        rows.forEach(System.out::println);
        // The N/A row comes first. The $ mark goes to the first priced row and the ? mark to the
        // 0.00 m row, and the backgrounds alternate by position.
        assertEquals(List.of(
                "Capitol Petro|900 Capitol Ave|$N/A|reg|1.62 m||even",
                "Lincoln Gas|400 Lincoln Ave|$3.29|reg|0.79 m|$|odd",
                "Lakeside Stop|77 Lake Dr|$3.39|reg|3.70 m||even",
                "Corner Fuel|12 Main St|$3.49|reg|0.00 m|?|odd"), rows);
    }

    @Test
    public void switchesFuelType() throws Exception {
        setLocation(39.8017, -89.6436);
        MainActivity activity = launch();
        waitFor(() -> !rows(activity).isEmpty());
        ((Spinner) activity.findViewById(R.id.fuel_type)).setSelection(MainActivity.FuelType.DIESEL.ordinal());
        // Waits until the diesel reply has replaced the regular rows.
        waitFor(() -> rows(activity).get(0).contains("diesel"));
        // For diesel, Corner Fuel is both closest and cheapest, and it shows the star instead of
        // the question or dollar mark.
        assertEquals(List.of(
                "Lincoln Gas|400 Lincoln Ave|$N/A|diesel|0.79 m||even",
                "Corner Fuel|12 Main St|$3.59|diesel|0.00 m|*|odd",
                "Lakeside Stop|77 Lake Dr|$3.69|diesel|3.70 m||even",
                "Capitol Petro|900 Capitol Ave|$3.79|diesel|1.62 m||odd"), rows(activity));
    }

    private String messageOnLaunch() throws Exception {
        // The toast record is cleared so that a toast from an earlier launch is not read as this
        // one's.
        ShadowToast.reset();
        MainActivity activity = launch();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(0, rows(activity).size());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void showsMessageWhenNothingToShow() throws Exception {
        // No fix has been set yet, so the launch ends with no_location.
        assertEquals(app.getString(R.string.no_location), messageOnLaunch());
        setLocation(0, 0);
        // No station in the data lies within five miles of 0, 0, so the feed returns an empty
        // list.
        assertEquals(app.getString(R.string.no_stations), messageOnLaunch());
        // The feed can't read a path without coordinates and says so in its status block.
        setLocation(Double.NaN, Double.NaN);
        assertEquals(app.getString(R.string.feed_error,
                "Unknown request: /stations/radius/NaN/NaN/5/reg/distance/YOUR_GAS_API_KEY.json"), messageOnLaunch());
        feed.stop(0);
        setLocation(39.8017, -89.6436);
        // The message is only checked for its start, because the error's text may carry more after
        // the class name.
        assertTrue(messageOnLaunch().startsWith(app.getString(R.string.feed_error, "com.android.volley.NoConnectionError")));
    }
}
