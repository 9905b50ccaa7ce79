/*
 * Callback pair for when a route lookup starts and when its routes arrive.
 */
package com.dornerio.driver.directionModules;

import java.util.List;

public interface DirectionFinderListener {
    void onDirectionFinderStart();
    void onDirectionFinderSuccess(List<Route> route);
}
