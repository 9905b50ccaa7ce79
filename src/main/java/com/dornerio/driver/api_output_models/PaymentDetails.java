package com.dornerio.driver.api_output_models;

import java.io.Serializable;

/**
 * Payment data for an order: a cash-on-delivery flag and an amount. It has only getters, so a
 * reflective mapper fills the fields.
 */
public class PaymentDetails implements Serializable {

    private boolean cod;
    private double amount;

    public boolean isCod() {
        return cod;
    }

    public double getAmount() {
        return amount;
    }
}
