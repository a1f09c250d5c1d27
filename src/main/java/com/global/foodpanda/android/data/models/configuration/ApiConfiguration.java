/*
 * Read-only bag of one country's API settings: a push sender id, two symbols, a minute count and
 * on/off flags for features, screens and pickup mode. Nothing here sets or derives a value; each
 * getter returns its field unchanged. Any field never assigned keeps the Java default of false, 0
 * or null.
 */
package com.global.foodpanda.android.data.models.configuration;

/**
 * A country's configuration from the API: which features and screens it has.
 */
public class ApiConfiguration {
    private String pushSenderId;
    private boolean usesCoordinates;
    private boolean addressPageEnabled;
    private boolean chatEnabled;
    private boolean otherVendorsEnabled;
    private boolean featuredVendorsEnabled;
    private boolean servicesEnabled;
    private boolean pickupMode;
    private boolean enabled;
    /**
     * budgetSymbol and currencySymbol are stored and returned independently; neither falls back to
     * the other.
     */
    private String budgetSymbol;
    private String currencySymbol;
    private boolean expressGuarantee;
    /**
     * A whole number of minutes held as an int; no unit conversion is done here.
     */
    private int groupMinutes;
    private boolean groupedVendorsEnabled;
    private boolean customizedGroupEnabled;
    private boolean favoritesEnabled;

    public String getPushSenderId() {
        return pushSenderId;
    }

    /**
     * The getter is named usesCoordinates rather than with an is prefix, unlike the other flags.
     */
    public boolean usesCoordinates() {
        return usesCoordinates;
    }

    public boolean isAddressPageEnabled() {
        return addressPageEnabled;
    }

    public boolean isChatEnabled() {
        return chatEnabled;
    }

    public boolean isOtherVendorsEnabled() {
        return otherVendorsEnabled;
    }

    public boolean isFeaturedVendorsEnabled() {
        return featuredVendorsEnabled;
    }

    public boolean isServicesEnabled() {
        return servicesEnabled;
    }

    public boolean isPickupMode() {
        return pickupMode;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getBudgetSymbol() {
        return budgetSymbol;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public boolean hasExpressGuarantee() {
        return expressGuarantee;
    }

    public int getGroupMinutes() {
        return groupMinutes;
    }

    public boolean isGroupedVendorsEnabled() {
        return groupedVendorsEnabled;
    }

    public boolean isCustomizedGroupEnabled() {
        return customizedGroupEnabled;
    }

    public boolean isFavoritesEnabled() {
        return favoritesEnabled;
    }
}
