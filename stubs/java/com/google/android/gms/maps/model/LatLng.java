package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' LatLng, which can't be had here (the maps library needs AndroidX).
 * Only the members the app calls.
 */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
