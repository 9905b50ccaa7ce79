/*
 * Read-only pair of a variant's name and its add-ons, with the add-ons kept as one string.
 */
package com.dornerio.driver.order;

import java.io.Serializable;

public class VariantAddons implements Serializable {

    private String name;
    private String addOns;

    public String getName() {
        return name;
    }

    public String getAddOns() {
        return addOns;
    }
}
