/*
 * Wraps a platform GestureDetector built from the given listener, forwarding each touch event to
 * it and returning whether the listener took the event.
 */
package gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A gesture detector fed with a list's touch events.
 */
public final class GestureDetectorHolder {
    public final GestureDetector detector;
    public final int kind;

    public GestureDetectorHolder(Context context, GestureDetector.OnGestureListener listener, int kind) {
        this.detector = new GestureDetector(context, listener);
        this.kind = kind;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return this.detector.onTouchEvent(event);
    }
}
