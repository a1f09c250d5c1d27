/*
 * A city with an id, a name and a top-city flag that travels as a Parcelable. The parcel
 * constructor reads id, name and flag in the order writeToParcel writes them, the flag as one
 * byte. equals and hashCode use only the id, so two City objects with the same id but different
 * names count as the same city in sets and maps.
 */
package com.global.foodpanda.android.data.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A city of the selected country. Pickers show toString(), the name.
 */
public class City implements Parcelable {
    private int id;
    private String name;
    private boolean topCity;

    protected City(Parcel in) {
        id = in.readInt();
        name = in.readString();
        topCity = in.readByte() != 0;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isTopCity() {
        return topCity;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof City && ((City) o).id == id;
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
        dest.writeByte((byte) (topCity ? 1 : 0));
    }

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };
}
