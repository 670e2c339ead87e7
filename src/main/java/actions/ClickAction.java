package actions;

import android.view.View;

import club.pririto.monoreader.ui.main.MainActivity;

/**
 * The add button: opens the document picker for a ZIP file.
 */
public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public ClickAction(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The input becomes the picker's accepted MIME types, so only ZIP documents are offered.
        this.activity.launcher.launch(new String[]{"application/zip"});
    }
}
