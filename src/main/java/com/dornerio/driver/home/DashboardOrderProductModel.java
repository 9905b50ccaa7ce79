/*
 * A serializable model for one product line inside an assigned order. It holds a quantity, a short
 * order id, and nested objects for the seller, product, variant and inventory entry. Those objects
 * are stored whole even though the fields end in ID. Access is through plain getters and setters
 * only.
 */
package com.dornerio.driver.home;

import com.dornerio.driver.order.OrderItemModel;

import java.io.Serializable;

public class DashboardOrderProductModel implements Serializable {


    private String shortOrderId;
    /**
     * An int, so it reads 0 until set; nothing here limits its range.
     */
    private int quantity;
    private SellerInfo sellerID;
    private String _id;
    /**
     * Reuses the order package's OrderItemModel for the product details.
     */
    private OrderItemModel productID;
    private GetVariantIDModel variantID;
    private GetInventoryIDModel inventoryID;

    public String getShortOrderId() {
        return shortOrderId;
    }

    public void setShortOrderId(String shortOrderId) {
        this.shortOrderId = shortOrderId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public SellerInfo getSellerID() {
        return sellerID;
    }

    public void setSellerID(SellerInfo sellerID) {
        this.sellerID = sellerID;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public OrderItemModel getProductID() {
        return productID;
    }

    public void setProductID(OrderItemModel productID) {
        this.productID = productID;
    }

    public GetVariantIDModel getVariantID() {
        return variantID;
    }

    public void setVariantID(GetVariantIDModel variantID) {
        this.variantID = variantID;
    }

    public GetInventoryIDModel getInventoryID() {
        return inventoryID;
    }

    public void setInventoryID(GetInventoryIDModel inventoryID) {
        this.inventoryID = inventoryID;
    }
}
