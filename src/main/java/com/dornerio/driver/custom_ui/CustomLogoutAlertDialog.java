/*
 * Reuses the yes/no dialog unchanged: the logout label becomes the yes button and the cancel label
 * becomes the no button.
 */
package com.dornerio.driver.custom_ui;

import android.content.Context;

public class CustomLogoutAlertDialog extends CustomAlertDialogWithYesNo {

    public CustomLogoutAlertDialog(Context context, String title, String message, String logoutText, String cancelText,
                                   OnCustomDialogClassButtonClickListener listener) {
        super(context, title, message, logoutText, cancelText, listener);
    }
}
