/*
 * Serializable summary for one earnings entry, holding the order count, the total earned, the tip
 * amounts and the orders themselves. The stored totalOrders is never checked against
 * orders.size().
 */
package com.dornerio.driver.earning;

import java.io.Serializable;
import java.util.ArrayList;

public class EarningResponseModel implements Serializable {

    private int totalOrders;
    private String _id;
    private double totalEarnings;
    /**
     * Tips are boxed Double values, so any arithmetic on them unboxes each element.
     */
    private ArrayList<Double> tips;
    private ArrayList<EarningOrderModel> orders;

    public ArrayList<EarningOrderModel> getOrders() {
        return orders;
    }

    public void setOrders(ArrayList<EarningOrderModel> orders) {
        this.orders = orders;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public int getTotalOrders() {
        return totalOrders;
    }

    public void setTotalOrders(int totalOrders) {
        this.totalOrders = totalOrders;
    }

    public ArrayList<Double> getTips() {
        return tips;
    }

    public void setTips(ArrayList<Double> tips) {
        this.tips = tips;
    }

    public double getTotalEarnings() {
        return totalEarnings;
    }

    public void setTotalEarnings(double totalEarnings) {
        this.totalEarnings = totalEarnings;
    }
}
