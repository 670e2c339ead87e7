/*
 * Collects a dialog's title, message, view, buttons and cancel listener in a DialogParams through
 * chained setters, each resolving string ids with the context at call time. show then creates a
 * MessageDialog, applies only the parts that were set, shows it and returns it. The setters can be
 * called in any order and repeated; the last call wins.
 */
package dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import compat.DialogParams;
import compat.MessageDialog;

/**
 * Builds and shows a MessageDialog from its params.
 */
public final class DialogBuilder {
    public final Context context;
    public final DialogParams params = new DialogParams();

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder setTitle(int titleId) {
        // getText keeps any styling in the string resource, unlike getString.
        this.params.title = this.context.getText(titleId);
        return this;
    }

    public DialogBuilder setView(View view) {
        this.params.view = view;
        return this;
    }

    public DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        this.params.positiveText = this.context.getText(textId);
        this.params.positiveListener = listener;
        return this;
    }

    public DialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        this.params.negativeText = this.context.getText(textId);
        this.params.negativeListener = listener;
        return this;
    }

    public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.params.cancelListener = listener;
        return this;
    }

    public MessageDialog show() {
        DialogParams params = this.params;
        MessageDialog dialog = new MessageDialog(this.context);
        dialog.setTitle(params.title);
        dialog.setMessage(params.message);
        // An unset view or button is skipped, so a dialog with no positive text has no positive
        // button.
        if (params.view != null) {
            dialog.setView(params.view);
        }
        if (params.positiveText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, params.positiveText, params.positiveListener);
        }
        if (params.negativeText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, params.negativeText, params.negativeListener);
        }
        // Applied even when null, which leaves the dialog with no cancel listener.
        dialog.setOnCancelListener(params.cancelListener);
        dialog.show();
        return dialog;
    }
}
