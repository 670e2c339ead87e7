/*
 * Forwards elevation reads and writes to ViewCompat, which handles platform versions whose views
 * have no elevation.
 */
package compat;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * View properties across platform versions.
 */
public final class ViewSupport {
    private ViewSupport() {
    }

    public static float getElevation(View view) {
        return ViewCompat.getElevation(view);
    }

    public static void setElevation(View view, float elevation) {
        ViewCompat.setElevation(view, elevation);
    }
}
