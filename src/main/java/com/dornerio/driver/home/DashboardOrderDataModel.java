/*
 * A serializable record for one delivery-assignment entry on the dashboard. It holds a
 * LocationModel, the partner id, a status, an assigned-order reference, an archived flag, an id
 * and creation and update timestamps, all through plain accessors.
 */
package com.dornerio.driver.home;

import java.io.Serializable;

public class DashboardOrderDataModel implements Serializable {
    private LocationModel location;
    private String deliveryPartnerID;
    private String status;
    /**
     * Here the assigned order is only a String reference; DashboardOrderModel separately holds the
     * full DashboardOrderDeliveryAssignedModel under the same name.
     */
    private String orderAssigned;
    /**
     * A primitive boolean, so it reads false until set.
     */
    private boolean archived;
    private String _id;
    /**
     * Both timestamps stay raw strings; nothing in this class parses or compares them.
     */
    private String createdAt;
    private String updatedAt;

    public LocationModel getLocation() {
        return location;
    }

    public void setLocation(LocationModel location) {
        this.location = location;
    }

    public String getDeliveryPartnerID() {
        return deliveryPartnerID;
    }

    public void setDeliveryPartnerID(String deliveryPartnerID) {
        this.deliveryPartnerID = deliveryPartnerID;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderAssigned() {
        return orderAssigned;
    }

    public void setOrderAssigned(String orderAssigned) {
        this.orderAssigned = orderAssigned;
    }

    public boolean isArchived() {
        return archived;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
