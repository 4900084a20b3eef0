/*
 * Takes a new user from the training-plan home through the body-data form and back. With no body
 * data, the "+" button leads to the form; submitting the form sends the weight to local
 * preferences and to the server, and afterwards "+" goes straight to the catalogue. The sex row
 * uses an AlertDialog list; birthday, height and weight use wheel dialogs, which `pick` turns by
 * item index and confirms through the button showing "确定".
 */
package com.welvodex.dongle.biz.trainplan;

import static com.welvodex.dongle.biz.trainplan.TrainSupport.find;
import static com.welvodex.dongle.biz.trainplan.TrainSupport.started;
import static com.welvodex.dongle.biz.trainplan.TrainSupport.text;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.biz.trainplan.activity.TrainPlanActivity;
import com.welvodex.dongle.biz.trainplan.activity.TrainPlanAddActivity;
import com.welvodex.dongle.biz.trainplan.activity.TrainPlanMyApplyActivity;
import com.welvodex.dongle.biz.trainplan.utils.SharePreferenceUtils;
import com.welvodex.dongle.biz.trainplan.wheel.WheelView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The training-plan home and the body data form with its wheel dialogs. */
@RunWith(RobolectricTestRunner.class)
public class TrainPlanStartTest {

    @Test
    public void newUserFillsBodyDataThenGoesToTheCatalogue() throws Exception {
        // A new user has no body data yet, so "+" must lead to the form.
        String uid = TrainSupport.login();
        TrainPlanActivity home = Robolectric.buildActivity(TrainPlanActivity.class).setup().get();
        // The home screen's loading dialog must close before "+" is tapped.
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        home.findViewById(R.id.imageView_trainplan_add).performClick();
        assertEquals(TrainPlanMyApplyActivity.class.getName(), started(home));

        TrainPlanMyApplyActivity form = Robolectric.buildActivity(TrainPlanMyApplyActivity.class).setup().get();
        form.findViewById(R.id.myapply_submit).performClick();
        // Submitting the empty form only shows a toast.
        assertEquals("请先完成信息，再点击完成", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.relativeLayout_trainplan_Sex).performClick();
        // List position 1 is the second option, shown later as "女"; the positive button then
        // confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Flushes the main looper so that the choice is applied before the next row opens its
        // dialog.
        ShadowLooper.idleMainLooper();
        form.findViewById(R.id.relativeLayout_trainplan_birthday).performClick();
        // Each wheel index is an offset from that wheel's first value: year 1990 is 1990 - 1900 =
        // 90, February is 1, and the 30th is 29. Since 1990 February has 28 days, the day wheel
        // shows "28".
        List<WheelView> wheels = pick(1990 - 1900, 2 - 1, 30 - 1); // February has no 30th: the day wheel shortens
        assertEquals("28", wheels.get(2).getCurrentText());
        form.findViewById(R.id.relativeLayout_trainplan_height).performClick();
        // The height wheel starts at 100, so 175 cm is index 75.
        pick(175 - 100);
        form.findViewById(R.id.relativeLayout_trainplan_weight).performClick();
        // The weight wheel starts at 30, so 65 kg is index 35.
        pick(65 - 30);
        assertEquals("女", shown(form, R.id.textView_sex));
        assertEquals("1990-02-28", shown(form, R.id.textView_birthday));
        assertEquals("175cm", shown(form, R.id.textView_height));
        assertEquals("65kg", shown(form, R.id.textView_weight));

        form.findViewById(R.id.myapply_submit).performClick();
        // Submission goes through the server before the form closes, hence the wait.
        TestSupport.waitFor(form::isFinishing);
        assertEquals(TrainPlanAddActivity.class.getName(), started(form));
        // The weight is kept locally as an int and is returned by home.jsp as well.
        assertEquals(65, SharePreferenceUtils.getWeight());
        JSONObject homeData = TrainSupport.post("/run/interface/run/do/home.jsp", "userId", uid);
        assertEquals(65, homeData.getInt("weight"));

        // the body data is known now: "+" goes straight to the catalogue
        home = Robolectric.buildActivity(TrainPlanActivity.class).setup().get();
        // The newly built home screen shows its loading dialog again.
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        home.findViewById(R.id.imageView_trainplan_add).performClick();
        assertEquals(TrainPlanAddActivity.class.getName(), started(home));
    }

    /** Turns the wheels of the open wheel dialog to these items, then confirms. */
    private static List<WheelView> pick(int... items) {
        // Wheels are collected depth-first in view-tree order; `items[i]` sets the i-th wheel, and
        // any wheels beyond the given items stay where they are.
        Dialog d = ShadowDialog.getLatestDialog();
        List<WheelView> wheels = find(d.getWindow().getDecorView(), WheelView.class);
        for (int i = 0; i < items.length; i++) {
            wheels.get(i).setCurrentItem(items[i]);
        }
        // The confirm button has no id here and is found by its text; `text` throws an
        // AssertionError if no view shows it.
        text(d.getWindow().getDecorView(), "确定").performClick();
        return wheels;
    }

    private static String shown(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
