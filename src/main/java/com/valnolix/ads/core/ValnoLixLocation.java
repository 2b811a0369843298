package com.valnolix.ads.core;

/**
 * 宿主给定的位置
 */
public class ValnoLixLocation {
    private final String latitude;
    private final String longitude;

    public ValnoLixLocation(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
