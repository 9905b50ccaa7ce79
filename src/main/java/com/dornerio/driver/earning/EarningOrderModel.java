/*
 * Serializable holder for one order inside an earnings entry. It carries the amounts, seller
 * address and details, products, delivery addresses and ordering user, each behind a plain getter
 * and setter with no validation or derived values. For Java serialization to succeed, every
 * referenced model type must also be Serializable.
 */
package com.dornerio.driver.earning;

import com.dornerio.driver.edit_profile.AddressBookModel;
import com.dornerio.driver.home.DashboardUserIDModel;
import com.dornerio.driver.order.OrderInnerProductModel;
import com.dornerio.driver.order.SellerAddressModel;
import com.dornerio.driver.order.SellerDetailsModel;

import java.io.Serializable;
import java.util.ArrayList;

public class EarningOrderModel implements Serializable {

    private String _id;
    private double totalAmount;
    /**
     * The three amounts are stored independently: nothing here derives earning from totalAmount or
     * paidAmount, and the setters accept any value, including negative ones.
     */
    private double earning;
    private double paidAmount;
    private SellerAddressModel sellerAddress;
    private SellerDetailsModel sellerDetails;
    private String shortOrderID;
    /**
     * The getters return the stored list itself, so a caller that edits the result changes this
     * object. Fields never set stay null.
     */
    private ArrayList<OrderInnerProductModel> product;
    /**
     * Despite its name, this field holds a list of address objects rather than an identifier.
     */
    private ArrayList<AddressBookModel> addressID;
    private DashboardUserIDModel userID;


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

    public ArrayList<OrderInnerProductModel> getProduct() {
        return product;
    }

    public void setProduct(ArrayList<OrderInnerProductModel> product) {
        this.product = product;
    }

    public ArrayList<AddressBookModel> getAddressID() {
        return addressID;
    }

    public void setAddressID(ArrayList<AddressBookModel> addressID) {
        this.addressID = addressID;
    }

    public DashboardUserIDModel getUserID() {
        return userID;
    }

    public void setUserID(DashboardUserIDModel userID) {
        this.userID = userID;
    }

    public double getEarning() {
        return earning;
    }

    public void setEarning(double earning) {
        this.earning = earning;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getShortOrderID() {
        return shortOrderID;
    }

    public void setShortOrderID(String shortOrderID) {
        this.shortOrderID = shortOrderID;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        this.paidAmount = paidAmount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }
}
