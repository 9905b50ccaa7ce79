/*
 * Read-only order line with a product name and its images, each an ImageAssetsModel carrying a
 * primary flag.
 */
package com.dornerio.driver.order;

import java.io.Serializable;
import java.util.List;

public class OrderItemModel implements Serializable {

    private String productName;
    private List<ImageAssetsModel> images;

    public String getProductName() {
        return productName;
    }

    public List<ImageAssetsModel> getImages() {
        return images;
    }
}
