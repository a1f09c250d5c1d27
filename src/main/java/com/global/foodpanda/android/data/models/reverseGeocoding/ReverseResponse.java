package com.global.foodpanda.android.data.models.reverseGeocoding;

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

    public static class AreaInfo {
        private String label;
        private String cityName;

        public String getLabel() {
            return label;
        }

        public String getCityName() {
            return cityName;
        }
    }
}
