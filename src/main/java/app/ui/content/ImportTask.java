/*
 * Runs one import as a two-step suspendable block. The first invokeSuspend shows a non-cancelable
 * dialog, starts a worker thread and returns SUSPENDED. The worker then posts its outcome, a value
 * or a caught failure, to the main thread through resumeWith, which calls invokeSuspend again with
 * label 1. The second step dismisses the dialog, then either reloads the content list and shows a
 * toast, or passes the failure to showFailure. Subclasses override only extract, so every import
 * variant shares this flow.
 */
package app.ui.content;

import android.net.Uri;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import base.Resumable;

import club.pririto.monoreader.R;
import club.pririto.monoreader.ui.main.MainActivity;

import coroutine.SuspendBlock;

import dialogs.DialogBuilder;

import functions.DoubleArgFunction;

import manifest.ContentExistsException;

import outcome.Outcomes;

import unit.UnitValue;

import zip.ZipExtractor;

/**
 * Imports a picked ZIP, replacing content of the same name, while a progress dialog shows. The
 * import runs off the main thread; its outcome is shown back on the main thread.
 */
public class ImportTask extends SuspendBlock implements DoubleArgFunction {
    public final MainActivity activity;
    public final Uri uri;
    public final String password;
    /** 0 before the import starts, 1 once it runs and the task waits for its outcome. */
    public int label;

    public ImportTask(MainActivity activity, Uri uri, String password, Resumable completion) {
        super(completion);
        this.activity = activity;
        this.uri = uri;
        this.password = password;
    }

    @Override // coroutine.SuspendBlock
    public Resumable create(Object value, Resumable completion) {
        return new ImportTask(this.activity, this.uri, this.password, completion);
    }

    @Override // functions.DoubleArgFunction
    public final Object invoke(Object scope, Object completion) {
        // A fresh copy starts at label 0, so its first step runs and ignores the unit value passed
        // in.
        return ((ImportTask) create(scope, (Resumable) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    /** Runs the import; returns the content folder's name. */
    protected Object extract(ZipExtractor extractor) {
        // Called on the worker thread; anything it throws becomes a failure outcome rather than
        // escaping the thread.
        return extractor.extractZipOverwrite(this.uri, this.password);
    }

    @Override // coroutine.SuspendBlock
    public final Object invokeSuspend(Object result) {
        MainActivity activity = this.activity;
        if (this.label == 0) {
            // Set before the thread starts, so the resumed call takes the second branch instead of
            // importing again.
            this.label = 1;
            DialogBuilder builder = new DialogBuilder(activity);
            builder.params.message = activity.getText(R.string.message_importing);
            activity.dialog = builder.show();
            activity.dialog.setCancelable(false);
            ZipExtractor extractor = new ZipExtractor(activity.getApplicationContext());
            new Thread(() -> {
                Object outcome;
                try {
                    outcome = extract(extractor);
                } catch (Throwable t) {
                    // A Throwable of any kind becomes a failure outcome, so resumeWith still runs
                    // and the dialog is still dismissed.
                    outcome = Outcomes.failure(t);
                }
                Object done = outcome;
                // The outcome is handed back on the main thread, where dialogs and views may be
                // touched; done is a final copy that the lambda can capture.
                activity.runOnUiThread(() -> resumeWith(done));
            }).start();
            return SUSPENDED;
        }
        activity.dismissDialog();
        try {
            // A success value is the folder name, which this step does not use.
            Outcomes.throwIfFailure(result);
        } catch (Throwable t) {
            showFailure(t);
            return UnitValue.INSTANCE;
        }
        activity.loadContents();
        Toast.makeText(activity, R.string.message_imported, Toast.LENGTH_SHORT).show();
        return UnitValue.INSTANCE;
    }

    /**
     * Existing content asks whether to overwrite it, an encrypted ZIP asks for its password, and
     * any other failure shows the error dialog.
     */
    private void showFailure(Throwable t) {
        MainActivity activity = this.activity;
        DialogBuilder builder = new DialogBuilder(activity);
        if (t instanceof ContentExistsException) {
            builder.setTitle(R.string.title_overwrite);
            builder.params.message = activity.getText(R.string.message_overwrite);
            builder.setPositiveButton(R.string.button_ok, new ImportDialogListener(activity, this.uri, this.password));
        } else if ("Password required".equals(t.getMessage())) {
            EditText editText = new EditText(activity);
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            builder.setTitle(R.string.title_password);
            builder.params.message = activity.getText(R.string.message_password);
            builder.setView(editText);
            builder.setPositiveButton(R.string.button_ok, new ImportDialogListener(editText, activity, this.uri));
        } else {
            // toString stands in when the exception has no message.
            activity.showError(t.getMessage() != null ? t.getMessage() : t.toString());
            return;
        }
        // A null listener means Cancel only closes the dialog, which ends the import.
        builder.setNegativeButton(R.string.button_cancel, null);
        builder.show();
    }
}
