/*
 * A process-wide key-value store backed by one private SharedPreferences file. Models are saved
 * there as JSON through ApiClient's Gson, and most static accessors reach the file through
 * getInstance. The country data is read from the file once and then kept in memory. Every screen
 * gets that same object, and the other values are read from the file on each call. OAuth tokens
 * are stored under a key the caller chooses, while the login state itself is asked of
 * SessionManager.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.global.foodpanda.android.FoodpandaApplication;
import com.global.foodpanda.android.data.models.Address;
import com.global.foodpanda.android.data.models.Area;
import com.global.foodpanda.android.data.models.CountryLocalData;
import com.global.foodpanda.android.data.models.Customer;
import com.global.foodpanda.android.data.models.OAuthData;
import com.global.foodpanda.android.data.models.checkout.LastOrder;
import com.global.foodpanda.android.data.models.events.LocalEvent;
import com.global.foodpanda.android.data.models.configuration.ApiConfiguration;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The app's one store, kept in SharedPreferences as JSON (ApiClient's Gson). The country data
 * object is loaded once and saved whole by its setters, so all screens share it.
 */
public class AppPreferences {
    private static final String PREFS = "app_preferences";
    private static final String KEY_COUNTRY_DATA = "country_local_data";
    /**
     * Replaced by getInstance whenever the application context differs. A caller holding an older
     * instance still reads the same file, but through a separate country-data cache and pending
     * message.
     */
    private static AppPreferences instance;

    private final Context context;
    private final SharedPreferences prefs;
    /**
     * Null until the first getCountryLocalData call. After that, the same object is returned to
     * every caller, so a change made through its setters is seen everywhere without reloading.
     */
    private CountryLocalData countryData;
    /**
     * Held only in memory: it is never written to the file, and it is gone once the instance is
     * replaced.
     */
    private String pendingMessage;

    protected AppPreferences(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * One instance per application object (a new one when the application is new).
     */
    public static AppPreferences getInstance() {
        Context app = FoodpandaApplication.getAppContext();
        // The check is by identity, so a new application object always gets a fresh instance
        // rather than one bound to a stale context.
        if (instance == null || instance.context != app) {
            instance = new AppPreferences(app);
        }
        return instance;
    }

    public static CountryLocalData getCountryLocalData() {
        AppPreferences preferences = getInstance();
        if (preferences.countryData == null) {
            String json = preferences.prefs.getString(KEY_COUNTRY_DATA, null);
            preferences.countryData = json == null ? null : ApiClient.getGson().fromJson(json, CountryLocalData.class);
            // No stored JSON, or JSON that parses to null, yields an empty CountryLocalData.
            // Callers therefore never receive null from here.
            if (preferences.countryData == null) {
                preferences.countryData = new CountryLocalData();
            }
        }
        return preferences.countryData;
    }

    /**
     * This and the next two accessors return the very same cached object as getCountryLocalData.
     */
    public static CountryLocalData getCountryData() {
        return getCountryLocalData();
    }

    public static CountryLocalData getLocaleSettings() {
        return getCountryLocalData();
    }

    public static CountryLocalData getLocation() {
        return getCountryLocalData();
    }

    public void saveCountryLocalData(CountryLocalData data) {
        // The cache is set before the write, so readers in this process see the new data at once.
        // apply() writes the file in the background.
        countryData = data;
        prefs.edit().putString(KEY_COUNTRY_DATA, ApiClient.getGson().toJson(data)).apply();
    }

    public ApiConfiguration getConfiguration() {
        return getCountryLocalData().getConfiguration();
    }

    public ApiConfiguration getConfig() {
        return getConfiguration();
    }

    public ApiConfiguration getCountryConfig() {
        return getConfiguration();
    }

    public ArrayList<LocalEvent> getLocalEvents() {
        return getCountryLocalData().getLocalEvents();
    }

    public Area getArea() {
        return getCountryLocalData().getArea();
    }

    public static Address getSavedAddress() {
        return getCountryLocalData().getAddress();
    }

    public static void setAddress(Address address) {
        getCountryLocalData().setAddress(address);
    }

    /**
     * The key of the API the app talks to: the stored country and language.
     */
    public static String getApiKey() {
        CountryLocalData data = getCountryLocalData();
        if (data.getCountry() == null) {
            return null;
        }
        // A country code "sg" with language "en" gives "sg_en". With no language the result is
        // just "sg", and with no country it is null.
        return data.getCountry().getCode() + (data.getLanguage() == null ? "" : "_" + data.getLanguage().getCode());
    }

    public String getPendingMessage() {
        return pendingMessage;
    }

    public void setPendingMessage(String message) {
        pendingMessage = message;
    }

    public static void clearPendingMessage() {
        getInstance().pendingMessage = null;
    }

    /**
     * The deep link kept by FoodpandaApplication.setPendingDeepLink, as a flat map of strings.
     */
    public static HashMap<String, String> getPendingDeepLink() {
        Bundle extras = FoodpandaApplication.getPendingDeepLink();
        if (extras == null) {
            return null;
        }
        HashMap<String, String> map = new HashMap<>();
        for (String key : extras.keySet()) {
            // Each extra becomes its toString() text, so an Integer 5 becomes "5". A null value is
            // kept as a null entry.
            Object value = extras.get(key);
            map.put(key, value == null ? null : value.toString());
        }
        return map;
    }

    public static OAuthData loadOAuthData(String key) {
        // ApiConfig.getOAuthStorageKey passes "oauth_" plus the country code, so each country
        // keeps its own tokens.
        String json = getInstance().prefs.getString(key, null);
        return json == null ? null : ApiClient.getGson().fromJson(json, OAuthData.class);
    }

    public static void saveOAuthData(String key, OAuthData data) {
        // Putting a null string removes the key, so a later loadOAuthData with that key returns
        // null.
        getInstance().prefs.edit().putString(key, data == null ? null : ApiClient.getGson().toJson(data)).apply();
    }

    public static Customer getUser() {
        String json = getInstance().prefs.getString("user", null);
        return json == null ? null : ApiClient.getGson().fromJson(json, Customer.class);
    }

    public static void setUser(Customer user) {
        getInstance().prefs.edit().putString("user", user == null ? null : ApiClient.getGson().toJson(user)).apply();
    }

    public static boolean isLoggedIn() {
        // Login is judged by the token SessionManager holds, not by whether a user is stored.
        OAuthData data = SessionManager.getOAuthData();
        return data != null && data.getAccessToken() != null;
    }

    /**
     * Forgets the customer: tokens, address.
     */
    public static void clearSession() {
        SessionManager.setOAuthData(null);
        // Clears the address on the shared cached object, so AddressConfirmation.isConfirmed turns
        // false immediately.
        getCountryLocalData().setAddress(null);
    }

    /**
     * The order placed last, while it is on its way; null when there is none.
     */
    public static LastOrder getLastOrder() {
        String json = getInstance().prefs.getString("last_order", null);
        return json == null ? null : ApiClient.getGson().fromJson(json, LastOrder.class);
    }

    public static void setLastOrder(LastOrder order) {
        getInstance().prefs.edit().putString("last_order", order == null ? null : ApiClient.getGson().toJson(order)).apply();
    }

    /**
     * Whether the home screen may offer the active order button; no setting hides it.
     */
    public static boolean canShowActiveOrder() {
        return true;
    }

    public String getCustomerId() {
        return prefs.getString("customer_id", null);
    }

    public static String getFacebookId() {
        return getInstance().prefs.getString("facebook_id", null);
    }

    public static long getLastSessionTime() {
        // Returns 0 until a time has first been stored.
        return getInstance().prefs.getLong("last_session_time", 0);
    }

    public static void setLastSessionTime(long time) {
        getInstance().prefs.edit().putLong("last_session_time", time).apply();
    }

    public static int getSessionCount() {
        return getInstance().prefs.getInt("session_count", 0);
    }

    public static void setSessionCount(int count) {
        getInstance().prefs.edit().putInt("session_count", count).apply();
    }

    public static int getTransactionCount() {
        return getInstance().prefs.getInt("transaction_count", 0);
    }
}
