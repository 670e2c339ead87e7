/*
 * Tests importing a picked ZIP from the add button. Each test answers the picker's intent with a
 * file from the cache directory. The import then runs off the main thread, so awaitImport polls
 * while idling the main looper. The tests cover cancelling the picker, a plain import, the prompt
 * to overwrite an existing folder, the password prompt for an AES-encrypted ZIP, the error for a
 * ZIP without index.html, and refusing a zip_dir outside the files directory. DeleteTest reuses
 * message and press.
 */
package club.pririto.monoreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import club.pririto.monoreader.ui.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Importing a picked ZIP from the add button. */
@RunWith(RobolectricTestRunner.class)
public class ImportTest {
    /**
     * Builds a ZIP in the cache directory from entries given as alternating name and content
     * pairs; the contents are written as UTF-8.
     */
    static File zip(String name, String... entries) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        file.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            // Steps two at a time through name and content; an odd number of arguments would read
            // past the array's end.
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry(entries[i]));
                out.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    /** Picks file as the activity's ZIP and waits until its import has finished. */
    static void pick(MainActivity activity, File file) throws InterruptedException {
        // Takes the picker intent the add button started and answers it with RESULT_OK and the
        // file's URI.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        awaitImport(activity);
    }

    /**
     * Polls up to 1000 times with 10 ms sleeps, about ten seconds, treating a non-null
     * activity.dialog as a running import. Sleeping lets the background work go on, and idling
     * delivers what it posts to the main thread; the assertion fails if the dialog is still set.
     */
    static void awaitImport(MainActivity activity) throws InterruptedException {
        for (int i = 0; i < 1000 && activity.dialog != null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull("import still running", activity.dialog);
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(Dialog dialog) {
        // android.R.id.message is the TextView where an AlertDialog shows its message.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static void press(Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches depth-first and returns view itself or the first descendant of the type; null when
     * there is none.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static File files() {
        return RuntimeEnvironment.getApplication().getFilesDir();
    }

    @Test
    public void addButtonPicksAZipAndImportsIt() throws Exception {
        MainActivity activity = ContentListTest.start();
        activity.binding.addButton.performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        assertEquals(List.of("application/zip"), List.of(picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)));

        // Backing out of the picker imports nothing.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        // RESULT_CANCELED with no data must start no import and show no dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        activity.binding.addButton.performClick();
        pick(activity, zip("book.zip", "book/index.html", "<p>one</p>", "book/manifest.json", "{\"name\":\"Book\"}"));

        assertEquals(List.of("Book"), ContentListTest.titles(activity));
        assertEquals("<p>one</p>", Files.readString(new File(files(), "book/index.html").toPath()));

        // The same folder again asks to overwrite; OK replaces its files.
        activity.binding.addButton.performClick();
        // The second ZIP uses the same folder name, "book", so the import asks first; until OK is
        // pressed, the old index.html stays.
        pick(activity, zip("book2.zip", "book/index.html", "<p>two</p>"));
        assertEquals("<p>one</p>", Files.readString(new File(files(), "book/index.html").toPath()));
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        awaitImport(activity);
        assertEquals("<p>two</p>", Files.readString(new File(files(), "book/index.html").toPath()));
        // The old manifest.json is gone after OK, so the folder was replaced as a whole, not
        // merged.
        assertFalse(new File(files(), "book/manifest.json").exists());
    }

    @Test
    public void encryptedZipAsksForItsPassword() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "secret.zip");
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "secret/index.html");
        source.getParentFile().mkdirs();
        Files.writeString(source.toPath(), "<p>secret</p>");
        ZipParameters parameters = new ZipParameters();
        parameters.setEncryptFiles(true);
        parameters.setEncryptionMethod(EncryptionMethod.AES);
        // zip4j stores the whole secret folder, AES-encrypted with the password that is later
        // typed into the dialog, so entries sit under secret/.
        new ZipFile(file, "pw".toCharArray()).addFolder(source.getParentFile(), parameters);

        MainActivity activity = ContentListTest.start();
        activity.binding.addButton.performClick();
        pick(activity, file);
        AlertDialog dialog = latestDialog();
        assertEquals(activity.getString(R.string.message_password), message(dialog));

        // The password dialog's EditText is found by walking its window's view tree.
        find(dialog.getWindow().getDecorView(), EditText.class).setText("pw");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        awaitImport(activity);
        assertEquals("<p>secret</p>", Files.readString(new File(files(), "secret/index.html").toPath()));
        assertEquals(List.of("secret"), ContentListTest.titles(activity));
    }

    @Test
    public void zipWithoutIndexShowsTheError() throws Exception {
        MainActivity activity = ContentListTest.start();
        activity.binding.addButton.performClick();
        pick(activity, zip("empty.zip", "readme.txt", "no index"));
        // Without index.html anywhere in the ZIP, the error text is shown and no item is added.
        assertEquals("index.html not found in ZIP", message(latestDialog()));
        assertTrue(activity.items.isEmpty());
    }

    @Test
    public void zipDirOutsideTheFilesDirectoryIsRefused() throws Exception {
        MainActivity activity = ContentListTest.start();
        activity.binding.addButton.performClick();
        pick(activity, zip("escape.zip", "index.html", "<p>x</p>", "manifest.json", "{\"_monoreader\":{\"zip_dir\":\"../x\"}}"));
        // A manifest zip_dir of "../x" would point outside the files directory, so the import is
        // refused and nothing appears beside it.
        assertEquals("Invalid content directory: ../x", message(latestDialog()));
        assertFalse(new File(files().getParentFile(), "x").exists());
    }
}
