/*
 * Looks up a drawable by resource id for a context by delegating to ContextCompat.getDrawable.
 */
package res;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Resources of a context.
 */
public final class ContextResources {
    private ContextResources() {
    }

    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
