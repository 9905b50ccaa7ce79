/*
 * Describes one line of an order: the unit count, the product, its inventory and variant records,
 * the owning order id and any variant add-ons. Each value sits behind a plain getter and setter
 * without checks.
 */
package com.dornerio.driver.order;

import com.dornerio.driver.home.GetInventoryIDModel;
import com.dornerio.driver.home.GetVariantIDModel;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderProductModel implements Serializable
{

    /**
     * Defaults to 0 and is never checked, so zero or negative quantities are stored as given.
     */
    private int quantity;
    private OrderItemModel productID;
    private GetInventoryIDModel inventoryID;
    private GetVariantIDModel variantID;
    private String orderId;
    private ArrayList<VariantAddons> variantAddons;

    /**
     * Returns the stored list, which is null until set, so callers should check before iterating.
     */
    public ArrayList<VariantAddons> getVariantAddons() {
        return variantAddons;
    }

    public void setVariantAddons(ArrayList<VariantAddons> variantAddons) {
        this.variantAddons = variantAddons;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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

    public OrderItemModel getProductID() {
        return productID;
    }

    public void setProductID(OrderItemModel productID) {
        this.productID = productID;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
