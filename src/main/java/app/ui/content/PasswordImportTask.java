package app.ui.content;

import android.net.Uri;

import base.Resumable;

import club.pririto.monoreader.ui.main.MainActivity;

import zip.ZipExtractor;

/**
 * The checked import of a picked ZIP, with a password or none: it fails, asking to overwrite,
 * when content of the same name exists.
 */
public final class PasswordImportTask extends ImportTask {
    public PasswordImportTask(MainActivity activity, Uri uri, String password, Resumable completion) {
        super(activity, uri, password, completion);
    }

    @Override // app.ui.content.ImportTask
    public Resumable create(Object value, Resumable completion) {
        // Must return this subclass, or a relaunched task would run ImportTask's overwriting
        // extract.
        return new PasswordImportTask(this.activity, this.uri, this.password, completion);
    }

    @Override // app.ui.content.ImportTask
    protected Object extract(ZipExtractor extractor) {
        // The checked import: content of the same name makes it fail.
        return extractor.extractZip(this.uri, this.password);
    }
}
