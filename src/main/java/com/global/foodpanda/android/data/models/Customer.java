package com.global.foodpanda.android.data.models;

import java.util.TreeMap;

/**
 * The logged-in customer from /customers, kept by AppPreferences as the user.
 */
public class Customer {

    private String email;
    private String firstName;
    private String lastName;
    private boolean mobileVerified;

    public boolean isMobileVerified() {
        return mobileVerified;
    }

    /**
     * The customer's profile under the keys "email", "first_name" and "last_name".
     */
    public TreeMap<String, String> getProfile() {
        TreeMap<String, String> profile = new TreeMap<>();
        profile.put("email", email);
        profile.put("first_name", firstName);
        profile.put("last_name", lastName);
        return profile;
    }
}
