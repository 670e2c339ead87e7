package recycler;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import gesture.GestureDetectorHolder;

import java.util.ArrayList;

/**
 * Lets a list's rows be swiped left. A row dragged left follows the finger; released past half its
 * width, or flung left fast enough, it is swiped and the callback told; otherwise it goes back.
 * The helper is the list's item decoration, drawing moved rows through the callback, and its
 * child-attach listener, clearing a row whose view leaves the list.
 */
public final class TouchHelper extends RecyclerView.ItemDecoration implements RecyclerView.OnChildAttachStateChangeListener {
    public final TouchCallback callback;
    public final TouchListener touchListener = new TouchListener(this);
    /**
     * Released rows still being drawn; swiped ones stay until their row detaches.
     */
    public final ArrayList recoverAnimations = new ArrayList();
    public RecyclerView recyclerView;
    /** The row under the finger once a swipe has started, else null. */
    public View overdrawChild;
    public VelocityTracker velocityTracker;
    public GestureListener gestureListener;
    public GestureDetectorHolder gestureDetector;
    /**
     * In pixels per second, compared with the left speed on release.
     */
    public float swipeEscapeVelocity;
    /**
     * The cap passed to computeCurrentVelocity for both axes.
     */
    public float maxSwipeVelocity;
    public int touchSlop;
    public float initialX;
    public float initialY;
    public float dX;

    public TouchHelper(TouchCallback callback) {
        this.callback = callback;
    }

    /** A touch goes down: remembers where, and starts tracking its velocity. */
    public void onDown(MotionEvent event) {
        this.initialX = event.getX();
        this.initialY = event.getY();
        if (this.velocityTracker != null) {
            // The previous tracker is recycled before a new one is taken.
            this.velocityTracker.recycle();
        }
        this.velocityTracker = VelocityTracker.obtain();
    }

    /** Starts a swipe when the touch has moved left past the slop, more across than down. */
    public boolean trySwipe(MotionEvent event) {
        float dx = event.getX() - this.initialX;
        float dy = event.getY() - this.initialY;
        // With a slop of 8, dx -10 and dy 4 starts a swipe; dx -10 and dy 12 does not.
        if (dx < -this.touchSlop && Math.abs(dx) > Math.abs(dy)) {
            // The row is found at the down point, so the swipe stays with the row first touched.
            View child = this.recyclerView.findChildViewUnder(this.initialX, this.initialY);
            if (child != null) {
                this.overdrawChild = child;
                this.dX = dx;
                // Keeps the list's parent from taking the rest of this touch.
                this.recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                this.recyclerView.invalidate();
                return true;
            }
        }
        return false;
    }

    /** The swiped row follows the finger, to the left only. */
    public void onMove(MotionEvent event) {
        // Clamped at 0, so dragging back past the start leaves the row at rest, never moved right.
        this.dX = Math.min(0.0f, event.getX() - this.initialX);
        this.recyclerView.invalidate();
    }

    /**
     * Lets go of the swiped row. Lifted past half its width, or flung left faster than the escape
     * velocity, it slides out and the callback is told; otherwise it slides back.
     */
    public void release(boolean lifted) {
        View view = this.overdrawChild;
        if (view == null) {
            return;
        }
        // Cleared first, so onDraw stops drawing the row as held; its animation draws it from here
        // on.
        this.overdrawChild = null;
        ItemHolder holder = (ItemHolder) this.recyclerView.getChildViewHolder(view);
        boolean swiped = false;
        // A touch that was not lifted always slides back.
        if (lifted && this.velocityTracker != null) {
            // Units of 1000 give pixels per second.
            this.velocityTracker.computeCurrentVelocity(1000, this.maxSwipeVelocity);
            float xVelocity = this.velocityTracker.getXVelocity();
            float yVelocity = this.velocityTracker.getYVelocity();
            // For a 400-pixel row, dX -250 swipes on distance alone; dX -100 needs a fast left
            // fling, more across than down.
            swiped = -this.dX > view.getWidth() / 2.0f
                    || (xVelocity < -this.swipeEscapeVelocity && Math.abs(xVelocity) > Math.abs(yVelocity));
        }
        // A swiped row ends a full width to the left, out of sight.
        RecoverAnimation animation = new RecoverAnimation(this, holder, this.dX, swiped ? -view.getWidth() : 0.0f, swiped);
        this.recoverAnimations.add(animation);
        animation.animator.start();
        this.dX = 0.0f;
        if (swiped) {
            // Told after the animation has started, so the row is already sliding out.
            this.callback.onSwiped(holder, ItemTouchHelper.LEFT);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Released rows draw as inactive; the held row draws after them as active.
        for (Object item : this.recoverAnimations) {
            RecoverAnimation animation = (RecoverAnimation) item;
            this.callback.onChildDraw(canvas, parent, animation.viewHolder, animation.currentX, 0.0f, false);
        }
        if (this.overdrawChild != null) {
            this.callback.onChildDraw(canvas, parent, (ItemHolder) parent.getChildViewHolder(this.overdrawChild), this.dX, 0.0f, true);
        }
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
    }

    /** A row's view leaves the list: its swipe ends and it is put back at rest. */
    @Override
    public void onChildViewDetachedFromWindow(View view) {
        // Runs for every row that leaves, swiped or not, so a reused view starts at rest.
        ItemHolder holder = (ItemHolder) this.recyclerView.getChildViewHolder(view);
        // Walks backwards so removing by index skips no entry.
        for (int i = this.recoverAnimations.size() - 1; i >= 0; i--) {
            RecoverAnimation animation = (RecoverAnimation) this.recoverAnimations.get(i);
            if (animation.viewHolder == holder) {
                // Cancelling sets the animation's flag, so its end does not clear the row again.
                animation.animator.cancel();
                this.recoverAnimations.remove(i);
            }
        }
        if (view == this.overdrawChild) {
            this.overdrawChild = null;
        }
        TouchCallback.clearView(holder);
    }
}
