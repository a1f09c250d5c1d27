package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' CameraPosition, which can't be had here (the maps library needs
 * AndroidX). Only the members the app calls.
 */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static CameraPosition fromLatLngZoom(LatLng target, float zoom) {
        return new CameraPosition(target, zoom);
    }
}
