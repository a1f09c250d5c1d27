/*
 * Holds the customer's access and refresh tokens and an expiry value; the no-argument constructor
 * leaves every field at its default of null or zero.
 */
package com.global.foodpanda.android.data.models;

/**
 * The customer's OAuth tokens, stored by SessionManager.
 */
public class OAuthData {
    private String accessToken;
    private String refreshToken;
    private long expiresIn;

    public OAuthData() {
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
