/*
 * Read-only holder for a single earning amount, stored as a double.
 */
package com.dornerio.driver.order;

import java.io.Serializable;

public class OrderDetailsEarningModel implements Serializable {

    private double earning;

    public double getEarning() {
        return earning;
    }
}
