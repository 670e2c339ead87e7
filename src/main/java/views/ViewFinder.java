package views;

import android.view.View;
import android.view.ViewGroup;

/**
 * Looks up the views a binding needs.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    /** The descendant of rootView with the given id, or null when it has none. */
    public static View findChildView(View rootView, int id) {
        // A plain View has no children, so it yields null even when its own id matches.
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            // findViewById also checks the child itself. Children are tried in order and the first
            // hit wins; rootView itself is never matched.
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
