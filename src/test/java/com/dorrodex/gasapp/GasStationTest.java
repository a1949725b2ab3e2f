/*
 * Builds GasStation objects from JSON with Gson and checks the price lookup for each FuelType and
 * the ordering PriceComparator gives for a chosen fuel.
 */
package com.dorrodex.gasapp;

import static org.junit.Assert.assertEquals;

import com.dorrodex.gasapp.MainActivity.FuelType;
import com.dorrodex.gasapp.comparator.PriceComparator;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class GasStationTest {

    private static GasStation station(String json) {
        return new Gson().fromJson(json, GasStation.class);
    }

    @Test
    public void readsThePriceOfEachFuelType() {
        GasStation station = station("{\"reg_price\":\"3.49\",\"mid_price\":\"3.79\",\"pre_price\":\"4.09\",\"diesel_price\":\"N/A\"}");
        assertEquals("3.49", station.getPrice(FuelType.REGULAR));
        assertEquals("3.79", station.getPrice(FuelType.MEDIUM));
        assertEquals("4.09", station.getPrice(FuelType.PLUS));
        assertEquals("N/A", station.getPrice(FuelType.DIESEL));
        // A null fuel type gives the string "0" rather than an exception.
        assertEquals("0", station.getPrice(null));
        assertEquals(4.09f, station.getPriceFloat(FuelType.PLUS), 0);
        // A price that does not parse, such as "N/A", reads as 0 as a float, and so does a missing
        // price in the next line.
        assertEquals(0, station.getPriceFloat(FuelType.DIESEL), 0);
        assertEquals(0, station("{}").getPriceFloat(FuelType.REGULAR), 0);
    }

    @Test
    public void sortsByThePriceOfTheChosenFuel() {
        List<GasStation> stations = new ArrayList<>(List.of(
                station("{\"id\":1,\"reg_price\":\"10.00\",\"diesel_price\":\"3.10\"}"),
                station("{\"id\":2,\"reg_price\":\"9.99\",\"diesel_price\":\"3.20\"}"),
                station("{\"id\":3,\"reg_price\":\"N/A\",\"diesel_price\":\"3.00\"}")));
        stations.sort(new PriceComparator(FuelType.REGULAR));
        // Station 3 has no regular price and sorts first. Then 9.99 comes before 10.00, so the
        // comparison is numeric; compared as text, "10.00" would come before "9.99".
        assertEquals(List.of(3L, 2L, 1L), stations.stream().map(GasStation::getStationId).toList());
        stations.sort(new PriceComparator(FuelType.DIESEL));
        // Diesel prices 3.00, 3.10 and 3.20 give the order 3, 1, 2, so only the chosen fuel's
        // price decides the order.
        assertEquals(List.of(3L, 1L, 2L), stations.stream().map(GasStation::getStationId).toList());
    }
}
