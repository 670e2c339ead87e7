package callbacks;

import android.net.Uri;

import androidx.lifecycle.LifecycleOwnerKt;

import app.ui.content.PasswordImportTask;

import club.pririto.monoreader.ui.main.MainActivity;

import tasks.Launcher;

/**
 * Receives the picked ZIP: a Uri starts its import, with no password; null (nothing picked) does
 * nothing.
 */
public final class ResultCallback {
    public final MainActivity activity;

    public ResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    public void onActivityResult(Object result) {
        if (result != null) {
            // Runs in the activity's lifecycle scope with no completion, so nothing receives the
            // task's final result.
            Launcher.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), null, new PasswordImportTask(this.activity, (Uri) result, null, null), 3);
        }
    }
}
