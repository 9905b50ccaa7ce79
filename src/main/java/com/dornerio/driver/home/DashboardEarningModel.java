/*
 * A serializable holder for the dashboard's earnings figures: an id string and three double
 * amounts for today, this week and this month. The values are stored as set; nothing here adds
 * them up or checks them against each other.
 */
package com.dornerio.driver.home;

import java.io.Serializable;

public class DashboardEarningModel implements Serializable {
    private String _id;
    private double today;
    private double thisWeek;
    private double thismonth;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public double getToday() {
        return today;
    }

    public void setToday(double today) {
        this.today = today;
    }

    public double getThisWeek() {
        return thisWeek;
    }

    public void setThisWeek(double thisWeek) {
        this.thisWeek = thisWeek;
    }

    public double getThismonth() {
        return thismonth;
    }

    public void setThismonth(double thismonth) {
        this.thismonth = thismonth;
    }
}
