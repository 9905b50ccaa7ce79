/*
 * Result of a coupon check: an integer status and, in the nested CouponModel, the coupon code.
 * Both classes are read-only, with no setters.
 */
package com.dornerio.driver.notifications;

import java.io.Serializable;

public class ValidCouponModel implements Serializable {

    private int status;
    private CouponModel data;

    public int getStatus() {
        return status;
    }

    public CouponModel getData() {
        return data;
    }

    public static class CouponModel implements Serializable {

        private String couponCode;

        public String getCouponCode() {
            return couponCode;
        }
    }
}
