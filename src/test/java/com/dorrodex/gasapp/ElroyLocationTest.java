/*
 * Reads ElroyLocation from JSON with Gson and checks that the type string maps onto its ElroyType
 * constant. It also checks that toString adds count and toStringAll adds count_all in parentheses
 * after the name.
 */
package com.dorrodex.gasapp;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

public class ElroyLocationTest {

    @Test
    public void showsNameWithCount() {
        ElroyLocation cafe = new Gson().fromJson(
                "{\"location_id\":4,\"type\":\"restaurant\",\"name\":\"Cafe\",\"count\":\"3\",\"count_all\":\"12\"}",
                ElroyLocation.class);
        assertEquals(ElroyType.restaurant, cafe.getType());
        assertEquals("Cafe (3)", cafe.toString());
        assertEquals("Cafe (12)", cafe.toStringAll());

        // With count empty and count_all absent, both methods give the bare name.
        ElroyLocation flyer = new Gson().fromJson("{\"type\":\"circular\",\"name\":\"Flyer\",\"count\":\"\"}",
                ElroyLocation.class);
        assertEquals(ElroyType.circular, flyer.getType());
        assertEquals("Flyer", flyer.toString());
        assertEquals("Flyer", flyer.toStringAll());
    }
}
