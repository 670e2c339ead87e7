package manifest;

import java.io.File;

import club.pririto.monoreader.model.Manifest;
import club.pririto.monoreader.model.MonoReaderConfig;

import zip.ZipExtractor;

/**
 * Names the content folder that an imported ZIP goes into.
 */
public final class ContentDirs {
    private ContentDirs() {
    }

    /**
     * The manifest's _monoreader.zip_dir when given; else the wrapper folder that holds
     * index.html; else the ZIP file's name without .zip.
     */
    public static String nameFor(File zip, File extractedDir, Manifest manifest) {
        MonoReaderConfig config = manifest != null ? manifest.getMonoreader() : null;
        String zipDir = config != null ? config.getZipDir() : null;
        // An empty zip_dir counts as not given.
        if (zipDir != null && !zipDir.isEmpty()) {
            return zipDir;
        }
        File indexFile = ZipExtractor.findIndexHtml(extractedDir);
        // index.html at the top of the extracted folder gives no wrapper name, so the ZIP's name
        // is used.
        if (indexFile != null && !indexFile.getParentFile().equals(extractedDir)) {
            return indexFile.getParentFile().getName();
        }
        String name = zip.getName();
        // Only a lowercase .zip is removed: book.zip gives book, but book.ZIP stays book.ZIP.
        return name.endsWith(".zip") ? name.substring(0, name.length() - 4) : name;
    }
}
