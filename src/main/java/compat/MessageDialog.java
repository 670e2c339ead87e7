/*
 * Wraps AppCompat's AlertDialog under the app's own type, adding no behaviour.
 */
package compat;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's alert dialog.
 */
public final class MessageDialog extends AlertDialog {
    public MessageDialog(Context context) {
        super(context);
    }
}
