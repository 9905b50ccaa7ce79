/*
 * Holds one order record as a serializable bean: top-level identifiers, status and timestamps as
 * plain strings, plus nested objects for the order itself, earning, seller address and details,
 * customer rating and payment details. Each field is exposed through a matching getter and setter
 * with no checks, so a value stays null until a setter or a deserializer fills it.
 */
package com.dornerio.driver.order;

import com.dornerio.driver.api_output_models.PaymentDetails;

import java.io.Serializable;

/**
 * Implementing Serializable lets the whole object graph travel in a Bundle or Intent, which works
 * only if every nested model type is serializable as well; otherwise writing it throws
 * NotSerializableException.
 */
public class OrderDataModel implements Serializable {
    private String _id;
    private String status;
    /**
     * Both timestamps are kept as raw strings; no parsing or time zone handling happens here.
     */
    private String createdAt;
    private String updatedAt;
    private String message;
    private String deliveryPartnerID;
    private OrderModel order;
    private OrderDetailsEarningModel earning;
    private SellerAddressModel sellerAddress;
    private SellerDetailsModel sellerDetails;
    private CustomerRating customerRating;
    /**
     * On the order details screen, a null value here makes the screen show the order's paid amount
     * and hide the cash-on-delivery panel.
     */
    private PaymentDetails paymentDetails;

    public PaymentDetails getPaymentDetails() {
        return paymentDetails;
    }

    public void setPaymentDetails(PaymentDetails paymentDetails) {
        this.paymentDetails = paymentDetails;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public CustomerRating getCustomerRating() {
        return customerRating;
    }

    public void setCustomerRating(CustomerRating customerRating) {
        this.customerRating = customerRating;
    }

    public SellerAddressModel getSellerAddress() {
        return sellerAddress;
    }

    public void setSellerAddress(SellerAddressModel sellerAddress) {
        this.sellerAddress = sellerAddress;
    }

    public SellerDetailsModel getSellerDetails() {
        return sellerDetails;
    }

    public void setSellerDetails(SellerDetailsModel sellerDetails) {
        this.sellerDetails = sellerDetails;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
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

    public OrderModel getOrder() {
        return order;
    }

    public void setOrder(OrderModel order) {
        this.order = order;
    }

    public OrderDetailsEarningModel getEarning() {
        return earning;
    }

    public void setEarning(OrderDetailsEarningModel earning) {
        this.earning = earning;
    }
}
