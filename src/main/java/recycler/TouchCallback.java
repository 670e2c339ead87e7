package recycler;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import club.pririto.monoreader.R;

import compat.ViewSupport;

/**
 * What a TouchHelper does with the rows it moves: how a moved row is drawn and what a swipe does.
 */
public abstract class TouchCallback {
    public int cachedValue;

    /** Puts a row back at rest: no translation, and the elevation it had before it was raised. */
    public static void clearView(ItemHolder viewHolder) {
        View view = viewHolder.itemView;
        // Elevation is restored only from a Float tag; a row never raised keeps its own.
        Object elevation = view.getTag(R.id.item_touch_helper_previous_elevation);
        if (elevation instanceof Float) {
            ViewSupport.setElevation(view, (Float) elevation);
        }
        // The tag is cleared so the next raise records the elevation afresh.
        view.setTag(R.id.item_touch_helper_previous_elevation, null);
        // Both translations go to zero, so a reused view shows no earlier move.
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
    }

    /** Draws viewHolder's row moved by dX and dY; active while the finger still holds it. */
    public abstract void onChildDraw(Canvas canvas, RecyclerView recyclerView, ItemHolder viewHolder, float dX, float dY, boolean isCurrentlyActive);

    /** The row was swiped away in direction. */
    public abstract void onSwiped(ItemHolder viewHolder, int direction);
}
