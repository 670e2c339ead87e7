/*
 * Keeps a row's ContentItemBinding so binding code reaches its views without lookups; the
 * binding's root becomes itemView.
 */
package app.ui.content;

import recycler.ItemHolder;

import views.ContentItemBinding;

public final class ContentViewHolder extends ItemHolder {
    public final ContentItemBinding binding;

    public ContentViewHolder(ContentItemBinding contentItemBinding) {
        super(contentItemBinding.rootView);
        this.binding = contentItemBinding;
    }
}
