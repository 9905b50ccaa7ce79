/*
 * Immutable holder for a duration's display text, set once in the constructor.
 */
package com.dornerio.driver.directionModules;

public class Duration {

    private String text;

    public Duration(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
