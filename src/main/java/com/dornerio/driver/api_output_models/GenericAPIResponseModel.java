/*
 * Holds a single success flag. With no setter or constructor, the flag stays false unless a
 * reflective JSON mapper fills it.
 */
package com.dornerio.driver.api_output_models;

import java.io.Serializable;

public class GenericAPIResponseModel implements Serializable {

    private boolean Success;

    public boolean isSuccess() {
        return Success;
    }
}
