package recycler;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The touch helper's gesture listener: it takes a touch's gestures while enabled.
 */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final TouchHelper helper;
    public boolean enabled = true;

    public GestureListener(TouchHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // The result answers the detector's down event; false while disabled.
        return this.enabled;
    }
}
