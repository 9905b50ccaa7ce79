/*
 * Read-only user summary holding a first name, a last name and a list of asset strings, with no
 * setters.
 */
package com.dornerio.driver.home;

import java.io.Serializable;
import java.util.List;

public class DashboardUserIDModel implements Serializable {

    private String firstName;
    private String lastName;
    private List<String> assets;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public List<String> getAssets() {
        return assets;
    }
}
