/*
 * Spinner entry pairing a title with an id. toString returns the title, so ArrayAdapter rows
 * display it.
 */
package com.dornerio.driver.custom_ui;

public class SpinnerRowItem {

    private final String title;
    private final String id;

    public SpinnerRowItem(String title, String id) {
        this.title = title;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return title;
    }
}
