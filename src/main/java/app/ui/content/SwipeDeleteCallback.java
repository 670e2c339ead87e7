/*
 * Draws the swipe-to-delete feedback for the content list and asks for confirmation once a row is
 * swiped away. onChildDraw paints a red strip with a delete icon under a row moving left, lifts
 * the row above its siblings and offsets it by the drag. onSwiped opens a dialog whose listeners
 * either delete the item or rebind the row to put it back.
 */
package app.ui.content;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import club.pririto.monoreader.R;
import club.pririto.monoreader.model.ContentItem;
import club.pririto.monoreader.ui.main.MainActivity;

import compat.ViewSupport;

import dialogs.DialogBuilder;

import recycler.ItemHolder;
import recycler.TouchCallback;

import res.ContextResources;

public final class SwipeDeleteCallback extends TouchCallback {
    public final MainActivity activity;

    public SwipeDeleteCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
        this.cachedValue = -1;
    }

    @Override // recycler.TouchCallback
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, ItemHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
        View view = viewHolder.itemView;
        float maxElevation = 0.0f;
        // Only leftward swipes, where dX is negative, get the background. It spans from the row's
        // moved right edge to its original one, so it widens as the drag grows.
        if (dX < 0.0f) {
            // Red background with a delete icon behind the row swiped to the left
            ColorDrawable colorDrawable = new ColorDrawable(Color.RED);
            colorDrawable.setBounds(view.getRight() + ((int) dX), view.getTop(), view.getRight(), view.getBottom());
            colorDrawable.draw(canvas);
            Drawable icon = ContextResources.getDrawable(view.getContext(), R.drawable.ic_delete);
            if (icon != null) {
                int right = view.getRight();
                int top = view.getTop();
                // The icon is a 72-pixel square centred vertically with its right edge 40 pixels
                // inside the row. For a row at top 100 with height 200, it spans 164 to 236
                // vertically and right-112 to right-40 horizontally.
                int iconTop = (view.getHeight() - 72) / 2 + top;
                icon.setBounds(right - 112, iconTop, right - 40, iconTop + 72);
                icon.draw(canvas);
            }
        }
        // Raise the dragged row above its siblings and remember its original elevation
        if (isCurrentlyActive && view.getTag(R.id.item_touch_helper_previous_elevation) == null) {
            Float originalElevation = ViewSupport.getElevation(view);
            int childCount = recyclerView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = recyclerView.getChildAt(i);
                if (child != view) {
                    float elevation = ViewSupport.getElevation(child);
                    if (elevation > maxElevation) {
                        maxElevation = elevation;
                    }
                }
            }
            ViewSupport.setElevation(view, maxElevation + 1.0f);
            view.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
        }
        // Translation moves the drawn row without changing its layout position.
        view.setTranslationX(dX);
        view.setTranslationY(dY);
    }

    /**
     * Asks whether to delete the swiped item. OK deletes it; Cancel, or backing out, puts the row
     * back.
     */
    @Override // recycler.TouchCallback
    public final void onSwiped(ItemHolder viewHolder, int direction) {
        MainActivity activity = this.activity;
        int position = viewHolder.getAdapterPosition();
        // The item and position are read now and handed to the listeners, which use them after the
        // dialog closes.
        ContentItem item = (ContentItem) activity.items.get(position);
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle(R.string.title_delete);
        builder.params.message = activity.getString(R.string.message_delete, item.getTitle());
        builder.setPositiveButton(R.string.button_ok, new DeleteConfirmListener(activity, item, position));
        builder.setNegativeButton(R.string.button_cancel, new DeleteCancelListener(activity, position));
        builder.setOnCancelListener(new DeleteDismissListener(activity, position));
        builder.show();
    }
}
