/*
 * Read-only holder of a seller's name and contact numbers; getContactNumber returns the held list
 * itself, which is null if never set.
 */
package com.dornerio.driver.order;

import java.io.Serializable;
import java.util.List;

public class SellerDetailsModel implements Serializable {

    private String sellerName;
    private List<String> contactNumber;

    public String getSellerName() {
        return sellerName;
    }

    public List<String> getContactNumber() {
        return contactNumber;
    }
}
