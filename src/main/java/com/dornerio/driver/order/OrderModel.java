/*
 * Holds one order's amounts, payment state, status, contact number, identifiers, linked user and
 * address, an optional refund and the list of ordered products. Every member is a plain field
 * behind a getter and setter. No method checks a value or works out one amount from another, so
 * callers must keep the totals consistent themselves.
 */
package com.dornerio.driver.order;

import com.dornerio.driver.edit_profile.AddressBookModel;
import com.dornerio.driver.home.DashboardUserIDModel;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderModel implements Serializable
{

    /**
     * Amounts are doubles with no rounding here. totalAmount and paidAmount are stored as given
     * and are not recomputed from discount, tip, tax or delivery charges, so changing one leaves
     * the others as they were.
     */
    private double discount;
    private double totalAmount;
    private double tipAmount;
    private double tax;
    private double deliveryCharges;
    private double paidAmount;
    private String specialInstruction;
    private String paymentID;
    /**
     * Status is a free-form string that is never checked here, and it is null until set.
     */
    private String status;
    private boolean paymentSuccess;
    private String shippingAssignment;
    /**
     * Stored as a long, so a leading zero or any non-digit character in a number cannot be kept as
     * written; it is 0 until set.
     */
    private long contactNumber;
    private String _id;
    private String shortOrderID;
    private DashboardUserIDModel userID;
    private AddressBookModel addressID;
    private ArrayList<OrderProductModel> product;

    /**
     * Null until setRefundID is called, so callers must check for null before reading it.
     */
    private RefundDetailsModel refundID;

    public RefundDetailsModel getRefundID() {
        return refundID;
    }

    public void setRefundID(RefundDetailsModel refundID) {
        this.refundID = refundID;
    }

    public AddressBookModel getAddressID() {
        return addressID;
    }

    public void setAddressID(AddressBookModel addressID) {
        this.addressID = addressID;
    }

    public DashboardUserIDModel getUserID() {
        return userID;
    }

    public void setUserID(DashboardUserIDModel userID) {
        this.userID = userID;
    }

    public String getShortOrderID() {
        return shortOrderID;
    }

    public void setShortOrderID(String shortOrderID) {
        this.shortOrderID = shortOrderID;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(double tipAmount) {
        this.tipAmount = tipAmount;
    }

    public double getTax() {
        return tax;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public double getDeliveryCharges() {
        return deliveryCharges;
    }

    public void setDeliveryCharges(double deliveryCharges) {
        this.deliveryCharges = deliveryCharges;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getSpecialInstruction() {
        return specialInstruction;
    }

    public void setSpecialInstruction(String specialInstruction) {
        this.specialInstruction = specialInstruction;
    }

    public String getPaymentID() {
        return paymentID;
    }

    public void setPaymentID(String paymentID) {
        this.paymentID = paymentID;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isPaymentSuccess() {
        return paymentSuccess;
    }

    public void setPaymentSuccess(boolean paymentSuccess) {
        this.paymentSuccess = paymentSuccess;
    }

    public String getShippingAssignment() {
        return shippingAssignment;
    }

    public void setShippingAssignment(String shippingAssignment) {
        this.shippingAssignment = shippingAssignment;
    }

    public long getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(long contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through it changes
     * this order.
     */
    public ArrayList<OrderProductModel> getProduct() {
        return product;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to that list show
     * up here; null is accepted.
     */
    public void setProduct(ArrayList<OrderProductModel> product) {
        this.product = product;
    }
}
