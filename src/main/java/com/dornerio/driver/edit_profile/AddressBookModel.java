/*
 * Serializable address record with a type label, contact name and number, the address parts and a
 * geographic location. Most parts have setters, but name, floor, landmark, contact number and
 * location have only getters. Those five therefore keep null unless a reflective filler such as
 * deserialization sets them. Code that edits an address can change the street, postcode, city,
 * district, state and country lines, but not the contact details or coordinates.
 */
package com.dornerio.driver.edit_profile;

import com.dornerio.driver.home.LocationModel;

import java.io.Serializable;

public class AddressBookModel implements Serializable {

    private String addressType;
    private String name;
    private String addressLine1;
    private String addressLine2;
    private String floor;
    private String landmark;
    /**
     * Held as text, so leading zeros in the code are preserved.
     */
    private String pincode;
    private String city;
    private String district;
    private String state;
    private String country;
    private String contactNumber;
    /**
     * Coordinates wrapped in a LocationModel. There is no setter, so this stays null on an
     * instance built by hand.
     */
    private LocationModel location;

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public String getName() {
        return name;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getFloor() {
        return floor;
    }

    public String getLandmark() {
        return landmark;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public LocationModel getLocation() {
        return location;
    }
}
