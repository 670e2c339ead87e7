/*
 * Checks the order in which ContentDirs.nameFor picks a folder name for an imported ZIP: a name
 * set in the manifest's config wins, then a lone inner folder of the unpacked content, and
 * otherwise the ZIP's name without its extension.
 */
package manifest;

import static org.junit.Assert.assertEquals;

import club.pririto.monoreader.model.Manifest;
import club.pririto.monoreader.model.MonoReaderConfig;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The folder name an imported ZIP goes into. */
public class ContentDirsTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void zipDirThenWrapperFolderThenZipName() throws IOException {
        // Only this file's name is used, so the ZIP itself is never written.
        File zip = new File(temp.getRoot(), "Story.zip");
        File flat = temp.newFolder("flat");
        Files.writeString(new File(flat, "index.html").toPath(), "x");
        File wrapped = temp.newFolder("wrapped", "inner");
        Files.writeString(new File(wrapped, "index.html").toPath(), "x");
        Manifest named = new Manifest(null, null, null, null, null, null, null, null, null, null, null, new MonoReaderConfig("chosen", null, null, null));

        assertEquals("chosen", ContentDirs.nameFor(zip, flat, named));
        // The folder "wrapped" holds only "inner", and an empty manifest names nothing, so "inner"
        // is returned.
        assertEquals("inner", ContentDirs.nameFor(zip, wrapped.getParentFile(), new Manifest()));
        assertEquals("Story", ContentDirs.nameFor(zip, flat, null));
    }
}
