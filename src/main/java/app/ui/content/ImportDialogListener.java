/*
 * Button handler for the import dialogs that starts the ZIP import in the activity's lifecycle
 * scope. The mode field chooses between a ready password string, run through ImportTask, and a
 * password typed into an EditText, run through PasswordImportTask.
 */
package app.ui.content;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.EditText;

import androidx.lifecycle.LifecycleOwnerKt;

import club.pririto.monoreader.ui.main.MainActivity;

import tasks.Launcher;

public final class ImportDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    /**
     * Holds a String or an EditText depending on mode; onClick casts it to match.
     */
    public final Object input;
    public final Uri uri;
    public final int mode;

    public ImportDialogListener(MainActivity mainActivity, Uri uri, String password) {
        this.mode = 0;
        this.activity = mainActivity;
        this.uri = uri;
        this.input = password;
    }

    public ImportDialogListener(EditText editText, MainActivity mainActivity, Uri uri) {
        this.mode = 1;
        this.input = editText;
        this.activity = mainActivity;
        this.uri = uri;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        Uri uri = this.uri;
        MainActivity activity = this.activity;
        Object input = this.input;
        switch (this.mode) {
            case 0:
                // lifecycleScope ties the task to the activity, so it is cancelled when the
                // activity is destroyed.
                Launcher.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, new ImportTask(activity, uri, (String) input, null), 3);
                return;
            default:
                // Import with the password typed into the dialog
                EditText editText = (EditText) input;
                // The text is read when the button is pressed, not at construction, so it holds
                // what the user typed.
                String password = editText.getText().toString();
                Launcher.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, new PasswordImportTask(activity, uri, password, null), 3);
                return;
        }
    }
}
