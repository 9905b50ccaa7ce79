/*
 * Immutable holder for a distance's display text, set once in the constructor.
 */
package com.dornerio.driver.directionModules;

public class Distance {

    private String text;

    public Distance(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
