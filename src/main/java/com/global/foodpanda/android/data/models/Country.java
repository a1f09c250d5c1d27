/*
 * A served country with a code, name, currency code, flag URL and language list. Its identity is
 * the code alone: equals uses TextUtils.equals, so two countries with null codes are equal, and
 * hashCode returns 0 for a null code to match. getImageUrl returns the same flag URL as
 * getFlagUrl.
 */
package com.global.foodpanda.android.data.models;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * A country the app serves, with its languages. Pickers show toString(), the name.
 */
public class Country {
    private String code;
    private String name;
    private String currencyCode;
    private String flagUrl;
    private ArrayList<Language> languages;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getFlagUrl() {
        return flagUrl;
    }

    public String getImageUrl() {
        return flagUrl;
    }

    public ArrayList<Language> getLanguages() {
        return languages;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Country && TextUtils.equals(code, ((Country) o).code);
    }

    @Override
    public int hashCode() {
        return code == null ? 0 : code.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
