package club.pririto.monoreader;

import club.pririto.monoreader.ui.main.MainActivity;

import java.io.File;
import java.util.List;

import kotlin.io.FilesKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric and prints its screen: each row's title, or the empty text. The
 * content folders named in -Dcontent (separated by commas) are copied into the files directory
 * first. Run from the README; not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchMain {
    @Test
    public void launch() {
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        // An unset property splits to a single empty entry, which the blank check skips, so the
        // launch runs with no copied content.
        for (String path : System.getProperty("content", "").split(",")) {
            if (!path.isBlank()) {
                File folder = new File(path.trim());
                // Overwrite is on, so a folder left from an earlier run is replaced; any copy
                // error throws and stops the launch.
                FilesKt.copyRecursively(folder, new File(files, folder.getName()), true, (file, error) -> {
                    throw new IllegalStateException(error);
                });
            }
        }
        MainActivity activity = ContentListTest.start();
        List<String> titles = ContentListTest.titles(activity);
        // An empty list prints the screen's empty text instead.
        System.out.println(titles.isEmpty() ? activity.binding.emptyText.getText() : String.join("\n", titles));
    }
}
