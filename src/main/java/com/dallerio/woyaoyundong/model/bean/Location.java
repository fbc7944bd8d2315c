/*
 * Stores a coordinate pair as doubles, parses it leniently from text, and returns it as strings.
 */
package com.dallerio.woyaoyundong.model.bean;

import java.io.Serializable;

/**
 * 场馆坐标对象
 */

public class Location implements Serializable {
    private static final long serialVersionUID = -6996412771744637473L;

    public double lat;// 纬度
    public double lon;

    /**
     * Takes longitude first and latitude second, the reverse of the field order.
     */
    public Location(double lon, double lat) {
        this.lat = lat;
        this.lon = lon;
    }

    public Location(String lonText, String latText) {
        // Unparsable text is ignored and leaves that coordinate at 0.0; a null string makes
        // parseDouble throw NullPointerException, which these catches do not handle.
        try {
            lat = Double.parseDouble(latText);
        } catch (NumberFormatException e) {
        }
        try {
            lon = Double.parseDouble(lonText);
        } catch (NumberFormatException e) {
        }
    }

    public String getLat() {
        return String.valueOf(lat);
    }

    public String getLon() {
        return String.valueOf(lon);
    }

    /**
     * Both values must be strictly positive, so a failed parse (0.0) or any negative coordinate
     * counts as invalid; for example, ("116.4", "abc") gives lat 0.0 and returns false.
     */
    public boolean isValid() {
        return lat > 0 && lon > 0;
    }
}
