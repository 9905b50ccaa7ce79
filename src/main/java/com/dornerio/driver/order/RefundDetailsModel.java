/*
 * Read-only holder of a refund's status, requested amount and update time; with no setters, its
 * fields get values only through deserialization or reflection.
 */
package com.dornerio.driver.order;

import java.io.Serializable;

public class RefundDetailsModel implements Serializable {

    private String status;
    private double request_amount;
    private String updatedAt;

    public String getStatus() {
        return status;
    }

    public double getRequest_amount() {
        return request_amount;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
}
