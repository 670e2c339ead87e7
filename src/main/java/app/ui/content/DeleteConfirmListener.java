/*
 * OK button of the swipe-to-delete dialog. It removes the item's files, and only if that succeeds
 * does it drop the row from the activity's list and adapter.
 */
package app.ui.content;

import android.content.DialogInterface;
import android.widget.Toast;

import club.pririto.monoreader.model.ContentItem;
import club.pririto.monoreader.ui.main.MainActivity;

import fileutil.FileTrees;

import java.io.File;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final ContentItem contentItem;
    /**
     * This is the adapter position captured when the row was swiped. It serves both for removing
     * the entry from items and for notifying the adapter.
     */
    public final int position;

    public DeleteConfirmListener(MainActivity mainActivity, ContentItem contentItem, int position) {
        this.activity = mainActivity;
        this.contentItem = contentItem;
        this.position = position;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        MainActivity activity = this.activity;
        ContentItem contentItem = this.contentItem;
        // The directory is getFilesDir()/contentDir, the same place the ZIP import blocks copy
        // content to.
        boolean deleted = FileTrees.deleteRecursively(new File(activity.getApplicationContext().getFilesDir(), contentItem.getContentDir()));
        int position = this.position;
        if (deleted) {
            // The entry is removed from items before notifyItemRemoved, so the adapter's count
            // already matches the notification.
            activity.items.remove(position);
            activity.adapter.notifyItemRemoved(position);
            // Lets the activity refresh its empty-list display after the count drops, for example
            // from 1 to 0.
            activity.updateEmptyState();
            Toast.makeText(activity, "\u524a\u9664\u3057\u307e\u3057\u305f", Toast.LENGTH_SHORT).show();
        } else {
            // Put the swiped row back when the files could not be removed
            activity.adapter.notifyItemChanged(position);
            // The row stays in the list, so the user can swipe it again.
            activity.showError("\u524a\u9664\u306b\u5931\u6557\u3057\u307e\u3057\u305f");
        }
    }
}
