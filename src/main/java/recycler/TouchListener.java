/*
 * Routes the list's touch events to one shared TouchHelper. Every event first feeds the helper's
 * gesture detector and, when it has one, its velocity tracker; ACTION_DOWN also goes to onDown.
 * While no row is held, meaning overdrawChild is null, each move asks trySwipe whether the list
 * should take the gesture. Once a row is held, events come to onTouchEvent: moves go to onMove,
 * and up or cancel go to release.
 */
package recycler;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list's item-touch listener: takes over a touch once it becomes a left swipe of a row, and
 * moves and lets go of that row.
 */
public final class TouchListener implements RecyclerView.OnItemTouchListener {
    public final TouchHelper helper;

    public TouchListener(TouchHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        TouchHelper helper = this.helper;
        helper.gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            helper.onDown(event);
        }
        if (helper.velocityTracker != null) {
            helper.velocityTracker.addMovement(event);
        }
        // A move is tested only while no row is held, and trySwipe's answer decides whether the
        // gesture is intercepted.
        if (action == MotionEvent.ACTION_MOVE && helper.overdrawChild == null) {
            return helper.trySwipe(event);
        }
        // Intercepting continues for as long as a row is held, so the later events of the gesture
        // reach onTouchEvent.
        return helper.overdrawChild != null;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        TouchHelper helper = this.helper;
        helper.gestureDetector.onTouchEvent(event);
        if (helper.velocityTracker != null) {
            helper.velocityTracker.addMovement(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                helper.onMove(event);
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger passes true and a cancel passes false, so the helper can tell
                // a finished drag from an aborted one.
                helper.release(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                helper.release(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // When a parent forbids interception, the held row is let go as if the gesture were
        // cancelled.
        if (disallowIntercept) {
            this.helper.release(false);
        }
    }
}
