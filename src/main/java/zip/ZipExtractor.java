package zip;

import android.content.Context;
import android.net.Uri;

import app.ui.content.ZipImportChecked;
import app.ui.content.ZipImportOverwrite;

import unit.UnitValue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

/**
 * Extracts picked ZIP files into the app's files directory. The imports block the calling
 * thread, so they run off the main thread.
 */
public final class ZipExtractor {
    public final Context context;

    public ZipExtractor(Context context) {
        this.context = context;
    }

    /** Imports the ZIP at uri; returns the content folder's name. Fails when the folder exists. */
    public String extractZip(Uri uri, String password) {
        // Blocks until the import is done; the result is cast to the folder's name.
        return (String) new ZipImportChecked(this, uri, password, null).invoke(UnitValue.INSTANCE, null);
    }

    /** Imports the ZIP at uri, replacing a content folder of the same name. */
    public String extractZipOverwrite(Uri uri, String password) {
        return (String) new ZipImportOverwrite(this, uri, password, null).invoke(UnitValue.INSTANCE, null);
    }

    /**
     * The index.html at the top of dir, else the first one found in its sub-folders, taken in
     * name order; null when there is none.
     */
    public static File findIndexHtml(File dir) {
        File index = new File(dir, "index.html");
        if (index.isFile()) {
            return index;
        }
        // Only sub-folders are listed. listFiles gives null when dir is not a readable directory.
        File[] children = dir.listFiles(File::isDirectory);
        if (children == null) {
            return null;
        }
        // Sorting by path makes the pick stable: folder a wins over b when both hold an
        // index.html.
        Arrays.sort(children);
        for (File child : children) {
            // Depth-first: all of one sub-folder is searched before the next.
            File found = findIndexHtml(child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Copies the folder source with all it holds to target. */
    public static void copyDirectory(File source, File target) throws IOException {
        // Creates target and any parents it needs; folders that already exist are kept.
        target.mkdirs();
        File[] children = source.listFiles();
        if (children == null) {
            // Throws rather than returning, so a folder that cannot be listed is not copied as if
            // empty.
            throw new IOException("Cannot list " + source);
        }
        for (File child : children) {
            File copy = new File(target, child.getName());
            if (child.isDirectory()) {
                copyDirectory(child, copy);
            } else {
                // Files already in target are replaced. Files found only in target stay.
                Files.copy(child.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
