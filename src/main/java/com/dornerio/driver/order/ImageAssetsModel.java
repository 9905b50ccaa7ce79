/*
 * Read-only image reference, held as text, with a flag marking whether it is the primary image.
 */
package com.dornerio.driver.order;

import java.io.Serializable;

public class ImageAssetsModel implements Serializable {

    private String image;
    private boolean primary;

    public String getImage() {
        return image;
    }

    public boolean isPrimary() {
        return primary;
    }
}
