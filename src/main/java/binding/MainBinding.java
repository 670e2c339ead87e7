/*
 * Groups the main screen's views into one object whose fields are final, each set once by the
 * constructor: the root layout, the add button, the content list, and the empty-state image and
 * text.
 */
package binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The views of the main screen.
 */
public final class MainBinding {
    public final CoordinatorLayout rootView;
    public final FloatingActionButton addButton;
    public final ImageView emptyImage;
    public final RecyclerView contentList;
    public final TextView emptyText;

    /**
     * The caller supplies every view; none is looked up or checked for null here.
     */
    public MainBinding(CoordinatorLayout rootView, FloatingActionButton addButton, ImageView emptyImage, RecyclerView contentList, TextView emptyText) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.emptyImage = emptyImage;
        this.contentList = contentList;
        this.emptyText = emptyText;
    }
}
