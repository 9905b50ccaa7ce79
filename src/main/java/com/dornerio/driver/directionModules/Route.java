/*
 * Groups a path's points with its start location, distance and duration. All four are set in the
 * constructor, and only the point list can still be reached from outside afterwards.
 */
package com.dornerio.driver.directionModules;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class Route {

    /**
     * Public and non-final, so callers can read the list or replace it directly, unlike the other
     * three fields.
     */
    public List<LatLng> points;
    private LatLng startLocation;
    private Distance distance;
    private Duration duration;

    public Route(List<LatLng> points, LatLng startLocation, Distance distance, Duration duration) {
        this.points = points;
        this.startLocation = startLocation;
        this.distance = distance;
        this.duration = duration;
    }

    public LatLng getStartLocation() {
        return startLocation;
    }

    public Distance getDistance() {
        return distance;
    }

    public Duration getDuration() {
        return duration;
    }
}
