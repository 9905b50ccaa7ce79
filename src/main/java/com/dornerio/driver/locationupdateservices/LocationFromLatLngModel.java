/*
 * Mutable pair of texts, a full address string and a country-level address. Each is set and read
 * independently, with no checks.
 */
package com.dornerio.driver.locationupdateservices;

import java.io.Serializable;

public class LocationFromLatLngModel implements Serializable {

    private String addressStr;
    private String countryAddress;

    public String getAddressStr() {
        return addressStr;
    }

    public void setAddressStr(String addressStr) {
        this.addressStr = addressStr;
    }

    public String getCountryAddress() {
        return countryAddress;
    }

    public void setCountryAddress(String countryAddress) {
        this.countryAddress = countryAddress;
    }
}
