/*
 * Carries one order's detail payload: a success flag, the order data, a delivery time with its
 * unit, and a distance both as an object and as text. Each value sits behind a plain getter and
 * setter with no checks and no derived values.
 */
package com.dornerio.driver.order;

import com.dornerio.driver.home.DashboardDistanceModel;

import java.io.Serializable;

public class OrderDetailsModel implements Serializable
{

    private boolean Success;
    private OrderDataModel Data;
    private int deliveryTime;
    private String delivery_unit;
    private DashboardDistanceModel distance;

    /**
     * Kept apart from the distance object, and nothing here fills one from the other, so a caller
     * that sets only one leaves the other null.
     */
    private String distanceText;

    public String getDistanceText() {
        return distanceText;
    }

    public void setDistanceText(String distanceText) {
        this.distanceText = distanceText;
    }

    public String getDelivery_unit() {
        return delivery_unit;
    }

    public void setDelivery_unit(String delivery_unit) {
        this.delivery_unit = delivery_unit;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    public OrderDataModel getData() {
        return Data;
    }

    public void setData(OrderDataModel data) {
        Data = data;
    }

    public int getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(int deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public DashboardDistanceModel getDistance() {
        return distance;
    }

    public void setDistance(DashboardDistanceModel distance) {
        this.distance = distance;
    }
}
