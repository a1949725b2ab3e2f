/*
 * Checks that ElroyApiv2.buildUrl appends the path to the base URL and adds each pair as a query
 * parameter with its value encoded, so a space becomes %20. It also checks that a null pair list
 * adds no query at all.
 */
package com.dorrodex.gasapp;

import static org.junit.Assert.assertEquals;

import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ElroyApiv2Test {

    @Test
    public void buildsHttpUrls() {
        assertEquals("http://api.example/stations/radius?lat=39.8&name=Corner%20Fuel",
                ElroyApiv2.buildUrl(ElroyApiv2.API_URL, "stations/radius",
                        List.of(new Pair("lat", 39.8), new Pair("name", "Corner Fuel"))).toString());
        assertEquals("http://api.example/stations", ElroyApiv2.buildUrl(ElroyApiv2.API_URL, "stations", null).toString());
    }
}
