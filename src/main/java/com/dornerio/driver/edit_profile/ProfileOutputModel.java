/*
 * Read-only response for a profile fetch. It holds a success flag and message, the profile, its
 * address and a balance, and none of these has a setter. The nested ProfileModel carries the
 * person's first and last name, a creation time kept as text, and a list of image assets.
 */
package com.dornerio.driver.edit_profile;

import com.dornerio.driver.order.ImageAssetsModel;

import java.io.Serializable;
import java.util.List;

public class ProfileOutputModel implements Serializable {

    /**
     * Capitalised unlike its neighbours, so any name-based mapping must use "Success" exactly. It
     * is held as text, not a boolean, so callers compare strings.
     */
    private String Success;
    private String message;
    private ProfileModel profile;
    private AddressBookModel address;
    private float balance;

    public String getSuccess() {
        return Success;
    }

    public String getMessage() {
        return message;
    }

    public ProfileModel getProfile() {
        return profile;
    }

    public AddressBookModel getAddress() {
        return address;
    }

    public float getBalance() {
        return balance;
    }

    public static class ProfileModel implements Serializable {

        private String firstName;
        private String lastName;
        private String createdAt;
        private List<ImageAssetsModel> assets;

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public List<ImageAssetsModel> getAssets() {
            return assets;
        }
    }
}
