package fileutil;

import java.io.File;

import kotlin.io.FilesKt;

/**
 * Whole folder trees.
 */
public final class FileTrees {
    private FileTrees() {
    }

    /** Deletes file and all it holds; true when nothing of it is left. */
    public static boolean deleteRecursively(File file) {
        // Keeps going after a failure, so part of the tree may be gone when it returns false.
        return FilesKt.deleteRecursively(file);
    }
}
