/*
 * Handles the delete dialog being cancelled without a button, such as with the back key. Rebinding
 * the row at position moves the swiped row back in place, as the Cancel button does.
 */
package app.ui.content;

import android.content.DialogInterface;

import club.pririto.monoreader.ui.main.MainActivity;

public final class DeleteDismissListener implements DialogInterface.OnCancelListener {
    public final MainActivity activity;
    public final int position;

    public DeleteDismissListener(MainActivity mainActivity, int position) {
        this.activity = mainActivity;
        this.position = position;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.adapter.notifyItemChanged(this.position);
    }
}
