package recycler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * Moves a released row from where the finger left it: back to rest, where it is then cleared, or
 * out of sight after a swipe, where it stays until its view leaves the list.
 */
public final class RecoverAnimation extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    public final TouchHelper helper;
    public final ItemHolder viewHolder;
    public final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
    public final float startX;
    public final float targetX;
    public final boolean swiped;
    public float currentX;
    private boolean cancelled;

    public RecoverAnimation(TouchHelper helper, ItemHolder viewHolder, float startX, float targetX, boolean swiped) {
        this.helper = helper;
        this.viewHolder = viewHolder;
        this.startX = startX;
        this.targetX = targetX;
        this.swiped = swiped;
        this.currentX = startX;
        this.animator.setDuration(250L);
        this.animator.addUpdateListener(this);
        this.animator.addListener(this);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Linear in the fraction: from -300 to 0, a fraction of 0.25 gives -225.
        this.currentX = this.startX + (this.targetX - this.startX) * animation.getAnimatedFraction();
        // Invalidating makes the helper's onDraw draw the row again at currentX.
        this.helper.recyclerView.invalidate();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // onAnimationEnd still follows a cancel; this flag stops that end from removing and
        // clearing the row a second time.
        this.cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A swiped row stays in recoverAnimations, drawn out of sight, until its view detaches.
        if (!this.cancelled && !this.swiped) {
            this.helper.recoverAnimations.remove(this);
            TouchCallback.clearView(this.viewHolder);
        }
    }
}
