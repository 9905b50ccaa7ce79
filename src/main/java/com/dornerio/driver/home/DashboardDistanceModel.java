/*
 * A serializable holder for a dashboard distance: a double kept in the field named radians, plus a
 * unit string, exposed through plain getters and setters.
 */
package com.dornerio.driver.home;

import java.io.Serializable;

public class DashboardDistanceModel implements Serializable  {
    private double radians;
    private String unit;

    public double getRadians() {
        return radians;
    }

    public void setRadians(double radians) {
        this.radians = radians;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
