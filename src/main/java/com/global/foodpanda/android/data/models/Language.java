/*
 * Read-only language record whose identity is its numeric id and whose text form is its name.
 */
package com.global.foodpanda.android.data.models;

/**
 * One of a country's languages.
 */
public class Language {
    private int id;
    private String code;
    private String name;

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        // Only id is compared, so two languages with the same id but a different code or name are
        // equal; hashCode returns id to match.
        return o instanceof Language && ((Language) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
