/*
 * Backs a RecyclerView with a live list of ContentItem entries, one card per item showing its
 * title and an icon read from storage. onCreateViewHolder inflates the card and wraps its views in
 * a ContentItemBinding held by a ContentViewHolder. onBindViewHolder fills those views and
 * attaches a ContentItemClickListener that hands the item to onItemClick. Whoever changes the list
 * must notify the adapter.
 */
package app.ui.content;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import club.pririto.monoreader.R;
import club.pririto.monoreader.model.ContentItem;

import com.google.android.material.card.MaterialCardView;

import functions.SingleArgFunction;

import recycler.ItemAdapter;
import recycler.ItemHolder;

import views.ContentItemBinding;
import views.ViewFinder;

import java.io.File;
import java.util.List;

public final class ContentAdapter extends ItemAdapter {
    public final List items;
    public final File baseDir;
    /**
     * Receives the clicked ContentItem from ContentItemClickListener; the constructor accepts a
     * ContentClickListener here.
     */
    public final SingleArgFunction onItemClick;

    public ContentAdapter(List items, File baseDir, ContentClickListener onItemClick) {
        this.items = items;
        this.baseDir = baseDir;
        this.onItemClick = onItemClick;
    }

    @Override // recycler.ItemAdapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // recycler.ItemAdapter
    public final ItemHolder onCreateViewHolder(RecyclerView recyclerView, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View rootView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_content, recyclerView, false);
        // Holds the ID currently being looked up, so the exception below names the first view that
        // was not found.
        int missingId = R.id.iv_icon;
        ImageView imageView = (ImageView) ViewFinder.findChildView(rootView, R.id.iv_icon);
        if (imageView != null) {
            missingId = R.id.tv_title;
            TextView textView = (TextView) ViewFinder.findChildView(rootView, R.id.tv_title);
            if (textView != null) {
                // The cast requires the layout's root to be a MaterialCardView.
                ContentItemBinding contentItemBinding = new ContentItemBinding((MaterialCardView) rootView, imageView, textView);
                return new ContentViewHolder(contentItemBinding);
            }
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // recycler.ItemAdapter
    public final void onBindViewHolder(ItemHolder holder, int position) {
        ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
        ContentItem contentItem = (ContentItem) this.items.get(position);
        ContentItemBinding contentItemBinding = contentViewHolder.binding;
        contentItemBinding.textTitle.setText(contentItem.getTitle());
        // The icon path resolves under baseDir/contentDir; for baseDir /files, contentDir book1
        // and iconPath img/icon.png the file is /files/book1/img/icon.png.
        File contentDir = new File(this.baseDir, contentItem.getContentDir());
        String iconPath = contentItem.getIconPath();
        Bitmap bitmap = null;
        if (iconPath != null) {
            File iconFile = new File(contentDir, iconPath);
            if (iconFile.exists()) {
                // decodeFile yields null for an image it cannot decode, which then also takes the
                // default-icon path.
                bitmap = BitmapFactory.decodeFile(iconFile.getAbsolutePath());
            }
        }
        ImageView imageIcon = contentItemBinding.imageIcon;
        // Setting the bitmap even when it is null clears the image left by the item this recycled
        // view showed before.
        imageIcon.setImageBitmap(bitmap);
        if (bitmap == null) {
            // Fall back to the default icon when the item has none
            imageIcon.setImageResource(R.drawable.ic_content_default);
        }
        // A new listener is made on each bind because a recycled view must report the item now at
        // this position.
        ContentItemClickListener listener = new ContentItemClickListener(this, contentItem);
        contentViewHolder.itemView.setOnClickListener(listener);
    }
}
