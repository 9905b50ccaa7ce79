/*
 * Holds the order status update response, with a success flag and the text shown to the rider
 * after the rating succeeds.
 */
package com.dornerio.driver.complete_order;

public class UpdateOrderStatusModel {

    private String Data;
    private boolean Success;

    public String getData() {
        return Data;
    }

    public void setData(String Data) {
        this.Data = Data;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }
}
