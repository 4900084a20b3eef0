/*
 * Exercises the shared dialogs and widgets on a bare Activity. `ConfirmDialog` and
 * `BottomListDialog` are checked for the listener they call and for dismissing themselves.
 * `SingleSelectorDialog` and `TimePickerDialog` are driven by `drag`, which sends synthetic touch
 * events and then advances the main looper so the wheel settles before it is read.
 * `CircleProgressView` gets touch events directly for its long-press, and `RunUnlockTipPopup` is
 * checked to hide itself as looper time advances.
 */
package com.welvodex.dongle.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.common.customview.BottomListDialog;
import com.welvodex.dongle.common.customview.CircleProgressView;
import com.welvodex.dongle.common.customview.ProgressCallback;
import com.welvodex.dongle.common.customview.RunUnlockTipPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

/** The dialogs and widgets the other screens use. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * JUnit creates a new instance for each test method, so each test gets a fresh host Activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Drags a wheel (7 rows high) up by the given number of rows, slowly, then lets go. */
    private static void drag(View view, int rows) {
        // A row is one seventh of the view's height; a negative dy moves the finger up, which
        // brings later items to the centre. For example, a 700 px wheel dragged 2 rows gives dy =
        // -200.
        float dy = -rows * view.getHeight() / 7f;
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 50 ms apart and each covering a tenth of the distance, keep the velocity low
        // so the wheel settles on the dragged row instead of flinging on.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        // The release comes 2000 ms after the press at the final position, which keeps the release
        // velocity near zero.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y + dy, 0));
        // One second of looper time lets the settle animation finish before the selection is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void confirmDialogReportsTheChosenButton() {
        ConfirmDialog dialog = new ConfirmDialog(activity, "Note", "Delete this card?", 0, "No", "Yes", true);
        AtomicInteger confirmed = new AtomicInteger();
        dialog.setListener(new ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                // Confirm adds 1 and cancel adds 10, so the final count shows which callbacks ran
                // and how often; 1 means one confirm and no cancel.
                confirmed.incrementAndGet();
            }

            @Override
            public void onCancel() {
                confirmed.addAndGet(10);
            }
        });
        dialog.show();
        assertEquals("Delete this card?", ((TextView) dialog.findViewById(R.id.dc_dialog_txt_content)).getText().toString());
        dialog.findViewById(R.id.dc_dialog_btn_ok).performClick();
        assertEquals(1, confirmed.get());
        // The dialog dismisses itself after the button is pressed.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void singleWheelSelectsTheItemScrolledTo() {
        SingleSelectorDialog dialog = new SingleSelectorDialog(activity);
        // The preselected index 1 is "5".
        dialog.setItems(new ArrayList<>(Arrays.asList("3", "5", "10", "21", "42")), "km", 1);
        AtomicInteger commits = new AtomicInteger();
        dialog.setCommitListener(v -> commits.incrementAndGet());
        dialog.show();
        // Idling lets the wheel lay out, so `drag` reads a non-zero height.
        shadowOf(Looper.getMainLooper()).idle();
        WheelView wheel = dialog.findViewById(R.id.single_selector);
        assertEquals("5", dialog.getSelectedItem());

        // From index 1, two rows up lands on index 3, "21".
        drag(wheel, 2);
        dialog.findViewById(R.id.btn_commit_selectorDialog).performClick();
        assertEquals(1, commits.get());
        assertEquals("21", dialog.getSelectedItem());
        assertEquals(3, dialog.getSelectedIndex());
        // Dragged far past the end, a non-cyclic wheel stops at the last item.
        drag(wheel, 20);
        // Index 4 is the last item; a drag of 20 rows cannot go past it.
        assertEquals("42", dialog.getSelectedItem());
    }

    @Test
    public void timeWheelGivesTheChosenHoursAndMinutesInSeconds() {
        TimePickerDialog dialog = new TimePickerDialog(activity);
        dialog.setPickerType(TimePickerView.Type.HOURS_MINS);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        // The group's children are the year, month, day, hour and minute wheels, in that order,
        // which is why the hour and minute wheels are children 3 and 4.
        LinearLayout group = dialog.findViewById(R.id.wheelGroup);
        // Year, month and day are hidden for this type; hour and minute show.
        assertEquals(View.GONE, group.getChildAt(0).getVisibility());
        // Both wheels start at zero, so the total is 0 seconds.
        assertEquals(0, dialog.getSelectedSeconds());
        // One hour plus 30 minutes gives 3600 + 1800 = 5400 seconds.
        drag(group.getChildAt(3), 1);
        drag(group.getChildAt(4), 30);
        assertEquals(3600 + 30 * 60, dialog.getSelectedSeconds());
    }

    @Test
    public void bottomListReportsTheTappedOption() {
        BottomListDialog dialog = new BottomListDialog(activity, Arrays.asList("Camera", "Album"));
        AtomicInteger chosen = new AtomicInteger(-1);
        dialog.setSelectListener(chosen::set);
        dialog.show();
        ViewGroup rows = dialog.findViewById(R.id.db_layout_content);
        // Two options make three children, and the tap below shows that child 2 reports option 1,
        // so the children are offset by one from the option indexes.
        assertEquals(3, rows.getChildCount());
        rows.getChildAt(2).performClick();
        assertEquals(1, chosen.get());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void longPressFillsTheCircleAndEarlyReleaseResetsIt() {
        // The view is never attached to a window; touch events go straight to `onTouchEvent`.
        CircleProgressView circle = new CircleProgressView(activity);
        AtomicInteger finished = new AtomicInteger();
        circle.setAutoProgressCallback(new ProgressCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(double progress) {
            }

            @Override
            public void onFinish() {
                finished.incrementAndGet();
            }
        });
        long t = SystemClock.uptimeMillis();
        circle.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        circle.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 1, 1, 0));
        // Releasing after 100 ms ends the press before the circle fills.
        assertEquals(0, finished.get());

        // This press is never released, so the wait lasts until `onFinish` has run once.
        circle.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_DOWN, 1, 1, 0));
        TestSupport.waitFor(() -> finished.get() == 1);
    }

    @Test
    public void unlockTipClosesByItself() {
        RunUnlockTipPopup tip = new RunUnlockTipPopup(activity);
        tip.setTipIcon(R.mipmap.icon_logo);
        tip.showAsDropDown(activity.getWindow().getDecorView(), 0, 0);
        assertTrue(tip.isShowing());
        // Advancing 1.3 s of looper time is enough for the tip to hide itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertFalse(tip.isShowing());
    }
}
