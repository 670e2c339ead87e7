package app.ui.content;

import android.content.DialogInterface;

import club.pririto.monoreader.ui.main.MainActivity;

/**
 * Cancel button of the delete dialog. notifyItemChanged rebinds the row at position, which puts the
 * swiped row back in place.
 */
public final class DeleteCancelListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int position;

    public DeleteCancelListener(MainActivity mainActivity, int position) {
        this.activity = mainActivity;
        this.position = position;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activity.adapter.notifyItemChanged(this.position);
    }
}
