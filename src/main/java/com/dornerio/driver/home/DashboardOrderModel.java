/*
 * A serializable wrapper for one dashboard order entry. It groups the partner's order status, a
 * DashboardDistanceModel, a delivery time, the full assigned order, the shorter
 * DashboardOrderDataModel record and a success flag. All members are plain getters and setters
 * with no derived values.
 */
package com.dornerio.driver.home;

import java.io.Serializable;

public class DashboardOrderModel implements Serializable {
    private PartnerOrderStatus partnerOrderStatus;
    private DashboardDistanceModel distance;
    /**
     * An int, so it is 0 until a value is set.
     */
    private int deliveryTime;
    private DashboardOrderDeliveryAssignedModel orderAssigned;
    /**
     * The capitalised Data and Success fields are reached through setData/getData and
     * setSuccess/isSuccess.
     */
    private DashboardOrderDataModel Data;
    private boolean Success;


    public PartnerOrderStatus getPartnerOrderStatus() {
        return partnerOrderStatus;
    }

    public void setPartnerOrderStatus(PartnerOrderStatus partnerOrderStatus) {
        this.partnerOrderStatus = partnerOrderStatus;
    }

    public DashboardDistanceModel getDistance() {
        return distance;
    }

    public void setDistance(DashboardDistanceModel distance) {
        this.distance = distance;
    }

    public int getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(int deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public DashboardOrderDeliveryAssignedModel getOrderAssigned() {
        return orderAssigned;
    }

    public void setOrderAssigned(DashboardOrderDeliveryAssignedModel orderAssigned) {
        this.orderAssigned = orderAssigned;
    }

    public DashboardOrderDataModel getData() {
        return Data;
    }

    public void setData(DashboardOrderDataModel data) {
        Data = data;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }
}
