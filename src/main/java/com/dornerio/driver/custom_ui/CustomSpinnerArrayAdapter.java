/*
 * ArrayAdapter over SpinnerRowItem. Each row shows the item's toString, which is its title, in the
 * text view given by textViewResourceId.
 */
package com.dornerio.driver.custom_ui;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class CustomSpinnerArrayAdapter extends ArrayAdapter<SpinnerRowItem> {

    public CustomSpinnerArrayAdapter(Context context, int resource, int textViewResourceId, List<SpinnerRowItem> items) {
        super(context, resource, textViewResourceId, items);
    }
}
