/*
 * Turns a row's view click into a call to the adapter's onItemClick, passing the ContentItem
 * captured when the row was bound.
 */
package app.ui.content;

import android.view.View;

import club.pririto.monoreader.model.ContentItem;

public final class ContentItemClickListener implements View.OnClickListener {
    public final ContentAdapter adapter;
    public final ContentItem item;

    public ContentItemClickListener(ContentAdapter contentAdapter, ContentItem contentItem) {
        this.adapter = contentAdapter;
        this.item = contentItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.adapter.onItemClick.invoke(this.item);
    }
}
