package com.google.android.gms.maps.model;

import unnamed.MarkerIcon;

/**
 * Stand-in for Google Maps' MarkerOptions, which can't be had here (the maps library needs
 * AndroidX). Only the members the app calls.
 */
public final class MarkerOptions {
    private LatLng position;
    private MarkerIcon icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(MarkerIcon icon) {
        this.icon = icon;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public MarkerIcon getIcon() {
        return icon;
    }
}
