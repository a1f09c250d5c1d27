package com.global.foodpanda.android.activities;

/**
 * Holds the extra key under which a deep link travels to the login screen.
 */
public class DeepLinkActivity {
    public static final String EXTRA_DEEP_LINK = "deep_link";
}
