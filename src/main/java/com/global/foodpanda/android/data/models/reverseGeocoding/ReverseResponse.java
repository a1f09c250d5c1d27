/*
 * Result of looking up a position: a city label and a nested AreaInfo with its own label, city
 * name and matched Area. Getters only; fields never assigned stay null.
 */
package com.global.foodpanda.android.data.models.reverseGeocoding;

import com.global.foodpanda.android.data.models.Area;

/**
 * The place found at a position: the city's label and the nearest area.
 */
public class ReverseResponse {

    private String cityLabel;
    private AreaInfo areaInfo;

    public String getCityLabel() {
        return cityLabel;
    }

    public AreaInfo getAreaInfo() {
        return areaInfo;
    }

    /**
     * Static, so it is built without an enclosing ReverseResponse instance.
     */
    public static class AreaInfo {
        private String label;
        private String cityName;
        private Area area;

        public String getLabel() {
            return label;
        }

        public String getCityName() {
            return cityName;
        }

        public Area getArea() {
            return area;
        }
    }
}
