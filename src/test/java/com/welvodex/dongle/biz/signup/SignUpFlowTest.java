/*
 * Walks through the sign-up form and the new-applicant form with Robolectric. The sign-up form
 * loads its match and project and asks the chooser for an applicant. The applicant form, built
 * from rows the server sends, is filled, checked and returned, and submitting stores both an order
 * and the applicant on the server. Rows are reached through row(), which scrolls the list so the
 * wanted child is laid out. The photo row counts as filled only after the picker, an album result
 * and an upload. The other sign-up tests reuse project, form, add and takePhoto from here.
 */
package com.welvodex.dongle.biz.signup;

import static com.welvodex.dongle.biz.signup.Signup.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.app.AppCtx;
import com.welvodex.dongle.biz.signup.activity.AddNewApplicantActivity;
import com.welvodex.dongle.biz.signup.activity.ApplicantSelectActivity;
import com.welvodex.dongle.biz.signup.activity.ImageDetailActivity;
import com.welvodex.dongle.biz.signup.activity.SignUpActivity;
import com.welvodex.dongle.biz.signup.activity.SignUpFormSuccessActivity;
import com.welvodex.dongle.biz.signup.activity.TakePhotoActivity;
import com.welvodex.dongle.biz.signup.entity.ContactEntity;
import com.welvodex.dongle.biz.signup.entity.ItemEntity;
import com.welvodex.dongle.biz.signup.entity.OrderEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

/** Jobs: the sign-up form, a new applicant (dynamic form, ID check, photo items and pages), submit. */
@RunWith(RobolectricTestRunner.class)
public class SignUpFlowTest {
    private String uid;

    @Before
    public void setUp() {
        uid = logIn();
        AppCtx.idNums.clear();
        // idNums and applicationEntity are static fields on AppCtx, so both are reset to keep one
        // test's applicants out of the next.
        AppCtx.applicationEntity = new ContactEntity();
    }

    static Bundle project(String projectId, String packageId) {
        Bundle b = new Bundle();
        // Every test uses match 1; a packageId of "" means a project without a package.
        b.putString("matchId", "1");
        b.putString("projectId", projectId);
        b.putString("packageId", packageId);
        return b;
    }

    /** The new-applicant form of a project, loaded. */
    static AddNewApplicantActivity form(String projectId) {
        Bundle b = new Bundle();
        b.putString("projectId", projectId);
        b.putString("fromSource", "0");
        b.putInt("type", 1);
        AddNewApplicantActivity a = start(AddNewApplicantActivity.class, b);
        ListView rows = a.findViewById(R.id.listview);
        // The rows come from the server, so the adapter is set only after the reply; callers can
        // read rows once this returns.
        waitFor(() -> rows.getAdapter() != null);
        return a;
    }

    /** Row i of the form, scrolled on screen as the user would. */
    static View row(Activity a, int i) {
        ListView rows = a.findViewById(R.id.listview);
        // A ListView keeps children only for visible rows. So the row is scrolled into view, laid
        // out by idle, and then found at its offset from the first visible position. For example,
        // with row 3 first on screen, row 6 is child 3.
        rows.setSelection(i);
        idle();
        return rows.getChildAt(i - rows.getFirstVisiblePosition());
    }

    /** Types what the user would type or pick in rows 0-4 (name, mobile, gender, birthday, ID). */
    static void fill(Activity a, String name, String mobile, String birthday, String idNum) {
        ((EditText) row(a, 0).findViewById(R.id.edittext)).setText(name);
        ((EditText) row(a, 1).findViewById(R.id.edittext)).setText(mobile);
        ((TextView) row(a, 2).findViewById(R.id.textview)).setText("男");
        ((TextView) row(a, 3).findViewById(R.id.textview)).setText(birthday);
        ((TextView) row(a, 4).findViewById(R.id.tv_id_type)).setText("身份证");
        ((EditText) row(a, 4).findViewById(R.id.et_id_num)).setText(idNum);
    }

    static ContactEntity complete(AddNewApplicantActivity a) {
        click(a, R.id.tv_complete);
        waitFor(a::isFinishing);
        ShadowActivity sa = shadowOf(a);
        assertEquals(Activity.RESULT_OK, sa.getResultCode());
        // The applicant comes back under "data", the same key the sign-up form is fed with in
        // these tests.
        return (ContactEntity) sa.getResultIntent().getSerializableExtra("data");
    }

    @Test
    public void signUpWithNewApplicant() {
        SignUpActivity a = start(SignUpActivity.class, project("12", ""));
        TextView type = a.findViewById(R.id.tv_signup_type);
        // Waiting for the label to read 个人报名 means the project has loaded.
        waitFor(() -> "个人报名".contentEquals(type.getText()));
        assertEquals("2030滨江国际马拉松", ((TextView) a.findViewById(R.id.tv_match_name)).getText().toString());
        assertEquals("半程马拉松", ((TextView) a.findViewById(R.id.tv_project_name)).getText().toString());
        ShadowActivity.IntentForResult choose = add(a);
        // The add tap opens the chooser. The test then opens the applicant form itself and feeds
        // that form's result to the sign-up screen as the chooser's answer.
        assertEquals(ApplicantSelectActivity.class.getName(), choose.intent.getComponent().getClassName());

        AddNewApplicantActivity form = form("12");
        // Project 12 gives six rows; project 11 gives seven, including the photo row.
        assertEquals(6, ((ListView) form.findViewById(R.id.listview)).getAdapter().getCount());
        fill(form, "张三", "13912345678", "1990-03-07", idNumber("19900307", 11));
        ContactEntity applicant = complete(form);
        shadowOf(a).receiveResult(choose.intent, Activity.RESULT_OK, new Intent().putExtra("data", applicant));
        // One applicant at 100 shows as 100.0.
        assertEquals("100.0", ((TextView) a.findViewById(R.id.tv_total_price)).getText().toString());

        type(a, R.id.et_order_username, "李四");
        type(a, R.id.et_order_mobile, "13700001111");
        click(a, R.id.ll_submit_signup);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent done = next(a);
        assertEquals(SignUpFormSuccessActivity.class.getName(), done.getComponent().getClassName());
        OrderEntity order = (OrderEntity) done.getSerializableExtra("order");
        // The order id from the success screen's extra is used to find the stored row.
        Map<String, Object> stored = order(String.valueOf(order.getOrderId()));
        assertEquals(uid, stored.get("uid"));
        assertEquals("6", stored.get("status"));       // to pay
        assertEquals("1", stored.get("payStatusFlag"));
        assertEquals("100", stored.get("money"));
        // the applicant is kept and offered next time
        assertEquals("张三", ((List<Map<String, Object>>) ((Map<?, ?>) server().table("bizsignup.linkmen", () -> null)).get(uid))
                .get(0).get("name"));
    }

    /** Taps "add" once the places left have arrived; returns the chooser it opens. */
    static ShadowActivity.IntentForResult add(SignUpActivity a) {
        waitFor(() -> {
            // The tap is retried inside the wait, because until the places left arrive it starts
            // nothing. The first tap that opens the chooser ends the wait.
            a.findViewById(R.id.layout_add).performClick();
            return shadowOf(a).peekNextStartedActivity() != null;
        });
        return forResult(a);
    }

    static Map<String, Object> order(String id) {
        for (Map<String, Object> o : table("orders")) {
            // Ids are compared as strings, so a numeric id must go through String.valueOf. If no
            // row matches, this fails with an AssertionError rather than returning null.
            if (o.get("id").equals(id)) {
                return o;
            }
        }
        throw new AssertionError("no order " + id);
    }

    /** Takes a photo for the form's photo row (row 6) from the album and waits for its upload. */
    static void takePhoto(AddNewApplicantActivity form) throws Exception {
        GridView grid = row(form, 6).findViewById(R.id.gridview);
        grid.performItemClick(null, 0, 0); // the "add" cell of an empty row
        ShadowActivity.IntentForResult take = forResult(form);
        assertEquals(TakePhotoActivity.class.getName(), take.intent.getComponent().getClassName());

        TakePhotoActivity picker = start(TakePhotoActivity.class, take.intent);
        click(picker, R.id.tv_from_album);
        ShadowActivity.IntentForResult album = forResult(picker);
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        // A few bytes in the picker's cache dir serve as the album file. The picker must return
        // the row's title and the path of a file that exists.
        File photo = new File(picker.getCacheDir(), "album.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        shadowOf(picker).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent picked = shadowOf(picker).getResultIntent();
        assertEquals("体检证明", picked.getStringExtra("itemTitle"));
        assertTrue(new File(picked.getStringExtra("path")).exists());

        // The form gets the picker's result as the answer to its own request. The item's value
        // then changes to one containing /bizsignup/img/ once the upload is done.
        shadowOf(form).receiveResult(take.intent, Activity.RESULT_OK, picked);
        ItemEntity item = (ItemEntity) ((ListView) form.findViewById(R.id.listview)).getAdapter().getItem(6);
        waitFor(() -> item.getDefaultValue() != null && item.getDefaultValue().contains("/bizsignup/img/"));
    }

    @Test
    public void photoItemIsTakenUploadedPagedAndDeleted() throws Exception {
        AddNewApplicantActivity form = form("11");
        assertEquals(7, ((ListView) form.findViewById(R.id.listview)).getAdapter().getCount());
        String id = idNumber("19850102", 21);
        fill(form, "王五", "13912345679", "1985-01-02", id); // rows 0-4 scroll off when row 6 is shown
        assertEquals(1, ((GridView) row(form, 6).findViewById(R.id.gridview)).getAdapter().getCount()); // only "add"
        takePhoto(form);
        ItemEntity item = (ItemEntity) ((ListView) form.findViewById(R.id.listview)).getAdapter().getItem(6);
        GridView grid2 = row(form, 6).findViewById(R.id.gridview);
        // The photo now sits at position 0, with the add cell after it.
        assertEquals(2, grid2.getAdapter().getCount());

        grid2.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult pages = forResult(form);
        ImageDetailActivity detail = start(ImageDetailActivity.class, pages.intent);
        // The page screen shows 1/1 for the one photo. Its right title button deletes it, and the
        // result clears the item value to an empty string.
        assertEquals("1/1", ((TextView) detail.findViewById(R.id.tv_title_content)).getText().toString());
        click(detail, R.id.tv_title_right); // 删除
        shadowOf(form).receiveResult(pages.intent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        assertEquals("", item.getDefaultValue());
        click(form, R.id.tv_complete);
        // An emptied photo row blocks completion with a toast naming the row's title.
        assertEquals("请上传体检证明", toast());

        takePhoto(form);
        ContactEntity applicant = complete(form); // every row's value kept while off screen
        // All six values are joined into one string, so a single assertion shows every mismatch.
        assertEquals("王五 13912345679 男 1985-01-02 身份证 " + id, applicant.getName() + " " + applicant.getMobile() + " "
                + applicant.getGender() + " " + applicant.getBirthDay() + " " + applicant.getCertificateType() + " "
                + applicant.getCertificatefNum());
    }

    @Test
    public void aFormTheServerRefusesSaysSoAndLetsTheUserGo() {
        Bundle b = new Bundle();
        b.putString("projectId", "999"); // no such project
        b.putString("fromSource", "0");
        b.putInt("type", 1);
        start(AddNewApplicantActivity.class, b);
        waitFor(() -> "加载失败！".equals(toast()));
        // After the failed load the loading dialog is dismissed, so the screen does not stay
        // blocked.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void applicantFormChecks() {
        AddNewApplicantActivity form = form("12");
        // The checks fire in this order: name, mobile, ID check digit, ID against birthday,
        // duplicate. Each later fill corrects the earlier fault.
        fill(form, "", "13912345678", "1990-03-07", idNumber("19900307", 31));
        click(form, R.id.tv_complete);
        assertEquals("请输入姓名", toast());

        fill(form, "赵六", "1391234", "1990-03-07", idNumber("19900307", 31));
        click(form, R.id.tv_complete);
        assertEquals("请输入正确的手机号！", toast());

        String good = idNumber("19900307", 31);
        // The last character becomes 1 if it was 0 and 0 otherwise, so the check character always
        // differs from the valid one.
        String bad = good.substring(0, 17) + (good.endsWith("0") ? "1" : "0"); // wrong check digit
        fill(form, "赵六", "13912345678", "1990-03-07", bad);
        click(form, R.id.tv_complete);
        assertEquals("身份证号码无效，不是合法的身份证号码", toast());

        fill(form, "赵六", "13912345678", "1990-03-08", idNumber("19900307", 31));
        click(form, R.id.tv_complete);
        // The ID is valid, but its birth date 19900307 differs from the chosen 1990-03-08.
        assertEquals("请按照身份证号选择生日！", toast());

        // A number already in idNums is refused at once, with no server reply waited for.
        AppCtx.idNums.add(idNumber("19900307", 32)); // already added to this sign-up
        AddNewApplicantActivity second = form("12");
        fill(second, "赵六", "13912345678", "1990-03-07", idNumber("19900307", 32));
        click(second, R.id.tv_complete);
        assertEquals("您已经添加过此证件", toast());
    }

    @Test
    public void idAlreadySignedUpIsRefusedByTheServer() {
        SignUpActivity a = start(SignUpActivity.class, project("12", ""));
        String id = idNumber("19920505", 41);
        AddNewApplicantActivity first = form("12");
        fill(first, "钱七", "13912340000", "1992-05-05", id);
        ContactEntity applicant = complete(first);
        ShadowActivity.IntentForResult choose = add(a);
        shadowOf(a).receiveResult(choose.intent, Activity.RESULT_OK, new Intent().putExtra("data", applicant));
        type(a, R.id.et_order_username, "钱七");
        type(a, R.id.et_order_mobile, "13912340000");
        click(a, R.id.ll_submit_signup);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);

        // Clearing idNums gets past the local duplicate check, so the refusal comes from the
        // server, which already holds an order with this ID.
        AppCtx.idNums.clear();
        AddNewApplicantActivity again = form("12");
        fill(again, "钱七", "13912340000", "1992-05-05", id);
        click(again, R.id.tv_complete);
        waitFor(() -> "该证件已有报名赛事，请确认！".equals(toast()));
    }
}
