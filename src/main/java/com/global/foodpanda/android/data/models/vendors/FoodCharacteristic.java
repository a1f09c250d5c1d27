package com.global.foodpanda.android.data.models.vendors;

/**
 * A quick filter: either a vendor's own characteristic from the server (id and name, e.g.
 * "Vegetarian"), or a fixed one the app builds with the string id of its title (e.g. free
 * delivery). Two are equal when id and name are.
 */
public class FoodCharacteristic {

    private int id;
    private String name;
    private int titleResId;

    private FoodCharacteristic() {
    }

    public FoodCharacteristic(int id, String name, int titleResId) {
        this.id = id;
        this.name = name;
        this.titleResId = titleResId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getTitleResId() {
        return titleResId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FoodCharacteristic)) {
            return false;
        }
        FoodCharacteristic other = (FoodCharacteristic) o;
        return id == other.id && (name == null ? other.name == null : name.equals(other.name));
    }

    @Override
    public int hashCode() {
        return id * 31 + (name == null ? 0 : name.hashCode());
    }
}
