/*
 * Read-only pair of size and type text values, with no setters or constructor arguments.
 */
package com.dornerio.driver.home;

import java.io.Serializable;

public class GetVariantIDModel implements Serializable {

    private String size;
    private String type;

    public String getSize() {
        return size;
    }

    public String getType() {
        return type;
    }
}
