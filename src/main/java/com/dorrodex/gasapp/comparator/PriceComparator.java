package com.dorrodex.gasapp.comparator;

import com.dorrodex.gasapp.GasStation;
import com.dorrodex.gasapp.MainActivity;

import java.util.Comparator;

public class PriceComparator implements Comparator<GasStation> {

    private MainActivity.FuelType type;

    //Pass in the FuelType to return sorted array in terms of that type
    public PriceComparator(MainActivity.FuelType type){
        this.type = type;
    }

    @Override
    public int compare(GasStation lhs, GasStation rhs) {
        // Orders stations by ascending price for the chosen fuel type; equal prices compare as 0,
        // so a stable sort keeps their input order.
        return lhs.getPriceFloat(type) < rhs.getPriceFloat(type) ? -1 :
                (lhs.getPriceFloat(type) > rhs.getPriceFloat(type) ? 1 : 0);
    }
}
