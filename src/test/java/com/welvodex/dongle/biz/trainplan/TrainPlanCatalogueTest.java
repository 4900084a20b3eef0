/*
 * Robolectric tests of the training plan catalogue, where the server holds 22 plans served 10 at a
 * time. The tests count rows through the list's wrapped adapter and load further pages by clicking
 * the footer. Filters are set by tapping a label, which opens a popup list that choose picks from.
 * The first test walks paging, both filters and opening a plan. The second checks that paging
 * starts over after a filter is chosen.
 */
package com.welvodex.dongle.biz.trainplan;

import static com.welvodex.dongle.biz.trainplan.TrainSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.biz.trainplan.activity.TrainPlanAddActivity;
import com.welvodex.dongle.biz.trainplan.activity.TrainPlanAddChooseActivity;
import com.welvodex.dongle.common.widget.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The plan catalogue: pages of 10, the type and difficulty filters, and opening a plan. */
@RunWith(RobolectricTestRunner.class)
public class TrainPlanCatalogueTest {

    @Test
    public void pagesFiltersAndOpensAPlan() {
        TrainSupport.login();
        TrainPlanAddActivity a = Robolectric.buildActivity(TrainPlanAddActivity.class).setup().get();
        XListView list = a.findViewById(R.id.listView_trainplan_add);
        TestSupport.waitFor(() -> rows(list) == 10);
        // The first child after the headers is the first plan row. Its height must equal 160 dp in
        // pixels at the screen's density, within 1 px.
        View row = list.getChildAt(list.getHeaderViewsCount()); // the first plan: its picture's height, the text on it
        assertEquals(160 * a.getResources().getDisplayMetrics().density, row.getHeight(), 1);
        // 22 plans: more than 20, so the filter bar shows; "查看更多" loads the next pages
        assertEquals(View.VISIBLE, a.findViewById(R.id.relativeLayout_trainplan_hide).getVisibility());
        // 10 + 10 + 2 = 22. After the third page no plans are left, so the footer's clickable
        // child is hidden.
        loadMore(list);
        TestSupport.waitFor(() -> rows(list) == 20);
        loadMore(list);
        TestSupport.waitFor(() -> rows(list) == 22);
        assertEquals(View.GONE, footer(list).getVisibility());

        a.findViewById(R.id.textView_trainplan_add_leixing).performClick();
        choose("耐力");
        // The type filter alone leaves 7 plans, and adding the difficulty filter narrows them to
        // 6.
        TestSupport.waitFor(() -> rows(list) == 7);
        text(list, "3公里进阶");
        a.findViewById(R.id.textView_trainplan_add_nandu).performClick();
        choose("高级");
        TestSupport.waitFor(() -> rows(list) == 6);
        a.findViewById(R.id.textView_trainplan_add_nandu).performClick();
        choose("全部");
        // Choosing all difficulties brings back a full page of 10, more than the 7 the type filter
        // alone showed.
        TestSupport.waitFor(() -> rows(list) == 10);

        // Position 1 is the first plan after the header, and the choose screen receives its id as
        // the string "1".
        list.performItemClick(null, 1, 0);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(TrainPlanAddChooseActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("1", i.getStringExtra("playId"));
    }

    @Test
    public void loadMoreAfterAFilterGoesOnFromItsFirstPage() {
        TrainSupport.login();
        TrainPlanAddActivity a = Robolectric.buildActivity(TrainPlanAddActivity.class).setup().get();
        XListView list = a.findViewById(R.id.listView_trainplan_add);
        TestSupport.waitFor(() -> rows(list) == 10);
        loadMore(list);
        TestSupport.waitFor(() -> rows(list) == 20);
        a.findViewById(R.id.textView_trainplan_add_nandu).performClick();
        choose("全部");
        TestSupport.waitFor(() -> rows(list) == 10);
        // After a filter the next page is page 2 again. Page 2 brings the count to 20, while
        // loading page 3 would have given 12.
        loadMore(list); // page 2 again, not page 3
        TestSupport.waitFor(() -> rows(list) == 20);
    }

    /**
     * Counts plans only, since the wrapped adapter leaves out the header and footer.
     */
    private static int rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private static View footer(ListView list) {
        HeaderViewListAdapter ad = (HeaderViewListAdapter) list.getAdapter();
        // The last position of the header adapter is the footer. Its first child is the part that
        // loads more and is hidden at the end.
        return ((ViewGroup) ad.getView(ad.getCount() - 1, null, list)).getChildAt(0);
    }

    private static void loadMore(ListView list) {
        footer(list).performClick();
    }

    /** Taps the row with this text in the open filter popup. */
    private static void choose(String label) {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView lv = w.getContentView().findViewById(R.id.listview_popupwindow);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (label.equals(lv.getAdapter().getItem(i))) {
                lv.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no filter " + label);
    }
}
