/*
 * Drives the sign-up form of SignupActivity under Robolectric against the test server, opening
 * each kind of row and checking the panel it shows and the value the row displays after a save.
 * setUp logs in, takes the first card's id and the first project of match 1, starts the screen
 * with both, then waits until exactly one card form is laid out with more than eleven rows. The
 * helpers openRow, shown and wheel read the form and screen that setUp stores, so they only work
 * after it has run. openRow and tap advance the main looper so that posted panel changes settle
 * before a test asserts.
 */
package com.welvodex.dongle.racecard;

import static com.welvodex.dongle.sports.Runners.click;
import static com.welvodex.dongle.sports.Runners.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bigkoo.pickerview.lib.WheelView;
import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.sports.Runners;
import com.welvodex.dongle.sports.model.MatchProject;
import com.welvodex.dongle.sports.view.SignupActivity;
import com.welvodex.dongle.userinfo.view.HeadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Calendar;
import java.util.Map;

/**
 * J11: the inline field editor under a server sign-up form (rows: 0 name, 4 birthday, 5 province/city,
 * 7 height, 8 best time, 11 photo): each kind of field opens its panel and saves what was picked.
 */
@RunWith(RobolectricTestRunner.class)
public class EditViewManagerTest {
    private SignupActivity screen;
    private ListView form;
    /**
     * Id of the user's first card; it goes into the intent as a string, and the photo test expects
     * it back as the request code.
     */
    private int cardId;

    @Before
    public void setUp() throws Exception {
        // Called before any request is made; its result is not needed here.
        TestSupport.server();
        Map<String, Object> own = Runners.cards(Runners.logIn()).get(0);
        cardId = (Integer) own.get("id");
        // Takes the first project of match 1 from the server's data array; if that list is empty,
        // get(0) throws and every test fails in setUp.
        MatchProject ballot = MatchProject.parseList(Runners.post("/match/projects", "match_id", "1").getJSONArray("data")).get(0);
        screen = Robolectric.buildActivity(SignupActivity.class,
                SignupActivity.buildIntent(RuntimeEnvironment.getApplication(), ballot, "" + cardId)).setup().get();
        LinearLayout cards = screen.findViewById(R.id.ll_all_content);
        // The wait counts laid-out children rather than adapter items because openRow and shown
        // use getChildAt; more than eleven children means index 11 exists.
        TestSupport.waitFor(() -> cards.getChildCount() == 1 && ((ListView) cards.getChildAt(0).findViewById(R.id.lv_content)).getChildCount() > 11);
        form = cards.getChildAt(0).findViewById(R.id.lv_content);
    }

    private void openRow(int row) {
        // The row index is passed as both position and id to the list's item click listener.
        form.performItemClick(form.getChildAt(row), row, row);
        // 100 ms of looper time lets the panel open before a test checks its visibility.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private String shown(int row) {
        return text(form.getChildAt(row), R.id.let_tv_right);
    }

    /**
     * Returns the index-th child of a panel layout as a wheel; the cast fails if that child is
     * some other kind of view.
     */
    private WheelView wheel(int panel, int index) {
        return (WheelView) ((ViewGroup) screen.findViewById(panel)).getChildAt(index);
    }

    /** A tap on a wheel, rows below its middle, as a finger picks an item. */
    private static void tap(WheelView wheel, int rows) {
        // The height is treated as seven visible rows, so rows=2 on a 700-pixel wheel gives y =
        // 350 + 200 = 550, two items below the centre.
        float y = wheel.getHeight() / 2f + rows * wheel.getHeight() / 7f;
        long t = android.os.SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart and with no move between them, form a
        // tap rather than a drag.
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 10, y, 0));
        // 300 ms lets the wheel scroll to the tapped item before the next step reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void textNameFilterAndTheNextButton() {
        openRow(0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.edt_input).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lie_tv_edit_right).getVisibility());
        EditText input = screen.findViewById(R.id.edt_input);
        // The digit is typed on purpose: the field's filter must drop it, leaving "Li Na".
        input.setText("Li3 Na");
        assertEquals("Li Na", input.getText().toString());
        // The right button saves and moves straight to the next field, the ID type, which uses the
        // single-option picker.
        click(screen, R.id.lie_tv_edit_right);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Li Na", shown(0));
        assertEquals("ID type", text(screen.getWindow().getDecorView(), R.id.lie_tv_edit_title));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_single_picker).getVisibility());

        click(screen, R.id.rl_layout_edit);                    // a tap outside the panel closes it
        assertEquals(View.GONE, screen.findViewById(R.id.rl_layout_edit).getVisibility());
        // Row 11 is then expected to offer no next button in the panel.
        openRow(11 - 1);
        openRow(11);
        assertEquals(View.GONE, screen.findViewById(R.id.lie_tv_edit_right).getVisibility());
    }

    @Test
    public void wheelsForDateRangeDurationAndPlace() {
        openRow(4);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_date_time_picker).getVisibility());
        // The left button saves without moving to another field.
        click(screen, R.id.lie_tv_edit_left);
        Calendar c = Calendar.getInstance();
        // An untouched birthday picker saves today's month and day with the year minus 18,
        // zero-padded as yyyy-MM-dd.
        assertEquals(String.format("%d-%02d-%02d", c.get(Calendar.YEAR) - 18, c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH)), shown(4));

        openRow(7);
        // Setting the item directly skips touch handling; index 50 of the height wheel is expected
        // to read 170CM.
        wheel(R.id.ll_single_picker, 0).setCurrentItem(50);
        click(screen, R.id.lie_tv_edit_left);
        assertEquals("170CM", shown(7));

        openRow(8);
        // The duration field reuses the single picker with its third wheel shown; that wheel is
        // left on its first item, which gives the 0 seconds in the label.
        assertEquals(View.VISIBLE, wheel(R.id.ll_single_picker, 2).getVisibility());
        wheel(R.id.ll_single_picker, 0).setCurrentItem(3);
        wheel(R.id.ll_single_picker, 1).setCurrentItem(25);
        click(screen, R.id.lie_tv_edit_left);
        // Hours, minutes and seconds are joined with the localised unit strings and no spaces.
        assertEquals("3" + screen.getString(R.string.hour) + "25" + screen.getString(R.string.minute) + "0"
                + screen.getString(R.string.second), shown(8));

        // The place field opens the linked picker: its first wheel holds provinces and its second
        // holds cities.
        openRow(5);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_optionspicker_linkage).getVisibility());
        tap(wheel(R.id.ll_optionspicker_linkage, 0), 2);      // the city wheel follows the province
        tap(wheel(R.id.ll_optionspicker_linkage, 1), 1);
        click(screen, R.id.lie_tv_edit_left);
        // The province and city names are joined with no separator.
        assertEquals("HebeiTangshan", shown(5));
    }

    @Test
    public void photoFieldUsesHeadActivityAndShowsTheUpload() {
        // The photo row starts HeadActivity for a result instead of opening an inline panel, and
        // it uses the card id from setUp as the request code.
        openRow(11);
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(HeadActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(cardId, request.requestCode);
        // An OK result carrying a url extra makes the row show the upload-successful text rather
        // than the url itself.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("url", TestSupport.server().baseUrl() + "/file/img/1.jpg"));
        assertEquals(screen.getString(R.string.upload_successed), shown(11));
    }
}
