/*
 * Read-only result of a login call: a success flag and message as strings, a token,
 * delivery-partner data and a profile that reuses the profile screen's model.
 */
package com.dornerio.driver.otp;

import com.dornerio.driver.edit_profile.ProfileOutputModel;

import java.io.Serializable;

public class LoginOutputModel implements Serializable {

    /**
     * Success is a String rather than a boolean, so callers have to compare its text.
     */
    private String Success;
    private String message;
    private String token;
    private LoginDataModel Data;
    private ProfileOutputModel.ProfileModel profile;

    public String getSuccess() {
        return Success;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public LoginDataModel getData() {
        return Data;
    }

    public ProfileOutputModel.ProfileModel getProfile() {
        return profile;
    }

    /**
     * The delivery partner's ID, account status and contact number, each kept as a string.
     */
    public static class LoginDataModel implements Serializable {

        private String deliveryPartnerID;
        private String status;
        private String contactNumber;

        public String getDeliveryPartnerID() {
            return deliveryPartnerID;
        }

        public String getStatus() {
            return status;
        }

        public String getContactNumber() {
            return contactNumber;
        }
    }
}
