/*
 * Robolectric tests that drive the sign-up module's team screens against a test server. Each test
 * first seeds teams and members with direct calls to the server's team endpoints. It then starts
 * the activities, types into their fields and taps their views. For screens launched for a result,
 * the test hands the result back itself with receiveResult. Checks cover on-screen labels, toasts
 * and rows in the server's "teams" and "orders" tables. The static helpers team, entity and find
 * take their user id and team id as arguments, so they can be called from outside this class.
 */
package com.welvodex.dongle.biz.signup;

import static com.welvodex.dongle.biz.signup.Signup.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.R;
import com.welvodex.dongle.app.BizServer;
import com.welvodex.dongle.biz.signup.activity.AddNewTeamActivity;
import com.welvodex.dongle.biz.signup.activity.AddTeamMemberActivity;
import com.welvodex.dongle.biz.signup.activity.CaptureActivity;
import com.welvodex.dongle.biz.signup.activity.MyTeamActivity;
import com.welvodex.dongle.biz.signup.activity.SignUpActivity;
import com.welvodex.dongle.biz.signup.activity.TakePhotoActivity;
import com.welvodex.dongle.biz.signup.activity.TeamInfoActivity;
import com.welvodex.dongle.biz.signup.activity.TeamMembersActivity;
import com.welvodex.dongle.biz.signup.activity.TeamSelectActivity;
import com.welvodex.dongle.biz.signup.custom.PullToRefreshListView;
import com.welvodex.dongle.biz.signup.entity.TeamEntity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/** Jobs: create a team with its logo, members (by hand, by scan, delete), team info, my teams; team size limits. */
@RunWith(RobolectricTestRunner.class)
public class TeamsTest {
    /**
     * Holds the logged-in user's id. setUp sets it again before every test, and each test passes
     * it to the server calls and compares it with stored rows.
     */
    private String uid;

    @Before
    public void setUp() {
        uid = logIn();
    }

    /** A team made earlier through the app, with n members added by hand; returns its id. */
    static String team(String uid, String name, int n) throws Exception {
        // The team is created with an empty logo, so these teams skip the logo upload that
        // createTeamWithLogo goes through. The new team's id is read from the response's "data"
        // field.
        String id = TestSupport.post("/interface/team/do/addOrUpdateTeam.jsp", "uid", uid, "teamName", name,
                "teamLogo", "", "declaration", "冲").getString("data");
        // Adds n members. Each mobile number ends in four digits built from i + n * 10, so a team
        // of 3 gets 0030, 0031 and 0032, and a team of 4 gets 0040 to 0043. Teams of different
        // sizes therefore never repeat a number while i stays below 10. The birthday's single day
        // digit only forms a valid date for i below 9.
        for (int i = 0; i < n; i++) {
            TestSupport.post("/interface/team/do/handAddTeamMember.jsp", "uid", uid, "teamMemberId", "", "teamId", id,
                    "name", "队员" + i, "age", "0", "mobile", "1390000" + String.format("%04d", i + n * 10), "gender", "男",
                    "birthday", "1990-01-0" + (i + 1), "certificateType", "身份证",
                    "certificatefNum", idNumber("1990010" + (i + 1), 100 + i));
        }
        return id;
    }

    /**
     * Looks the team up in the user's team list and maps its JSON with fastjson onto TeamEntity,
     * the object the team screens take as their "data" extra. It throws AssertionError when the id
     * is not in the list.
     */
    static TeamEntity entity(String uid, String teamId) throws Exception {
        JSONArray teams = TestSupport.post("/interface/team/do/teamList.jsp", "uid", uid).getJSONArray("data");
        for (int i = 0; i < teams.length(); i++) {
            if (teams.getJSONObject(i).getString("id").equals(teamId)) {
                return com.alibaba.fastjson.JSON.parseObject(teams.getJSONObject(i).toString(), TeamEntity.class);
            }
        }
        throw new AssertionError("no team " + teamId);
    }

    @Test
    public void createTeamWithLogo() throws Exception {
        AddNewTeamActivity a = start(AddNewTeamActivity.class, (Bundle) null);
        type(a, R.id.et_team_name, "飞驰队");
        type(a, R.id.et_declaration, "一起跑");
        click(a, R.id.tv_submit);
        // The first submit has no logo yet, so only the validation toast appears and nothing is
        // saved.
        assertEquals("请上传团队logo", toast());

        click(a, R.id.iv_add_team_logo);
        // Tapping the logo launches TakePhotoActivity for a result. Robolectric only records that
        // launch, so the test writes a four-byte file and returns its path in the "path" extra.
        ShadowActivity.IntentForResult take = forResult(a);
        assertEquals(TakePhotoActivity.class.getName(), take.intent.getComponent().getClassName());
        File logo = new File(a.getCacheDir(), "logo.jpg");
        try (FileOutputStream out = new FileOutputStream(logo)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        shadowOf(a).receiveResult(take.intent, Activity.RESULT_OK, new Intent().putExtra("path", logo.getPath()));
        // The next submit waits until the latest dialog, the upload progress, has closed. That
        // close marks the upload's reply as handled.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // upload done
        click(a, R.id.tv_submit);
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The new team is taken to be the last row of the table, and its logo value must contain
        // the server's image path.
        Map<String, Object> team = table("teams").get(table("teams").size() - 1);
        assertEquals("飞驰队", team.get("name"));
        assertEquals(uid, team.get("uid"));
        assertTrue(((String) team.get("logo")).contains("/bizsignup/img/"));
    }

    @Test
    public void membersAddedByHandAndByScanAndDeleted() throws Exception {
        String teamId = team(uid, "雷霆队", 1);
        Bundle b = new Bundle();
        b.putSerializable("data", entity(uid, teamId));
        TeamMembersActivity a = start(TeamMembersActivity.class, b);
        ListView members = ((PullToRefreshListView) a.findViewById(R.id.lv_team_member)).getPullableView();
        TextView count = a.findViewById(R.id.tv_team_member_num);
        // The count label reads "(selected/total)". The seeded team has one member and none
        // selected, so it starts at "(0/1)".
        waitFor(() -> "(0/1)".contentEquals(count.getText()));

        // by hand
        click(a, R.id.ll_team_infor);
        // Tapping the team info row opens a dialog with two choices, manual entry and scanning.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_manual).performClick();
        ShadowActivity.IntentForResult manual = forResult(a);
        // The captured intent is started by hand, because the form is never launched on its own
        // under Robolectric.
        AddTeamMemberActivity form = start(AddTeamMemberActivity.class, manual.intent);
        type(form, R.id.et_name, "孙八");
        type(form, R.id.et_mobile, "13911112222");
        ((TextView) form.findViewById(R.id.tv_sex)).setText("女");
        ((TextView) form.findViewById(R.id.tv_birthday)).setText("1991-02-03");
        type(form, R.id.et_id_num, idNumber("19910203", 120));
        click(form, R.id.tv_complete);
        waitFor(form::isFinishing);
        // An empty OK result is enough for the list to reload from the server, which raises the
        // total from 1 to 2.
        shadowOf(a).receiveResult(manual.intent, Activity.RESULT_OK, new Intent());
        waitFor(() -> "(0/2)".contentEquals(count.getText()));

        // by scanning another member's code
        String other = BizServer.loggedIn(BizServer.newPhone(), "123456");
        // Fills in name, gender, birth date and id fields on the new user's profile map, so the
        // member added by scanning has complete details.
        Map<String, Object> profile = BizServer.user(other);
        profile.put("name", "周九");
        profile.put("gender", "男");
        profile.put("birthDayStr", "1988-08-08");
        profile.put("certificateType", "身份证");
        profile.put("certificatefNum", idNumber("19880808", 130));
        click(a, R.id.ll_team_infor);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_scan).performClick();
        ShadowActivity.IntentForResult scan = forResult(a);
        CaptureActivity scanner = start(CaptureActivity.class, scan.intent);
        // The other user's id is typed in as the scan result. The scanner's result intent is then
        // forwarded to the members screen, which takes the total to 3.
        type(scanner, R.id.et_scan_result, other);
        click(scanner, R.id.btn_confirm);
        shadowOf(a).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        waitFor(() -> "(0/3)".contentEquals(count.getText()));

        // select one, then delete one by long press
        clickItem(members, 0);
        // Tapping row 0 selects it, so the selected count goes from 0 to 1 while the total stays
        // 3.
        assertEquals("(1/3)", count.getText().toString());
        // Long press on position 2, the third member, with no view passed. Item 0 of the alert
        // that follows is delete.
        members.getOnItemLongClickListener().onItemLongClick(members, null, 2, 2);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 删除
        waitFor(() -> "删除成功".equals(toast()));
        // The adapter drops to two rows once the server confirms the deletion.
        waitFor(() -> members.getAdapter().getCount() == 2);
    }

    @Test
    public void teamSizeLimits() throws Exception {
        // Allowed team sizes are passed as strings, 4 to 6. The only team has 3 members, so
        // choosing it must fail.
        String teamId = team(uid, "小队", 3);
        Bundle b = new Bundle();
        b.putString("projectId", "14");
        b.putString("teamPeopleMin", "4");
        b.putString("teamPeopleMax", "6");
        // A controller is kept rather than a started activity, so the test can pause and resume
        // the screen later.
        ActivityController<TeamSelectActivity> c = controller(TeamSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeamSelectActivity.class).putExtras(b));
        TeamSelectActivity a = c.get();
        ListView list = a.findViewById(R.id.listview);
        // The adapter holds a header row plus one row per team, so two rows means one team.
        // Position 1 is that team.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2); // header + team
        clickItem(list, 1);
        click(a, R.id.tv_complete);
        assertEquals("团队人员的限制为4~6人", toast());

        team(uid, "大队", 4);
        // A pause and resume makes the screen fetch its list again, which brings in the 4-member
        // team as a third row at position 2.
        c.pause().resume(); // back on the screen: the list is fetched again
        waitFor(() -> list.getAdapter().getCount() == 3);
        clickItem(list, 2);
        click(a, R.id.tv_complete);
        assertTrue(a.isFinishing());
        // A valid choice finishes the screen, with the chosen TeamEntity in the result's "data"
        // extra.
        assertEquals(4, ((TeamEntity) shadowOf(a).getResultIntent().getSerializableExtra("data")).getMemberCount());
    }

    @Test
    public void completeBeforeChoosingATeamKeepsTheScreen() throws Exception {
        team(uid, "未选队", 4);
        Bundle b = new Bundle();
        b.putString("projectId", "14");
        b.putString("teamPeopleMin", "4");
        b.putString("teamPeopleMax", "6");
        TeamSelectActivity a = start(TeamSelectActivity.class, b);
        ListView list = a.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Tapping complete with no team selected must leave the screen open.
        click(a, R.id.tv_complete);
        assertFalse(a.isFinishing());
    }

    @Test
    public void teamInfoSavedAndTeamDisbandedFromMyTeams() throws Exception {
        String teamId = team(uid, "旧名", 2);
        Bundle b = new Bundle();
        b.putSerializable("data", entity(uid, teamId));
        TeamInfoActivity info = start(TeamInfoActivity.class, b);
        TextView name = info.findViewById(R.id.tv_team_name);
        waitFor(() -> "旧名".contentEquals(name.getText()));
        // The name view is edited directly, then the title bar's right button saves it.
        name.setText("新名");
        click(info, R.id.tv_title_right);
        waitFor(() -> "保存成功".equals(toast()));

        MyTeamActivity mine = start(MyTeamActivity.class, (Bundle) null);
        ListView teams = mine.findViewById(R.id.lv_team);
        // The new user owns exactly one team, so the list has one row, and it must already carry
        // the saved name.
        waitFor(() -> teams.getAdapter().getCount() == 1);
        assertEquals("新名", ((TeamEntity) teams.getAdapter().getItem(0)).getName());
        teams.getOnItemLongClickListener().onItemLongClick(teams, null, 0, 0);
        // Item 0 of the long-press menu disbands the team. find then returns null once its row is
        // gone from the table.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 解散
        waitFor(() -> "成功解散团队".equals(toast()));
        assertNull(find(teamId));
    }

    @Test
    public void teamSignsUpOnce() throws Exception {
        String teamId = team(uid, "接力队", 4);
        SignUpActivity a = PromoAndPriceTest.signUp("14", "", null);
        // Project "14" is shown as a team sign-up for 4 to 6 people. The add step therefore opens
        // TeamSelectActivity instead of a single participant form.
        assertEquals("团队报名(4~6人)", ((TextView) a.findViewById(R.id.tv_signup_type)).getText().toString());
        ShadowActivity.IntentForResult choose = SignUpFlowTest.add(a);
        assertEquals(TeamSelectActivity.class.getName(), choose.intent.getComponent().getClassName());
        Intent chosen = new Intent().putExtra("data", entity(uid, teamId));
        // The chosen team is returned to the form as if picked, and the form's count becomes its
        // member count, 4.
        shadowOf(a).receiveResult(choose.intent, Activity.RESULT_OK, chosen);
        TextView count = a.findViewById(R.id.tv_num);
        waitFor(() -> "(4)".contentEquals(count.getText()));
        type(a, R.id.et_order_username, "队长");
        type(a, R.id.et_order_mobile, "13922223333");
        click(a, R.id.ll_submit_signup);
        // Submitting starts a next screen. By then the order row exists as a team order for this
        // team, with money "400" for the four members.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Map<String, Object> order = table("orders").get(table("orders").size() - 1);
        assertEquals("1", order.get("isTeamOrder"));
        assertEquals(teamId, order.get("teamId"));
        assertEquals("400", order.get("money"));

        // A second sign-up of the same team is refused with a toast once the team is chosen.
        SignUpActivity again = PromoAndPriceTest.signUp("14", "", null);
        ShadowActivity.IntentForResult choose2 = SignUpFlowTest.add(again);
        shadowOf(again).receiveResult(choose2.intent, Activity.RESULT_OK, chosen);
        waitFor(() -> "该团队已经报名过了！".equals(toast()));
    }

    /**
     * Scans the server's team rows for a matching id. It returns null when none matches, which is
     * how the disband test checks the deletion.
     */
    static Map<String, Object> find(String teamId) {
        for (Map<String, Object> t : table("teams")) {
            if (t.get("id").equals(teamId)) {
                return t;
            }
        }
        return null;
    }
}
