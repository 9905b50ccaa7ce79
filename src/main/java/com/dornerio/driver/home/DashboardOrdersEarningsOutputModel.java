/*
 * A serializable response for the dashboard that pairs a DashboardOrdersModel with a
 * DashboardEarningModel. It also carries two separate booleans, Success and status, which are set
 * independently; a caller checking one learns nothing about the other.
 */
package com.dornerio.driver.home;

import java.io.Serializable;

public class DashboardOrdersEarningsOutputModel  implements Serializable{
    private boolean Success;
    private DashboardOrdersModel orders;
    private DashboardEarningModel earnings;

    /**
     * Distinct from the capitalised Success field above; both are primitives that read false until
     * set.
     */
    private boolean status;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    public DashboardOrdersModel getOrders() {
        return orders;
    }

    public void setOrders(DashboardOrdersModel orders) {
        this.orders = orders;
    }

    public DashboardEarningModel getEarnings() {
        return earnings;
    }

    public void setEarnings(DashboardEarningModel earnings) {
        this.earnings = earnings;
    }
}
