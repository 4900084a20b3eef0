/*
 * Checks the run history list across its whole life: runs are stored for a fresh runner, and the
 * first page is checked for its month header, month total and row texts. The second page is then
 * loaded, one row is deleted through swipe and confirm, the list is pulled to refresh, and a
 * record and the statistics screen are opened. The private helpers scroll to a row, read its text,
 * swipe it and click a view by its text. Each step waits on adapter contents, because loading
 * happens off the main thread.
 */
package com.welvodex.dongle.map.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.map.MapKit;
import com.welvodex.dongle.map.model.Item;
import com.welvodex.dongle.map.view.RunDataStatisticActivity;
import com.welvodex.dongle.map.view.RunDoneActivity;
import com.welvodex.dongle.map.view.RunHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Jobs 5 and 6 (history: pages, month headers, swipe-delete with confirm, pull refresh, open a record), dialog 28. */
@RunWith(RobolectricTestRunner.class)
public class RunHistoryFragmentTest {
    /**
     * In seconds, since the runs are spaced 86400 apart, one per day.
     */
    private static final long MARCH_13 = 1489400000L;

    @Test
    public void pagesByMonthDeletesAfterConfirmAndOpensARecord() throws Exception {
        Map<String, Object> user = MapKit.freshRunner();
        for (int i = 0; i < 10; i++) {
            // Ten runs on consecutive days, 3000 to 3900 metres. Only the first (i == 0) is
            // flagged, and it shows as the oldest row, row 10, with the cheat state. Row 1 is the
            // newest run, i == 9, at 3.90km.
            MapKit.storeRun(user, MARCH_13 + i * 86400L, 3000 + i * 100, 1000, i == 0 ? 1 : 0, "");
        }
        // These two runs fall 28 and 29 days before the first, in an earlier month. They only come
        // with the second page, where they add a section header and two rows: 11 + 3 = 14. The
        // section total is 5000 + 4000 metres = 9.0 km.
        MapKit.storeRun(user, MARCH_13 - 28 * 86400L, 5000, 1500, 0, "");
        MapKit.storeRun(user, MARCH_13 - 29 * 86400L, 4000, 1200, 0, "");
        RunHistoryActivity host = Robolectric.buildActivity(RunHistoryActivity.class).setup().get();
        RunHistoryFragment list = (RunHistoryFragment) host.getFragmentManager().findFragmentByTag("RunHistoryFragment");
        // The fragment sets its adapter and dismisses the loading dialog once the first page is
        // in, so reading items before this would see nothing.
        TestSupport.waitFor(() -> list.adapter != null && !list.loadingDialog.isShowing());
        List<?> items = list.adapter.getItems();
        // One month header plus the ten runs of the first page.
        assertEquals(11, items.size());
        assertEquals("2017-03", text(row(list, 0), R.id.tv_history_month));
        // The abnormal run of March 13 counts in no month total: 3.1 + ... + 3.9 km.
        assertEquals("31.50km", text(row(list, 0), R.id.tv_history_month_distance));
        assertEquals("3.90km", text(row(list, 1), R.id.tv_history_distance));
        assertEquals(host.getString(R.string.run_history_cheat), text(row(list, 10), R.id.tv_history_state));

        // Load more appends the next page after the existing items instead of replacing them.
        list.refreshLayout.beginLoadingMore();
        TestSupport.waitFor(() -> list.adapter.getItems().size() == 14);
        assertEquals(Item.SECTION, ((Item) list.adapter.getItems().get(11)).getType());
        assertEquals(9.0, ((Item) list.adapter.getItems().get(11)).getTotalDistance(), 0.001);

        // Lets the list finish laying out the new rows before touch events are sent to it.
        MapKit.idle(100);
        // Row 2 is the second newest run, i == 8, so the deleted record is the one at MARCH_13 + 8
        // days. The swipe reveals the row's delete button, and nothing is removed until the
        // confirm dialog's positive button is pressed.
        swipeLeft(list, 2);
        click(row(list, 2), host.getString(R.string.delete));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> list.adapter.getItems().size() == 13);
        assertNull(MapKit.serverRun(user, MARCH_13 + 8 * 86400L));

        // Refreshing rebuilds the list from a fresh first page rather than appending, so the count
        // drops from 13 to 12 instead of growing.
        list.refreshLayout.beginRefreshing();
        TestSupport.waitFor(() -> list.adapter.getItems().size() == 12 && !list.refreshLayout.isRefreshing());

        // Row 1 is the first run under the month header; a click on a run opens its finished-run
        // screen.
        list.listView.performItemClick(row(list, 1), 1, 1);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(RunDoneActivity.class.getName(), open.getComponent().getClassName());
        host.findViewById(R.id.iv_set).performClick();
        assertEquals(RunDataStatisticActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Scrolls to the row and idles so the ListView creates its views. Only visible rows have child
     * views, so the child index is the position minus the first visible position. For example,
     * position 10 with first visible 4 gives child 6.
     */
    private static View row(RunHistoryFragment list, int position) {
        list.listView.setSelection(position);
        MapKit.idle(50);
        return list.listView.getChildAt(position - list.listView.getFirstVisiblePosition());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Presses 10 px from the list's right edge at the row's vertical middle. It then moves left 40
     * px in each of ten 10 ms steps and lifts at 400 px left, long enough for a swipe rather than
     * a tap. The final idle lets the reveal animation settle.
     */
    private static void swipeLeft(RunHistoryFragment list, int position) {
        View row = row(list, position);
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.listView.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        list.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            list.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x - step * 40, y, 0));
        }
        list.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 400, y, 0));
        MapKit.idle(500);
    }

    /**
     * Depth-first search for the first TextView whose text matches. It tries the parent's click
     * first, since the listener may sit on the containing layout, then the text view itself. It
     * returns true as soon as one click is handled, and false if no view has the text.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return ((View) view.getParent()).performClick() || view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
