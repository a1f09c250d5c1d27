/*
 * Holds the user's current country context in memory and writes itself out on every change. Each
 * setter assigns one field and then calls save, which hands the whole object to AppPreferences. As
 * a result, each single change costs a full save, and several changes in a row save several times.
 * Changing the contents of a returned map or list does not trigger a save, but passing it to its
 * setter again does.
 */
package com.global.foodpanda.android.data.models;

import com.global.foodpanda.android.data.models.configuration.ApiConfiguration;
import com.global.foodpanda.android.data.models.reverseGeocoding.ReverseResponse;

import com.global.foodpanda.android.data.models.events.LocalEvent;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppPreferences;

/**
 * What the app keeps about the chosen country: country, language, configuration, city, area and
 * address. Each setter stores the whole object (AppPreferences), so every screen reads the same.
 */
public class CountryLocalData {
    private Country country;
    private Language language;
    private ApiConfiguration configuration;
    private City city;
    private String cityName;
    private Area area;
    private boolean areaPending;
    private Address address;
    private boolean deliveryMode;
    private Coordinates location;
    private HashMap<String, String> session;
    private ReverseResponse reverseResponse;
    private ArrayList<LocalEvent> localEvents;

    public Country getCountry() {
        return country;
    }

    public void setCountry(Country country) {
        this.country = country;
        save();
    }

    public Language getLanguage() {
        return language;
    }

    public void setLanguage(Language language) {
        this.language = language;
        save();
    }

    public ApiConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * An alias of getConfiguration; both return the same field.
     */
    public ApiConfiguration getApiConfiguration() {
        return configuration;
    }

    public void setConfiguration(ApiConfiguration configuration) {
        this.configuration = configuration;
        save();
    }

    public City getCity() {
        return city;
    }

    /**
     * city and cityName are stored independently; setting one does not update the other.
     */
    public void setCity(City city) {
        this.city = city;
        save();
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
        save();
    }

    public ReverseResponse getReverseResponse() {
        return reverseResponse;
    }

    /**
     * The place found at the device's position.
     */
    public void setReverseResponse(ReverseResponse reverseResponse) {
        this.reverseResponse = reverseResponse;
        save();
    }

    public Area getArea() {
        return area;
    }

    /**
     * area, areaPending and address are saved independently; setting the area does not clear or
     * change the address.
     */
    public void setArea(Area area) {
        this.area = area;
        save();
    }

    public boolean isAreaPending() {
        return areaPending;
    }

    public void setAreaPending(boolean areaPending) {
        this.areaPending = areaPending;
        save();
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
        save();
    }

    public boolean isDeliveryMode() {
        return deliveryMode;
    }

    public void setDeliveryMode(boolean deliveryMode) {
        this.deliveryMode = deliveryMode;
        save();
    }

    /**
     * No setter in this class assigns location.
     */
    public Coordinates getLocation() {
        return location;
    }

    public HashMap<String, String> getSession() {
        return session;
    }

    public void setSession(HashMap<String, String> session) {
        this.session = session;
        save();
    }

    /**
     * The local events of the area's last vendor list.
     */
    public void setLocalEvents(ArrayList<LocalEvent> localEvents) {
        this.localEvents = localEvents;
        save();
    }

    public ArrayList<LocalEvent> getLocalEvents() {
        return localEvents;
    }

    /**
     * Because save runs after each assignment, the stored copy always includes the newest value of
     * the field just set.
     */
    private void save() {
        AppPreferences.getInstance().saveCountryLocalData(this);
    }
}
