package com.lc.linetrip.model;

/**
 * A point given as longitude and latitude, as Utils.a2bdAMap returns it.
 */
public class LngLat {
    private double longitude;
    private double latitude;

    public LngLat(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
