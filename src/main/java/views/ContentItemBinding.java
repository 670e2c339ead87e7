/*
 * Holds the views of one content row, its card root, icon image and title text, exactly as they
 * are passed to the constructor.
 */
package views;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/**
 * The views of one content row.
 */
public final class ContentItemBinding {
    public final MaterialCardView rootView;
    public final ImageView imageIcon;
    public final TextView textTitle;

    public ContentItemBinding(MaterialCardView rootView, ImageView imageIcon, TextView textTitle) {
        this.rootView = rootView;
        this.imageIcon = imageIcon;
        this.textTitle = textTitle;
    }
}
