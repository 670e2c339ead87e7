/*
 * Opens WebViewActivity for a clicked ContentItem, passing its content directory and orientation
 * as the extras "contentDir" and "orientation". ContentAdapter calls it as its item-click
 * function.
 */
package app.ui.content;

import android.content.Intent;

import club.pririto.monoreader.model.ContentItem;
import club.pririto.monoreader.ui.main.MainActivity;
import club.pririto.monoreader.ui.webview.WebViewActivity;

import functions.SingleArgFunction;

import unit.UnitValue;

public final class ContentClickListener implements SingleArgFunction {
    public final MainActivity activity;

    public ContentClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // functions.SingleArgFunction
    public final Object invoke(Object obj) {
        ContentItem contentItem = (ContentItem) obj;
        Intent intent = new Intent(this.activity, WebViewActivity.class);
        intent.putExtra("contentDir", contentItem.getContentDir());
        intent.putExtra("orientation", contentItem.getOrientation());
        this.activity.startActivity(intent);
        // The unit value is returned because the function interface requires a result.
        return UnitValue.INSTANCE;
    }
}
