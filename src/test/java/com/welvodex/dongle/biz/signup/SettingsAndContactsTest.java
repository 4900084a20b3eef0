/*
 * Tests the account and contact screens with Robolectric against the server from Signup. It covers
 * where each settings entry leads and the logout confirmation, then the password and feedback
 * checks in the order the screens apply them. It also covers loading and saving the profile,
 * taking the order contact from the phone's address book, and choosing or deleting a saved
 * applicant. Contacts supplies the address book as a content provider. applicantsAfterAnOrder
 * places one order so the applicant picker lists exactly one saved person, and deleteOnlyApplicant
 * removes that person.
 */
package com.welvodex.dongle.biz.signup;

import static com.welvodex.dongle.biz.signup.Signup.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.app.BizServer;
import com.welvodex.dongle.biz.login.Login;
import com.welvodex.dongle.biz.signup.activity.AboutActivity;
import com.welvodex.dongle.biz.signup.activity.AddNewApplicantActivity;
import com.welvodex.dongle.biz.signup.activity.AlterPasswordActivity;
import com.welvodex.dongle.biz.signup.activity.ApplicantSelectActivity;
import com.welvodex.dongle.biz.signup.activity.FeedbackActivity;
import com.welvodex.dongle.biz.signup.activity.LinkmanActivity;
import com.welvodex.dongle.biz.signup.activity.SettingActivity;
import com.welvodex.dongle.biz.signup.activity.SignUpActivity;
import com.welvodex.dongle.biz.signup.activity.UserInfoActivity;
import com.welvodex.dongle.common.utils.UserInfoConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Jobs: settings, change password, about, feedback, profile of this version; contact from the phone; saved applicants. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndContactsTest {
    private String uid;

    @Before
    public void setUp() {
        uid = logIn();
    }

    @Test
    public void settingsOpenTheirScreensAndLogOut() {
        // The cast picks the Bundle overload of start; a bare null would match the Intent overload
        // as well.
        SettingActivity a = start(SettingActivity.class, (Bundle) null);
        click(a, R.id.rl_alter_password);
        assertEquals(AlterPasswordActivity.class.getName(), next(a).getComponent().getClassName());
        click(a, R.id.rl_about);
        assertEquals(AboutActivity.class.getName(), next(a).getComponent().getClassName());
        click(a, R.id.rl_feedback);
        assertEquals(FeedbackActivity.class.getName(), next(a).getComponent().getClassName());
        click(a, R.id.rl_assess);
        // Rating opens a market: link naming this app's own package rather than a screen class.
        assertEquals("market://details?id=" + a.getPackageName(), next(a).getDataString());
        click(a, R.id.tv_exit);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs whatever the confirm tap queued before the Login launch and the finishing are
        // checked.
        idle();
        assertEquals(Login.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
        AboutActivity about = start(AboutActivity.class, (Bundle) null);
        TextView title = about.findViewById(R.id.tv_title_content);
        // The About screen shows its title in the title-bar views and has no aa_layout_topbar
        // view; the left title image closes it.
        assertTrue("关于".contentEquals(title.getText()) && title.isShown() && about.findViewById(R.id.aa_layout_topbar) == null);
        click(about, R.id.img_title_left);
        assertTrue(about.isFinishing());
    }

    @Test
    public void changePassword() {
        AlterPasswordActivity a = start(AlterPasswordActivity.class, (Bundle) null);
        type(a, R.id.et_old_pwd, "123456");
        type(a, R.id.et_new_pwd, "654321");
        type(a, R.id.et_confirm_pwd, "654320");
        click(a, R.id.btn_ok);
        // A mismatched confirmation is caught before any request, so the toast is read without
        // waiting.
        assertEquals("两次密码输入不一致！", toast());
        // The new-password field still holds 654321, so only the old password is wrong and the
        // server refuses it.
        type(a, R.id.et_old_pwd, "000000");
        type(a, R.id.et_confirm_pwd, "654321");
        click(a, R.id.btn_ok);
        waitFor(() -> "原密码错误".equals(toast()));
        type(a, R.id.et_old_pwd, "123456");
        click(a, R.id.btn_ok);
        waitFor(() -> "密码修改成功！".equals(toast()));
        // The member's stored password must equal UserInfoConfig.md5 of the new password.
        assertEquals(UserInfoConfig.md5("654321"), BizServer.user(uid).get("password"));
    }

    @Test
    public void feedback() {
        FeedbackActivity a = start(FeedbackActivity.class, (Bundle) null);
        // The send action is the iv_submit image; this screen has no btn_send view.
        assertTrue(a.findViewById(R.id.iv_submit).isShown() && a.findViewById(R.id.btn_send) == null);
        click(a, R.id.iv_submit);
        assertEquals("请输入反馈内容", toast());
        type(a, R.id.et_feedback_content, "希望增加夜跑赛事");
        type(a, R.id.et_feedback_contact_method, "123");
        click(a, R.id.iv_submit);
        // The contact field refuses a short number such as 123 but accepts an e-mail address,
        // which the server stores under mobile.
        assertEquals("请输入正确的手机号", toast());
        type(a, R.id.et_feedback_contact_method, "runner@example.com");
        click(a, R.id.iv_submit);
        waitFor(() -> "感谢您的反馈！".equals(toast()));
        Map<String, Object> last = table("feedback").get(table("feedback").size() - 1);
        assertEquals(uid, last.get("uid"));
        assertEquals("runner@example.com", last.get("mobile"));
    }

    @Test
    public void profileLoadedAndSaved() {
        Map<String, Object> me = BizServer.user(uid);
        // me is the server's record itself. The nickName set here is what the screen loads, and
        // the same map shows the saved values afterwards.
        me.put("nickName", "老跑者");
        UserInfoActivity a = start(UserInfoActivity.class, (Bundle) null);
        EditText nick = a.findViewById(R.id.etNickname);
        waitFor(() -> "老跑者".contentEquals(nick.getText()));
        nick.setText("新跑者");
        ((TextView) a.findViewById(R.id.textView_birthday)).setText("1990-03-07");
        type(a, R.id.etName, "张三");
        // The ID carries the same birth date as the birthday field.
        type(a, R.id.et_id_num, idNumber("19900307", 401));
        click(a, R.id.tv_title_right);
        waitFor(a::isFinishing);
        assertEquals("新跑者", me.get("nickName"));
        assertEquals("1990-03-07", me.get("birthDayStr"));
    }

    /** The phone's contacts, as the contacts app would give them. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query gets the same two rows, name first and then number, whatever the Uri or
            // selection. The caller must ask for exactly two columns in that order, or
            // MatrixCursor.addRow throws IllegalArgumentException.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{"王经理", "139-1234-5678"});
            c.addRow(new Object[]{"李老师", "137 0000 1111"});
            return c;
        }

        @Override
        public String getType(Uri uri) { return null; }

        @Override
        public Uri insert(Uri uri, ContentValues values) { return null; }

        @Override
        public int delete(Uri uri, String s, String[] a) { return 0; }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void contactFromThePhone() {
        // Registers Contacts under the contacts authority, so the pick screen's query reaches it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        SignUpActivity form = start(SignUpActivity.class, SignUpFlowTest.project("12", ""));
        click(form, R.id.iv_contactor);
        ShadowActivity.IntentForResult pick = forResult(form);
        LinkmanActivity a = start(LinkmanActivity.class, pick.intent);
        ListView list = a.findViewById(R.id.lv_applicant);
        assertEquals(3, list.getAdapter().getCount()); // header + 2
        // Position 2 is the second contact, 李老师.
        clickItem(list, 2);
        click(a, R.id.tv_finish);
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(a).getResultIntent());
        assertEquals("李老师", ((EditText) form.findViewById(R.id.et_order_username)).getText().toString());
        // The spaced number 137 0000 1111 reaches the form with its spaces removed.
        assertEquals("13700001111", ((EditText) form.findViewById(R.id.et_order_mobile)).getText().toString());
    }

    @Test
    public void savedApplicantChosenThenDeleted() throws Exception {
        ApplicantSelectActivity a = applicantsAfterAnOrder(411, "13");
        ListView list = a.findViewById(R.id.lv_applicant);
        // Position 1 is the one saved applicant; tapping it opens the applicant form for a result
        // with that person's data.
        clickItem(list, 1);
        ShadowActivity.IntentForResult edit = forResult(a);
        AddNewApplicantActivity form = start(AddNewApplicantActivity.class, edit.intent);
        ListView rows = form.findViewById(R.id.listview);
        waitFor(() -> rows.getAdapter() != null);
        // The name ends in the order number given to applicantsAfterAnOrder, so this is that
        // order's applicant.
        assertEquals("报名人411", ((EditText) rows.getChildAt(0).findViewById(R.id.edittext)).getText().toString());

        deleteOnlyApplicant(list);
        List<?> left = (List<?>) ((Map<?, ?>) server().table("bizsignup.linkmen", () -> null)).get(uid);
        // After deletion, the member's entry in the linkmen table is still there but empty.
        assertEquals(0, left.size());
    }

    @Test
    public void aDeletedApplicantIsNotTheOneChosen() throws Exception {
        ApplicantSelectActivity a = applicantsAfterAnOrder(412, "12");
        ListView list = a.findViewById(R.id.lv_applicant);
        deleteOnlyApplicant(list);
        click(a, R.id.tv_finish);
        assertEquals("请选择报名人！", toast());
        // With the only applicant deleted nothing is chosen, so finishing is refused and the
        // picker stays open.
        assertFalse(a.isFinishing());
    }

    /** The applicant picker after one earlier order, showing its header and that order's applicant. */
    private ApplicantSelectActivity applicantsAfterAnOrder(int orderNo, String projectId) throws Exception {
        // The order is always for project 12 with no package and money 100, while the picker opens
        // on projectId. The order's applicant is the one the picker then lists.
        OrdersTest.order(uid, "12", "", "100", orderNo);
        Bundle b = new Bundle();
        b.putString("projectId", projectId);
        // No IDs are passed as already taken, and type 1 is the same value form() uses.
        b.putStringArrayList("ids", new ArrayList<>());
        b.putInt("type", 1);
        ApplicantSelectActivity a = start(ApplicantSelectActivity.class, b);
        ListView list = a.findViewById(R.id.lv_applicant);
        // Two rows are the header and the one saved applicant, so this waits for the server's list
        // to arrive.
        waitFor(() -> list.getAdapter().getCount() == 2);
        return a;
    }

    private static void deleteOnlyApplicant(ListView list) {
        // A long press on position 1 opens a dialog whose first item deletes. Deleting the only
        // applicant brings the empty-list toast.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 删除
        waitFor(() -> "暂无历史联系人！".equals(toast()));
    }
}
