/*
 * Read-only integer rating plus message text; nothing here checks the rating's range.
 */
package com.dornerio.driver.order;

import java.io.Serializable;

public class CustomerRating implements Serializable {

    private int rating;
    private String message;

    public int getRating() {
        return rating;
    }

    public String getMessage() {
        return message;
    }
}
