/*
 * A delivery area with a name, zip code, external id and centre latitude/longitude. The
 * sectionHeader factory also uses it as a list header row, which has only a name and the header
 * flag. It travels as a Parcelable. equals compares the id, the header flag and the name, while
 * hashCode uses only the id; this stays consistent because equal areas always share an id.
 */
package com.global.foodpanda.android.data.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A delivery area of a city, with its centre point.
 */
public class Area implements Parcelable {
    private int id;
    private String name;
    private String zipCode;
    private String externalId;
    private double latitude;
    private double longitude;
    private boolean sectionHeader;

    private Area() {
    }

    /**
     * A letter row of a sorted area list.
     */
    public static Area sectionHeader(String letter) {
        // In a header row, id stays 0, zip code and external id stay null, and the coordinates
        // stay 0.
        Area header = new Area();
        header.name = letter;
        header.sectionHeader = true;
        return header;
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them, or every later field
     * shifts. The boolean travels as one byte, and any non-zero byte reads as true.
     */
    protected Area(Parcel in) {
        id = in.readInt();
        name = in.readString();
        zipCode = in.readString();
        externalId = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        sectionHeader = in.readByte() != 0;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getExternalId() {
        return externalId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * These return the same values as getLatitude and getLongitude under shorter names.
     */
    public double getLat() {
        return latitude;
    }

    public double getLng() {
        return longitude;
    }

    public boolean isSectionHeader() {
        return sectionHeader;
    }

    @Override
    public boolean equals(Object o) {
        // The name is part of equality so header rows, which all have id 0, differ by their
        // letter. TextUtils.equals treats two null names as equal.
        return o instanceof Area && ((Area) o).id == id && ((Area) o).sectionHeader == sectionHeader
                && android.text.TextUtils.equals(((Area) o).name, name);
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(zipCode);
        dest.writeString(externalId);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeByte((byte) (sectionHeader ? 1 : 0));
    }

    public static final Creator<Area> CREATOR = new Creator<Area>() {
        @Override
        public Area createFromParcel(Parcel in) {
            return new Area(in);
        }

        @Override
        public Area[] newArray(int size) {
            return new Area[size];
        }
    };
}
