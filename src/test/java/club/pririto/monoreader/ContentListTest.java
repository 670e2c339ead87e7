/*
 * Writes content folders into the app's files directory, starts MainActivity and checks the list
 * it shows. The tests cover locale-dependent titles from manifest.json, the order of the rows,
 * which icon each row gets, orientation, and the empty state with its moving image. Content is
 * always written before start(), so it exists when the activity builds its list. DeleteTest and
 * ImportTest reuse the helpers start, titles and makeContent.
 */
package club.pririto.monoreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import club.pririto.monoreader.model.ContentItem;
import club.pririto.monoreader.ui.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The list of content folders. */
@RunWith(RobolectricTestRunner.class)
public class ContentListTest {
    /**
     * Creates missing parent folders first, then writes the text as UTF-8, replacing any existing
     * file.
     */
    static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Compresses a blank size×size ARGB bitmap to PNG, so the decoded icon's width equals size; a
     * test checks 192.
     */
    static void writePng(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Starts MainActivity and lays its list out. */
    static MainActivity start() {
        // setup() takes the activity through creation to a resumed, visible state; idling the main
        // looper then runs the tasks posted during that time.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static List<String> titles(MainActivity activity) {
        RecyclerView list = activity.binding.contentList;
        // Measures and lays out the list by hand at 480×2000 px so that RecyclerView creates child
        // views for the rows; that height leaves room for the few rows these tests make.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<String> titles = new ArrayList<>();
        // Titles are read from the laid-out child views in display order, so they show what is on
        // screen rather than the adapter's data.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    /**
     * Three folders: zeta has a full manifest with localized names, an orientation and three icon
     * entries; alpha has only index.html; broken has a manifest but no index.html, and the tests
     * expect it to be left out of the list.
     */
    static void makeContent() throws IOException {
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        File full = new File(files, "zeta");
        write(new File(full, "index.html"), "<p>z</p>");
        // Of the icons, small.png is 48 px, missing.png has no file, and large.png's size uses a
        // capital X; the test expects large.png, so the absent 512 px file is passed over and
        // "192X192" still counts as 192.
        write(new File(full, "manifest.json"), "{\"name\":\"Generic\",\"name_ja\":\"日本語\",\"name_en\":\"English\","
                + "\"orientation\":\"landscape\",\"icons\":["
                + "{\"src\":\"small.png\",\"sizes\":\"48x48\"},"
                + "{\"src\":\"missing.png\",\"sizes\":\"512x512\"},"
                + "{\"src\":\"large.png\",\"sizes\":\"192X192\"}]}");
        writePng(new File(full, "small.png"), 48);
        writePng(new File(full, "large.png"), 192);
        write(new File(files, "alpha/index.html"), "<p>a</p>");
        write(new File(files, "broken/manifest.json"), "{\"name\":\"No index\"}");
    }

    @Test
    @Config(qualifiers = "en")
    public void listsContentTitledForTheLocaleSortedWithChosenIcons() throws IOException {
        makeContent();
        MainActivity activity = start();

        assertEquals(List.of("English", "alpha"), titles(activity));
        ContentItem full = (ContentItem) activity.items.get(0);
        assertEquals("large.png", full.getIconPath());
        assertEquals("landscape", full.getOrientation());
        ContentItem plain = (ContentItem) activity.items.get(1);
        assertNull(plain.getIconPath());
        // alpha has no orientation in a manifest, so it gets "unspecified".
        assertEquals("unspecified", plain.getOrientation());

        RecyclerView list = activity.binding.contentList;
        ImageView icon = list.getChildAt(0).findViewById(R.id.iv_icon);
        // A width of 192 proves that large.png's bitmap was loaded into the first row's icon.
        assertEquals(192, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
        ImageView defaultIcon = list.getChildAt(1).findViewById(R.id.iv_icon);
        // A row without an icon shows the ic_content_default drawable.
        assertEquals(R.drawable.ic_content_default, shadowOf(defaultIcon.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.binding.emptyText.getVisibility());
        assertEquals(View.GONE, activity.binding.emptyImage.getVisibility());
    }

    @Test
    @Config(qualifiers = "ja")
    public void japaneseTitleAndOtherLanguagesFallBackToName() throws IOException {
        makeContent();
        // The ja locale uses name_ja, and "alpha" sorts before the Japanese title.
        assertEquals(List.of("alpha", "日本語"), titles(start()));
    }

    @Test
    @Config(qualifiers = "fr")
    public void otherLanguagesUseTheGenericName() throws IOException {
        makeContent();
        // fr has no localized name in the manifest, so the generic "name" is used.
        assertEquals(List.of("Generic", "alpha"), titles(start()));
    }

    @Test
    public void configuredIconFirstThenLargestParsedSizeAndBadManifestsFallBack() throws IOException {
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        write(new File(files, "a-own/index.html"), "");
        write(new File(files, "a-own/manifest.json"), "{\"name\":\"Own\",\"_monoreader\":{\"icon\":\"own.png\"},"
                + "\"icons\":[{\"src\":\"big.png\",\"sizes\":\"512x512\"}]}");
        writePng(new File(files, "a-own/own.png"), 8);
        writePng(new File(files, "a-own/big.png"), 8);
        write(new File(files, "b-sizes/index.html"), "");
        write(new File(files, "b-sizes/manifest.json"), "{\"name\":\"Sizes\",\"_monoreader\":{\"icon\":\"gone.png\"},\"icons\":["
                + "{\"src\":\"any.png\",\"sizes\":\"any\"},{\"src\":\"odd.png\",\"sizes\":\"abcx64\"},"
                + "{\"src\":\"plain.png\",\"sizes\":\" 32 x 16 \"}]}");
        for (String name : new String[]{"any.png", "odd.png", "plain.png"}) {
            writePng(new File(files, "b-sizes/" + name), 8);
        }
        write(new File(files, "c-bad/index.html"), "");
        write(new File(files, "c-bad/manifest.json"), "{not json");
        MainActivity activity = start();

        assertEquals(List.of("Own", "Sizes", "c-bad"), titles(activity));
        assertEquals("own.png", ((ContentItem) activity.items.get(0)).getIconPath());
        assertEquals("odd.png", ((ContentItem) activity.items.get(1)).getIconPath());
        assertNull(((ContentItem) activity.items.get(2)).getIconPath());
    }

    @Test
    public void noContentShowsTheEmptyStateAndMovesItsImage() {
        MainActivity activity = start();

        assertEquals(View.GONE, activity.binding.contentList.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.emptyText.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.emptyImage.getVisibility());
        assertSame(activity.binding.emptyImage, activity.animator.getTarget());
    }
}
