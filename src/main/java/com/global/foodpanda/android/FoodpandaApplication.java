package com.global.foodpanda.android;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;

import unnamed.AppStateMonitor;
import unnamed.FooterInfo;

/**
 * The application. Holds the process-wide context and the brand and screen values other
 * classes read statically.
 */
public class FoodpandaApplication extends Application {

    private static FoodpandaApplication instance;
    private static String brand = "foodpanda";
    private static String screenBackward;
    private static Bundle pendingDeepLink;
    private static boolean searchReloadPending;
    private static FooterInfo selectedFooterInfo;
    private final AppStateMonitor stateMonitor = new AppStateMonitor();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(stateMonitor);
        // Starts Adjust for AdjustTracker's events; AppStateMonitor passes on resume and pause.
        Adjust.onCreate(new AdjustConfig(this, getString(R.string.adjust_app_token), AdjustConfig.ENVIRONMENT_SANDBOX));
    }

    public AppStateMonitor getStateMonitor() {
        return stateMonitor;
    }

    public static FoodpandaApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    /**
     * The API server's address: the api_host setting, or the api.host system property when set.
     */
    public static String getConfigBaseUrl() {
        String host = System.getProperty("api.host");
        if (host == null || host.length() == 0) {
            host = instance.getString(R.string.api_host);
        }
        return host;
    }

    public static String getPaymentType() {
        return "online";
    }

    public static String getBrand() {
        return brand;
    }

    public static void setBrand(String value) {
        brand = value;
    }

    public static void setAppBrand(String value) {
        brand = value;
    }

    public static String getScreenBackward() {
        return screenBackward;
    }

    public static void setScreenBackward(String value) {
        screenBackward = value;
    }

    public static Bundle getPendingDeepLink() {
        return pendingDeepLink;
    }

    public static void setPendingDeepLink(Bundle extras) {
        pendingDeepLink = extras;
    }

    public static boolean isDeepLinkLaunch() {
        return pendingDeepLink != null;
    }

    public static boolean isSearchReloadPending() {
        return searchReloadPending;
    }

    public static void setSearchReloadPending(boolean value) {
        searchReloadPending = value;
    }

    /**
     * The service chosen on the services screen; the vendor list shows its name. Null when none.
     */
    public static FooterInfo getFooterInfo() {
        return selectedFooterInfo;
    }

    public static void setSelectedFooterInfo(FooterInfo footerInfo) {
        selectedFooterInfo = footerInfo;
    }
}
