/*
 * Read-only list of coordinate numbers; neither their order nor their count is checked here.
 */
package com.dornerio.driver.home;

import java.io.Serializable;
import java.util.List;

public class LocationModel implements Serializable {

    private List<Double> coordinates;

    public List<Double> getCoordinates() {
        return coordinates;
    }
}
