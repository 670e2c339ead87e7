package tasks;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import club.pririto.monoreader.ui.main.MainActivity;

/**
 * Posted on the add button once the list is empty and laid out: starts the empty-state image
 * bobbing toward the button, unless it already does.
 */
public final class PostedTask implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public PostedTask(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity activity = this.activity;
        // Repeated posts never start a second animation on the same image.
        if (activity.animator != null) {
            return;
        }
        // The image moves down by half the measured button's height, then back, over and over.
        View button = activity.binding.addButton;
        // The height is read only when the task runs, so the task must run after layout; before
        // layout it is 0 and the image would not move.
        ObjectAnimator animator = ObjectAnimator.ofFloat(activity.binding.emptyImage, "translationY", 0.0f, button.getHeight() / 2.0f);
        animator.setDuration(600L);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // Stored before start, so the check above sees it on the next post.
        activity.animator = animator;
        animator.start();
    }
}
