// Stand-in for fr.ganfra.materialspinner.MaterialSpinner: the served 2.0.0 is built on the pre-AndroidX
// support library, whose resources aapt refuses beside AndroidX's. A plain Spinner, no hint row.
package fr.ganfra.materialspinner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class MaterialSpinner extends AppCompatSpinner {

    public MaterialSpinner(Context context) {
        super(context);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
