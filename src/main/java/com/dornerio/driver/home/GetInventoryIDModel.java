/*
 * Read-only holder for a sell price, kept as text rather than a number.
 */
package com.dornerio.driver.home;

import java.io.Serializable;

public class GetInventoryIDModel implements Serializable {

    private String sellPrice;

    public String getSellPrice() {
        return sellPrice;
    }
}
