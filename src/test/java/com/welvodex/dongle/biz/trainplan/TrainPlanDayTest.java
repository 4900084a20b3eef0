/*
 * Walks one day of a training plan through the app's own screens: the plan's catalogue page, its
 * content page and video download, the player and run handoff, the day's result page, and the "my
 * plans" totals. Each next screen is built by Robolectric from the Intent the previous one
 * started, which `awaitStarted` captures by polling. Server state is read back with `post`, mainly
 * through `todaysItems`, whose `voidList` holds one entry per item of the day. The second test
 * seeds a day in progress over HTTP, then checks the continue/restart dialog, the
 * one-unfinished-plan rule and quitting. Each test logs in a new user id first.
 */
package com.welvodex.dongle.biz.trainplan;

import static com.welvodex.dongle.biz.trainplan.TrainSupport.awaitStarted;
import static com.welvodex.dongle.biz.trainplan.TrainSupport.popupClick;
import static com.welvodex.dongle.biz.trainplan.TrainSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.biz.home.activity.MainActivity;
import com.welvodex.dongle.biz.trainplan.activity.RunningActivity;
import com.welvodex.dongle.biz.trainplan.activity.TPReShenActivity;
import com.welvodex.dongle.biz.trainplan.activity.TPdiscoveryActivity;
import com.welvodex.dongle.biz.trainplan.activity.TrainPlanAddChooseActivity;
import com.welvodex.dongle.biz.trainplan.activity.TrainPlanContentOneActivity;
import com.welvodex.dongle.biz.trainplan.activity.TrainPlanMineActivity;
import com.welvodex.dongle.biz.trainplan.activity.TrainPlanVedioInfoActivity;
import com.welvodex.dongle.biz.trainplan.view.HorizontalListView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Joining a plan, today's content, its video zip, the items of the day, the day's result and my plans. */
@RunWith(RobolectricTestRunner.class)
public class TrainPlanDayTest {

    @Test
    public void joinDownloadTrainTheDayAndSeeMyPlans() throws Exception {
        // `login` hands out a new id on every call, so the totals asserted at the end come only
        // from this day's records.
        String uid = TrainSupport.login();
        // `openChoose` returns only after the day groups have loaded, so the adapter below can be
        // read at once.
        TrainPlanAddChooseActivity choose = openChoose("1");
        ExpandableListView days = choose.findViewById(R.id.qq_fenzu_trainplan);
        assertEquals(3, days.getExpandableListAdapter().getGroupCount());
        // The first day's row is inflated straight from the adapter with a null convertView,
        // because the children of a collapsed group are never laid out in the list.
        HorizontalListView dayOne = days.getExpandableListAdapter().getChildView(0, 0, true, null, days)
                .findViewById(R.id.horizontalListView_trainplan); // the day's items side by side
        // Three items on day one: these match the three content rows and the three result rows
        // checked later.
        assertEquals(3, dayOne.getChildCount());
        TextView flag = choose.findViewById(R.id.textView_trainplan_add_choose_flag);
        assertEquals("加入计划", flag.getText().toString());
        flag.performClick();
        // The tap does not switch screens at once, so this polls `peekNextStartedActivity` and
        // then consumes the intent.
        Intent toContent = awaitStarted(choose);
        assertEquals(TrainPlanContentOneActivity.class.getName(), toContent.getComponent().getClassName());

        // Built from the captured intent so the content screen gets the same extras, including the
        // playId.
        TrainPlanContentOneActivity content = Robolectric.buildActivity(TrainPlanContentOneActivity.class, toContent).setup().get();
        Button bottom = content.findViewById(R.id.btn_trainplan_content_bottom);
        TestSupport.waitFor(() -> "下载".equals(bottom.getText().toString()));
        assertEquals(3, ((ListView) content.findViewById(R.id.listView_tp_content_one)).getAdapter().getCount());
        TestSupport.waitFor(() -> { // until the zip's address has arrived, the tap does nothing
            bottom.performClick();
            // The click sits inside the wait so it is retried; the button hiding is what shows
            // that the download popup has opened.
            return bottom.getVisibility() == View.GONE;
        });
        popupClick(R.id.popwindow_trainplan_download_all);
        // The label becomes "开始训练" only once the zip has been fetched and unpacked.
        TestSupport.waitFor(() -> "开始训练".equals(bottom.getText().toString()));
        // Unpacked files land in `<external files dir>/dongle/<playId>`, the same layout that
        // `openContent` builds by hand.
        File videos = new File(content.getExternalFilesDir(null), "dongle/1");
        // Only two of the three items have video files; the second item is the run.
        assertTrue(new File(videos, "warm.mp4").isFile());
        assertTrue(new File(videos, "stretch.mp4").isFile());

        // item 1 is a video: it plays from the unzipped folder; when it ends, item 2 (a run) opens the run screen
        bottom.performClick();
        TPReShenActivity player = Robolectric.buildActivity(TPReShenActivity.class, awaitStarted(content)).setup().get();
        VideoView video = player.findViewById(R.id.tp_reshen_video);
        // The shadow records the path handed to the VideoView, which shows that playback reads the
        // unpacked file.
        assertEquals(new File(videos, "warm.mp4").getAbsolutePath(), shadowOf(video).getVideoPath());
        // Robolectric plays no media, so the completion callback is fired by hand with a null
        // player.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        Intent toRun = awaitStarted(player);
        assertEquals(RunningActivity.class.getName(), toRun.getComponent().getClassName());
        // Indexes are zero-based: 0 is the warm-up video, 1 is the run and 2 is stretching.
        assertEquals(1, toRun.getIntExtra("index", -1));
        assertTrue(toRun.getBooleanExtra("boolean", false));
        // Finishing the video marks the day's first entry with `isEnd` "1" on the server, which
        // this polls for.
        TestSupport.waitFor(() -> "1".equals(todaysItems(uid).optJSONObject(0).optString("isEnd")));

        // the run item done (as the run screen saves it), "返回训练" hands item 3 to the player; the last item ends the day
        post("/run/interface/history/do/saveMapData.jsp", "userId", uid, "totalKm", "1.02", "runTime", "1700000000",
                "speed", "8.5", "pace", "7.05", "calories", "74", "map", "[]", "moveTime", "430", "trainName", "跑步",
                "myId", String.valueOf(toRun.getLongExtra("mid", 0)), "runningFlag", "1", "trainId", "1",
                "videoId", "1002", "isComplete", "1", "levels", "1");
        // The run intent is reused with its extras but pointed at the player with index 2, the way
        // the run screen hands back; the save posted just above takes its myId from that intent's
        // `mid` extra.
        toRun.setClass(RuntimeEnvironment.getApplication(), TPReShenActivity.class).putExtra("index", 2);
        player = Robolectric.buildActivity(TPReShenActivity.class, toRun).setup().get();
        player.findViewById(R.id.tp_reshen_next).performClick(); // stretching may be skipped
        // Skipping the last item ends the day and opens the result screen.
        Intent toResult = awaitStarted(player);
        assertEquals(TrainPlanVedioInfoActivity.class.getName(), toResult.getComponent().getClassName());
        assertEquals("1", toResult.getStringExtra("flag"));

        TrainPlanVedioInfoActivity result = Robolectric.buildActivity(TrainPlanVedioInfoActivity.class, toResult).setup().get();
        ListView done = result.findViewById(R.id.customListView_value);
        // The adapter stays null until the result data arrives, so it is null-checked before
        // counting the three rows.
        TestSupport.waitFor(() -> done.getAdapter() != null && done.getAdapter().getCount() == 3);
        assertEquals(View.VISIBLE, result.findViewById(R.id.imageView_success).getVisibility());
        result.findViewById(R.id.button_share).performClick();
        popupClick(R.id.share_weixin);
        // Sharing through the popup's `share_weixin` entry ends in the "分享失败" toast in this
        // environment.
        TestSupport.waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        result.findViewById(R.id.button_find).performClick();
        // The result screen's find button leads to the discovery list.
        assertEquals(TPdiscoveryActivity.class.getName(), awaitStarted(result).getComponent().getClassName());

        // one day per calendar day: the plan now shows today as done
        choose = openChoose("1");
        // Reopening the same plan now shows "继续训练" instead of "加入计划".
        assertEquals("继续训练", ((TextView) choose.findViewById(R.id.textView_trainplan_add_choose_flag)).getText().toString());
        choose.findViewById(R.id.textView_trainplan_add_choose_flag).performClick();
        // The toast is asserted without waiting, so the refusal is decided on the click itself.
        assertEquals("今天的任务已经完成，不能够重复训练", ShadowToast.getTextOfLatestToast());

        // Built with no extras; the screen reads its data for the logged-in user.
        TrainPlanMineActivity mine = Robolectric.buildActivity(TrainPlanMineActivity.class).setup().get();
        TextView km = mine.findViewById(R.id.trainplan_mine_km_tv);
        // 1.02 is the `totalKm` posted for the run.
        TestSupport.waitFor(() -> "1.02".equals(km.getText().toString()));
        // 92 exceeds the 74 calories posted for the run, so the total counts more than that one
        // record.
        assertEquals("92", ((TextView) mine.findViewById(R.id.trainplan_mine_kcol_tv)).getText().toString());
        // One training day so far.
        assertEquals("1", ((TextView) mine.findViewById(R.id.trainplan_mine_tianshu_tv)).getText().toString());
    }

    @Test
    public void continueOrRestartTheDayJoinNoSecondPlanAndQuit() throws Exception {
        String uid = TrainSupport.login();
        // The state is seeded over HTTP instead of through the screens: plan 2 is set up, its
        // detail supplies the myId, and a saved record marks video 1000 as complete.
        post("/run/interface/run/do/isExistPlay.jsp", "userId", uid, "playId", "2", "flag", "0");
        // `myId` ties the saved record below to this user's copy of plan 2.
        String myId = post("/run/interface/run/do/trainingContentDetail.jsp", "userId", uid, "playId", "2").getString("myId");
        post("/run/interface/history/do/saveMapData.jsp", "userId", uid, "myId", myId, "runningFlag", "0",
                "videoId", "1000", "isComplete", "1", "trainId", "2");
        // One intent serves both `openContent` calls below.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), TrainPlanContentOneActivity.class).putExtra("playId", "2");

        // item 1 is done, so "开始训练" offers to go on with item 2 or to start the day again
        TrainPlanContentOneActivity content = openContent(in);
        content.findViewById(R.id.btn_trainplan_content_bottom).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.running_gps_open).performClick(); // 继续训练
        // Going on starts at index 1, the first unfinished item.
        assertEquals(1, awaitStarted(content).getIntExtra("index", -1));
        // The content screen is still in place, so tapping again brings the dialog up a second
        // time.
        content.findViewById(R.id.btn_trainplan_content_bottom).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.running_gps_cancel).performClick(); // 重新开始
        // Starting again begins at index 0.
        assertEquals(0, awaitStarted(content).getIntExtra("index", -1));
        // Restarting clears the first item's `isEnd` back to "0" on the server, and this is
        // checked without waiting.
        assertEquals("0", todaysItems(uid, "2").getJSONObject(0).getString("isEnd"));

        // one unfinished plan at a time
        TrainPlanAddChooseActivity other = openChoose("3");
        other.findViewById(R.id.textView_trainplan_add_choose_flag).performClick();
        // Joining plan 3 is refused while plan 2 is unfinished.
        TestSupport.waitFor(() -> "当前有未完成的计划，不能添加".equals(ShadowToast.getTextOfLatestToast()));

        // Calling `openContent` again is harmless: `mkdirs` and `createNewFile` leave existing
        // folders and files as they are.
        content = openContent(in);
        content.findViewById(R.id.imageView_trainplan_content_exit).performClick();
        popupClick(R.id.popwindow_trainplan_exit_exit_sure);
        // Quitting the plan returns to the main screen.
        assertEquals(MainActivity.class.getName(), awaitStarted(content).getComponent().getClassName());
        // After quitting, home.jsp reports a count of "0".
        assertEquals("0", post("/run/interface/run/do/home.jsp", "userId", uid).getString("count"));
    }

    /**
     * Builds the catalogue screen for a plan and waits until its day groups are filled, so callers
     * can read the list and the flag label straight away.
     */
    private static TrainPlanAddChooseActivity openChoose(String playId) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), TrainPlanAddChooseActivity.class).putExtra("playId", playId);
        TrainPlanAddChooseActivity a = Robolectric.buildActivity(TrainPlanAddChooseActivity.class, in).setup().get();
        ExpandableListView days = a.findViewById(R.id.qq_fenzu_trainplan);
        TestSupport.waitFor(() -> days.getExpandableListAdapter().getGroupCount() > 0);
        return a;
    }

    /** The plan's videos unzipped where the screen looks for them (on a device, its getExternalFilesDir). */
    private static TrainPlanContentOneActivity openContent(Intent in) throws Exception {
        // The path is spelled out under the external storage root so that it matches the app's own
        // files directory for the package.
        File videos = new File(Environment.getExternalStorageDirectory(), "Android/data/com.welvodex.dongle/files/dongle/" + in.getStringExtra("playId"));
        videos.mkdirs();
        for (String name : new String[]{"warm.mp4", "squat.mp4", "stretch.mp4"}) {
            // Zero-length files are enough for the screen to offer "开始训练", as the assertion below
            // checks.
            new File(videos, name).createNewFile();
        }
        TrainPlanContentOneActivity a = Robolectric.buildActivity(TrainPlanContentOneActivity.class, in).setup().get();
        ListView items = a.findViewById(R.id.listView_tp_content_one);
        // The items load asynchronously; the wait ends once at least one row is present.
        TestSupport.waitFor(() -> items.getAdapter().getCount() > 0);
        assertEquals("开始训练", ((Button) a.findViewById(R.id.btn_trainplan_content_bottom)).getText().toString());
        return a;
    }

    private static JSONArray todaysItems(String uid) {
        // Defaults to plan "1", the plan used by the first test.
        return todaysItems(uid, "1");
    }

    private static JSONArray todaysItems(String uid, String playId) {
        try {
            return post("/run/interface/run/do/trainingContentDetail.jsp", "userId", uid, "playId", playId).getJSONArray("voidList");
        } catch (Exception e) {
            // Checked exceptions become an AssertionError so that callers need no throws clause,
            // including the lambda passed to `waitFor` in the first test.
            throw new AssertionError(e);
        }
    }
}
