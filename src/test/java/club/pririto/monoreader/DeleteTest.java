/*
 * Exercises swipe-to-delete by sending synthetic MotionEvents to the content list. The tests check
 * that a dragged row follows the finger, that a short slow drag springs back without a dialog, and
 * that Cancel keeps the folder while OK deletes both the folder and the row. When the last row
 * goes, the empty state returns. Content and layout come from ContentListTest, and dialog handling
 * from ImportTest.press and ImportTest.message.
 */
package club.pririto.monoreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import club.pririto.monoreader.ui.main.MainActivity;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Swiping a row left to delete it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en")
public class DeleteTest {
    /**
     * Every event of one gesture shares downTime, so the list treats them as one gesture; the
     * event time is the current uptime, which the looper's idleFor calls move forward.
     */
    static void send(RecyclerView list, int action, float x, float y, long downTime) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Drags row from its right edge leftwards by distance over a second, checks that the row
     * follows when the list is drawn, and lets go.
     */
    static View drag(RecyclerView list, int row, float distance) {
        View view = list.getChildAt(row);
        // The finger starts 10 px inside the row's right edge, at half its height.
        float x = view.getRight() - 10;
        float y = view.getTop() + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        send(list, MotionEvent.ACTION_DOWN, x, y, down);
        // Four moves, 250 ms apart, each cover another quarter of the distance, so the drag lasts
        // a second; the test's own comment calls this drag slow.
        for (int step = 1; step <= 4; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            send(list, MotionEvent.ACTION_MOVE, x - distance * step / 4, y, down);
        }
        // The row's translation is read only after the list is drawn onto an off-screen bitmap,
        // and the test expects it to have moved by then.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
        float followed = view.getTranslationX();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        send(list, MotionEvent.ACTION_UP, x - distance, y, down);
        // The row must have followed the finger leftwards to within 1 px.
        assertEquals(-distance, followed, 1f);
        return view;
    }

    /**
     * Advances the clock by one second so pending release movement can finish, then draws the list
     * so the rows take their final positions.
     */
    static void settle(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void swipeLeftAsksThenDeletesOrPutsTheRowBack() throws Exception {
        ContentListTest.makeContent();
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        MainActivity activity = ContentListTest.start();
        RecyclerView list = activity.binding.contentList;
        // Lays the list out so getChildAt(0) exists; drags are sized from its width: an eighth is
        // too short to delete, three quarters is enough.
        ContentListTest.titles(activity);
        float width = list.getChildAt(0).getWidth();

        // A short, slow drag goes back and asks nothing.
        View row = drag(list, 0, width / 8);
        settle(list);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0f, row.getTranslationX(), 0f);

        // Cancel keeps the folder and puts the row back at rest.
        row = drag(list, 0, width * 3 / 4);
        ImportTest.press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        settle(list);
        assertTrue(new File(files, "zeta").exists());
        assertEquals(List.of("English", "alpha"), ContentListTest.titles(activity));
        assertEquals(0f, row.getTranslationX(), 0f);
        // Also checks whichever view now holds adapter position 0, in case the row was rebound to
        // a different view.
        assertEquals(0f, list.findViewHolderForAdapterPosition(0).itemView.getTranslationX(), 0f);

        // OK deletes the folder and the row; the last one gone brings the empty state back.
        drag(list, 0, width * 3 / 4);
        // The confirmation names the row's title, "English", through the message_delete string.
        assertEquals(activity.getString(R.string.message_delete, "English"), ImportTest.message(ShadowDialog.getLatestDialog()));
        ImportTest.press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        settle(list);
        assertFalse(new File(files, "zeta").exists());
        assertEquals(List.of("alpha"), ContentListTest.titles(activity));
        assertEquals(View.VISIBLE, list.getVisibility());

        // Deleting alpha, the only row left, hides the list and shows the empty text.
        drag(list, 0, width * 3 / 4);
        ImportTest.press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        settle(list);
        assertFalse(new File(files, "alpha").exists());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.emptyText.getVisibility());
    }
}
