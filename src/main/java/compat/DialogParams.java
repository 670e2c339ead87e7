package compat;

import android.content.DialogInterface;
import android.view.View;

/**
 * What a dialog shows and does, gathered before it is built.
 */
public final class DialogParams {
    public CharSequence title;
    public CharSequence message;
    public View view;
    public CharSequence positiveText;
    /**
     * A null listener is allowed; the button then just closes the dialog.
     */
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    /**
     * Null leaves cancelling with no callback.
     */
    public DialogInterface.OnCancelListener cancelListener;
}
