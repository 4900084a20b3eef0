/*
 * Walks from the points screen to the task centre and back in one test. The points screen is
 * opened with newIntent carrying 35, which it shows in tv_scores, and its see-task link starts
 * TaskActivity. That recorded Intent is then used to build TaskActivity, which waits for its list
 * from the server, shows a task's reward dialog on tap, and closes both the dialog and itself on
 * back. The points screen is finally closed with its close icon.
 */
package com.welvodex.dongle.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.me.view.accumulatedscores.MyAccumulatedScoresActivity;
import com.welvodex.dongle.task.a.TaskItem;
import com.welvodex.dongle.userinfo.Profiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J32, J33: the points screen opened by Intent leads to the task centre, which lists /task/lists and shows a task's reward. */
@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {
    @Test
    public void pointsLeadToTheTaskCentre() throws Exception {
        TestSupport.server();
        Profiles.loggedIn();
        MyAccumulatedScoresActivity points = Robolectric.buildActivity(MyAccumulatedScoresActivity.class,
                MyAccumulatedScoresActivity.newIntent(RuntimeEnvironment.getApplication(), 35)).setup().get();
        // The score comes from the newIntent argument, shown as text.
        assertEquals("35", ((TextView) points.findViewById(R.id.tv_scores)).getText().toString());
        points.findViewById(R.id.tv_see_task).performClick();
        Intent open = shadowOf(points).getNextStartedActivity();
        assertEquals(TaskActivity.class.getName(), open.getComponent().getClassName());

        // Built from the Intent the points screen started, so it receives exactly the extras that
        // screen put.
        TaskActivity tasks = Robolectric.buildActivity(TaskActivity.class, open).setup().get();
        ListView list = tasks.findViewById(R.id.task_lv);
        // one header picture, two sections, three tasks
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
        assertEquals(View.GONE, tasks.findViewById(R.id.task_empty_ll).getVisibility());
        // Position 2 is the first task: position 0 is the header picture and position 1 the first
        // section.
        TaskItem task = (TaskItem) list.getItemAtPosition(2);
        assertEquals("Run 3 km", task.getTitle());

        // A null view is passed; position and id 2 select the same task checked above.
        list.performItemClick(null, 2, 2);
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward.isShowing());
        tasks.findViewById(R.id.toolbar_back_ll).performClick();
        assertTrue(tasks.isFinishing());
        // Finishing the task centre also dismisses the reward dialog.
        assertTrue(!reward.isShowing());
        shadowOf(android.os.Looper.getMainLooper()).idle(); // a later tap: the debounce has ended

        // The close icon finishes the points screen.
        points.findViewById(R.id.iv_close).performClick();
        assertTrue(points.isFinishing());
    }
}
