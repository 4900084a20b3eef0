/*
 * Tests OtherCardsActivity, which lists the user's cards other than their own card. A swipe menu
 * deletes a card, a tap opens CardEditActivity, and a popup behind the plus button offers an adult
 * or a child card. setUp logs in, adds an adult card (type 1, card type 3) and a child card (type
 * 2, card type 1) on the server, and waits for the list to show exactly two rows. The server then
 * holds three cards for the user, the own card included, which is why a delete is confirmed by a
 * count of two.
 */
package com.welvodex.dongle.racecard;

import static com.welvodex.dongle.sports.Runners.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.racecard.view.CardEditActivity;
import com.welvodex.dongle.racecard.view.OtherCardsActivity;
import com.welvodex.dongle.sports.Runners;
import com.welvodex.dongle.sports.model.RaceCard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** J9: the other race cards: list, swipe to delete, "+" to add an adult or child card, tap to edit. */
@RunWith(RobolectricTestRunner.class)
public class OtherCardsActivityTest {
    /**
     * Kept so that the server's card list for this user can be queried after a delete.
     */
    private String zmId;
    private OtherCardsActivity screen;
    private SwipeMenuListView list;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        zmId = Runners.logIn();
        // Type 1 is the same value the plus menu's adult entry passes on, and card type 3 is shown
        // as Passport.
        Runners.post("/applycard/add", "type", "1", "username", "Li Na", "card_type", "3", "card_number", "E12345678", "sex", "2");
        Runners.post("/applycard/add", "type", "2", "username", "Zhang Xiao", "card_type", "1", "card_number", "110101201501011234", "sex", "1");
        screen = Robolectric.buildActivity(OtherCardsActivity.class).setup().get();
        list = screen.findViewById(R.id.lv_cards);
        TestSupport.waitFor(() -> list.getChildCount() == 2);
    }

    /** A finger drags the row leftwards, past half of its menu. */
    private void swipeLeft(View row) {
        // Touches go to the list at the row's vertical centre, so the list routes them to that
        // row.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        // Twelve moves, 20 px apart from x 280 down to 60, make a 240 px drag from the down at
        // 300; their times rise from t+20 to t+240 before the up at t+300.
        for (int x = 280; x >= 60; x -= 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 60, y, 0));
        // 500 ms lets the menu finish opening.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void listsOtherCardsAndASwipeDeletesOne() {
        assertEquals("Li Na", text(list.getChildAt(0), R.id.tv_name));
        assertEquals("Passport", text(list.getChildAt(0), R.id.tv_idcard_type));
        swipeLeft(list.getChildAt(0));
        // The swiped row's second child is its menu, and the menu's first item deletes the card.
        ViewGroup menu = (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(1);
        menu.getChildAt(0).performClick();
        // The server count drops from three to two, the own card and the child, before the adapter
        // drops to one row.
        TestSupport.waitFor(() -> Runners.cards(zmId).size() == 2);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        // The remaining other card comes second in the server's list, after the own card.
        assertEquals("Zhang Xiao", Runners.cards(zmId).get(1).get("username"));
    }

    @Test
    public void tapEditsTheCardAndPlusOffersAdultOrChild() {
        // Tapping row 1 passes the child card object to the edit screen as key_card.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(CardEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("Zhang Xiao", ((RaceCard) edit.getSerializableExtra("key_card")).userName);

        screen.findViewById(R.id.ltb_layout_right).performClick();
        // The plus button shows a popup, found as the application's latest popup window.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.tv_adult).performClick();
        // The adult entry passes key_card_type 1; the default 0 would mean the extra was missing.
        assertEquals(1, shadowOf(screen).getNextStartedActivity().getIntExtra("key_card_type", 0));
    }
}
