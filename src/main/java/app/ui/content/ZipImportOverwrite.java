/*
 * Coroutine block that imports a ZIP picked by URI into app storage, replacing any content already
 * stored under the same directory name. It copies the ZIP to a cache file and extracts it there,
 * with the password when the archive is encrypted. It then locates index.html, derives the
 * directory name from the archive and the manifest beside it, deletes any existing directory of
 * that name, and copies the index.html folder into filesDir. The cache copies are deleted however
 * it ends, and the result is the directory name.
 */
package app.ui.content;

import android.content.Context;
import android.net.Uri;

import base.CommonOps;
import base.Resumable;

import coroutine.SuspendBlock;

import fileutil.FileTrees;

import functions.DoubleArgFunction;

import manifest.ContentDirs;
import manifest.ManifestReader;

import outcome.Outcomes;

import unit.UnitValue;

import zip.ZipExtractor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

import net.lingala.zip4j.ZipFile;

/**
 * Imports a ZIP into app storage, replacing an existing content directory of the same name.
 */
public final class ZipImportOverwrite extends SuspendBlock implements DoubleArgFunction {
    /**
     * Read only for encrypted archives, where a null or empty password ends the import with
     * "Password required".
     */
    public final String password;
    public final ZipExtractor storage;
    public final Uri zipUri;

    public ZipImportOverwrite(ZipExtractor storage, Uri zipUri, String password, Resumable completion) {
        super(completion);
        this.storage = storage;
        this.zipUri = zipUri;
        this.password = password;
    }

    /**
     * create and invoke build a new block carrying the same storage, URI and password for each
     * completion it is started with.
     */
    @Override // coroutine.SuspendBlock
    public final Resumable create(Object value, Resumable completion) {
        return new ZipImportOverwrite(this.storage, this.zipUri, this.password, completion);
    }

    @Override // functions.DoubleArgFunction
    public final Object invoke(Object scope, Object completion) {
        return ((ZipImportOverwrite) create(scope, (Resumable) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override // coroutine.SuspendBlock
    public final Object invokeSuspend(Object result) {
        Outcomes.throwIfFailure(result);
        Context context = this.storage.context;
        Uri zipUri = this.zipUri;
        Object value;
        try {
            File tempZip = new File(context.getCacheDir(), "temp_" + System.currentTimeMillis() + ".zip");
            File tempDir = new File(context.getCacheDir(), "temp_extract_" + System.currentTimeMillis());
            try {
                InputStream input = context.getContentResolver().openInputStream(zipUri);
                // Copy the picked ZIP into the cache; openInputStream returns null when the
                // provider cannot open the URI.
                if (input != null) {
                    try {
                        FileOutputStream output = new FileOutputStream(tempZip);
                        try {
                            CommonOps.copyStream(input, output, 8192);
                        } catch (Throwable t) {
                            CommonOps.closeFinally(output, t);
                            throw t;
                        }
                        CommonOps.closeFinally(output, null);
                    } catch (Throwable t) {
                        CommonOps.closeFinally(input, t);
                        throw t;
                    }
                    CommonOps.closeFinally(input, null);
                } else {
                    throw new IllegalStateException("Failed to open ZIP file");
                }
                // The archive is opened from the cache copy, because ZipFile works on a file, not
                // on a URI.
                ZipFile zipFile = new ZipFile(tempZip);
                if (zipFile.isEncrypted()) {
                    String password = this.password;
                    if (password == null || password.length() == 0) {
                        throw new IllegalArgumentException("Password required");
                    }
                    char[] chars = password.toCharArray();
                    zipFile.setPassword(chars);
                }
                // The extraction directory is created before extractAll writes into it.
                tempDir.mkdirs();
                zipFile.extractAll(tempDir.getAbsolutePath());
                File indexFile = ZipExtractor.findIndexHtml(tempDir);
                if (indexFile == null) {
                    throw new IllegalArgumentException("index.html not found");
                }
                String contentDir = ContentDirs.nameFor(tempZip, tempDir,
                        ManifestReader.read(new File(indexFile.getParentFile(), "manifest.json")));
                value = contentDir;
                File target = new File(context.getFilesDir(), contentDir);
                // The containment check comes before the deletion below, so a name pointing
                // outside filesDir fails before any existing directory is removed.
                if (!isInsideDir(context.getFilesDir(), target)) {
                    throw new IllegalArgumentException("Invalid content directory: " + contentDir);
                }
                if (target.exists()) {
                    // The old content is removed completely first, so files absent from the new
                    // archive do not survive the replacement.
                    FileTrees.deleteRecursively(target);
                }
                File parentFile = indexFile.getParentFile();
                Objects.requireNonNull(parentFile);
                ZipExtractor.copyDirectory(parentFile, target);
            } catch (Throwable t) {
                tempZip.delete();
                FileTrees.deleteRecursively(tempDir);
                throw t;
            }
            tempZip.delete();
            FileTrees.deleteRecursively(tempDir);
        } catch (Throwable t) {
            value = Outcomes.failure(t);
        }
        // value holds either the directory name or the failure value from the outer catch.
        Outcomes.throwIfFailure(value);
        return value;
    }

    /**
     * Canonical-path prefix test. For base /data/files, /data/files/book passes, while
     * /data/files2 and /data/files itself fail because the prefix includes the trailing separator.
     */
    private static boolean isInsideDir(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String path = file.getCanonicalPath();
        return path.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }
}
