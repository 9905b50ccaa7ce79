/*
 * Request body for rating a customer: partner ID, order ID, integer rating and message. The IDs
 * and the rating can be set but not read back; only the message has a getter. Nothing checks the
 * rating's range.
 */
package com.dornerio.driver.order;

import java.io.Serializable;

public class RateCUstomerInputModel implements Serializable {

    private String deliveryPartnerID;
    private String orderID;
    private int rating;
    private String message;

    public void setDeliveryPartnerID(String deliveryPartnerID) {
        this.deliveryPartnerID = deliveryPartnerID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
