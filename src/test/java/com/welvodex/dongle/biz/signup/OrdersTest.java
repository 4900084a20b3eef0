/*
 * Builds sign-up orders with the same entity classes the sign-up form submits, posts them to the
 * test server, and checks how the screens treat them: order states in the member's list, editing
 * an order under review, the review result with payment, race-number selection, and the result
 * screens. order() creates an order and returns its id, listed() reads it back as the list entity,
 * and status() reads a row's state label. Some tests also reach into the server's stored maps
 * through table() or SignUpFlowTest.order, either to change state, such as moving a payment start
 * back, or to check what a submit stored.
 */
package com.welvodex.dongle.biz.signup;

import static com.welvodex.dongle.biz.signup.Signup.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.R;
import com.welvodex.dongle.biz.home.activity.MainActivity;
import com.welvodex.dongle.biz.person.CompetitionTicket;
import com.welvodex.dongle.biz.person.MyApplicationFormActivity;
import com.welvodex.dongle.biz.person.PersonActivity;
import com.welvodex.dongle.biz.signup.activity.AddNewApplicantActivity;
import com.welvodex.dongle.biz.signup.activity.ExamResultActiviy;
import com.welvodex.dongle.biz.signup.activity.MatchDetail;
import com.welvodex.dongle.biz.signup.activity.NumberSelectCenterActivity;
import com.welvodex.dongle.biz.signup.activity.NumberSelectSuccessActivity;
import com.welvodex.dongle.biz.signup.activity.SignUpActivity;
import com.welvodex.dongle.biz.signup.activity.SignUpFormSuccessActivity;
import com.welvodex.dongle.biz.signup.activity.SignUpSuccessActivity;
import com.welvodex.dongle.biz.signup.custom.PullToRefreshListView;
import com.welvodex.dongle.biz.signup.entity.ApplicantFormEntity;
import com.welvodex.dongle.biz.signup.entity.ContactEntity;
import com.welvodex.dongle.biz.signup.entity.ItemEntity;
import com.welvodex.dongle.biz.signup.entity.ItemSubmitEntity;
import com.welvodex.dongle.biz.signup.entity.OrderDetailEntity;
import com.welvodex.dongle.biz.signup.entity.OrderSubmitEntity;
import com.welvodex.dongle.biz.signup.entity.SignUpPeopleInfoEntity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Jobs: order states, modify an order in review, the review result and payment (unpaid), race numbers, result screens. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /**
     * Member logged in by setUp; every order here is made for it.
     */
    private String uid;

    @Before
    public void setUp() {
        uid = logIn();
    }

    /** An order submitted earlier through the sign-up form; returns its id. */
    static String order(String uid, String projectId, String invitationId, String price, int seq, String... extra) throws Exception {
        // seq keeps applicants apart: it ends the name and sets the birth day to 10 + seq % 18, so
        // seq 301 gives 301 % 18 = 13 and the date 1990-02-23; days stay within 10 to 27, always
        // valid in February.
        ContactEntity c = PromoAndPriceTest.applicant("报名人" + seq, "男", "1990-02-" + (10 + seq % 18), seq);
        List<ItemSubmitEntity> items = new ArrayList<>();
        // One item per field of the applicant form, each filled with the field's default value.
        for (ItemEntity e : c.getAddsignUpFormListMap()) {
            ItemSubmitEntity i = new ItemSubmitEntity();
            i.setItemTitle(e.getItemTitle());
            i.setItemValue(e.getDefaultValue());
            items.add(i);
        }
        // extra holds title and value pairs; an odd count throws ArrayIndexOutOfBoundsException on
        // the last title.
        for (int k = 0; k < extra.length; k += 2) {
            ItemSubmitEntity i = new ItemSubmitEntity();
            i.setItemTitle(extra[k]);
            i.setItemValue(extra[k + 1]);
            items.add(i);
        }
        SignUpPeopleInfoEntity p = new SignUpPeopleInfoEntity();
        p.setFromSource("0");
        p.setItemList(items);
        List<SignUpPeopleInfoEntity> people = new ArrayList<>();
        people.add(p);
        // Match "1" and the contact name and mobile are fixed; modifyOrderInReview waits for this
        // contact name to show.
        OrderSubmitEntity o = new OrderSubmitEntity();
        o.setUid(uid);
        o.setMatchId("1");
        o.setProjectId(projectId);
        o.setPackageId("");
        o.setTeamId("");
        o.setInvitationId(invitationId);
        o.setPrice(price);
        o.setOrderUserName("联系人");
        o.setOrderUserMobile("13911110000");
        o.setSignUpPeopleInfo(people);
        // The order goes as one JSON string in the order form field; the reply's data.orderId is
        // returned.
        return TestSupport.post("/interface/order/do/submitSignUpPeople.jsp", "order", JSON.toJSONString(o))
                .getJSONObject("data").getString("orderId");
    }

    static ApplicantFormEntity listed(String uid, String orderId) throws Exception {
        // An empty status asks for orders in every state; only page 1 is read.
        JSONArray all = TestSupport.post("/interface/member/do/signUpList.jsp", "uid", uid, "status", "", "pageNum", "1")
                .getJSONArray("data");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("id").equals(orderId)) {
                return JSON.parseObject(all.getJSONObject(i).toString(), ApplicantFormEntity.class);
            }
        }
        // Null when the order is not on the first page.
        return null;
    }

    static String status(ListView list, int row) {
        // The row view is built straight from the adapter, so any row can be read whether or not
        // it is laid out on screen.
        View v = list.getAdapter().getView(row, null, list);
        return ((TextView) v.findViewById(R.id.txtStatus)).getText().toString();
    }

    @Test
    public void orderStatesInMyList() throws Exception {
        // Three orders: project 12 at 100 to pay, project 11 at 150 with a health proof that needs
        // review, and project 12 free with invitation 502, which is paid on submission.
        String toPay = order(uid, "12", "", "100", 301);
        order(uid, "11", "", "150", 302, "体检证明", "http://x/1.jpg");
        order(uid, "12", "502", "0", 303);
        MyApplicationFormActivity a = start(MyApplicationFormActivity.class, (Bundle) null);
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.pullToRefreshListView)).getPullableView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("已支付", status(list, 0)); // newest first: free order
        assertEquals("待审核", status(list, 1));
        // The first order, made earliest, is last and still waiting for payment.
        assertEquals("待支付", status(list, 2));

        // Editing the stored map in place changes the server's order; the test relies on listed()
        // then reading that same map. The payment start moves back 31 × 60 × 1000 = 1,860,000 ms.
        for (Map<String, Object> o : table("orders")) {
            if (o.get("id").equals(toPay)) {
                o.put("payFrom", System.currentTimeMillis() - 31 * 60 * 1000L); // the pay window closed
            }
        }
        // With the window closed, the order's pay flag reads "2" and the waiting-for-payment list
        // is empty.
        assertEquals("2", listed(uid, toPay).getPayStatusFlag());
        JSONObject waitPay = TestSupport.post("/interface/member/do/signUpList.jsp", "uid", uid, "status", "waitPay", "pageNum", "1");
        assertEquals(0, waitPay.getJSONArray("data").length());
    }

    @Test
    public void modifyOrderInReview() throws Exception {
        String id = order(uid, "11", "", "150", 311, "体检证明", "http://x/2.jpg");
        Bundle b = new Bundle();
        b.putString("orderId", id);
        // An orderId extra opens the sign-up screen on that existing order, in edit mode.
        SignUpActivity a = start(SignUpActivity.class, b);
        EditText contact = a.findViewById(R.id.et_order_username);
        // The contact name comes from the server, so the test waits for it before editing.
        waitFor(() -> "联系人".contentEquals(contact.getText()));
        assertEquals("修改报名信息", ((TextView) a.findViewById(R.id.tv_title_content)).getText().toString());
        contact.setText("新联系人");
        click(a, R.id.ll_submit_signup);
        waitFor(() -> "提交成功！".equals(toast()));
        // The stored order map is read once and checked again after the applicant edit below, so
        // both submits must change this same map.
        Map<String, Object> stored = SignUpFlowTest.order(id);
        assertEquals("新联系人", stored.get("orderUserName"));

        ListView people = a.findViewById(R.id.lv_applicant_listview);
        clickItem(people, 0);
        // The applicant form is started with the Intent the row click produced.
        AddNewApplicantActivity form = start(AddNewApplicantActivity.class, next(a));
        ListView rows = form.findViewById(R.id.listview);
        waitFor(() -> rows.getAdapter() != null);
        ((EditText) rows.getChildAt(0).findViewById(R.id.edittext)).setText("改名");
        click(form, R.id.tv_complete);
        waitFor(() -> "修改成功！".equals(toast()));
        @SuppressWarnings("unchecked")
        Map<String, String> values = (Map<String, String>) ((List<Map<String, Object>>) stored.get("people")).get(0).get("values");
        assertEquals("改名", values.get("姓名"));
    }

    @Test
    public void reviewResultAndUnpaidPayment() throws Exception {
        String id = order(uid, "12", "", "100", 321);
        Bundle b = new Bundle();
        // The screen receives the listed order entity and a status of "6".
        b.putSerializable("order", listed(uid, id));
        b.putString("status", "6");
        ExamResultActiviy a = start(ExamResultActiviy.class, b);
        TextView pay = a.findViewById(R.id.tv_pay);
        waitFor(() -> "支付费用".contentEquals(pay.getText()));
        // The price shown is the order's 100.
        assertEquals("100", ((TextView) a.findViewById(R.id.tv_total_price)).getText().toString());
        assertTrue(a.findViewById(R.id.layout_pay).isEnabled());
        click(a, R.id.layout_pay);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_alipay).performClick();
        // With neither pay client installed, each choice only shows a toast.
        assertEquals("请先安装支付宝客户端", toast());
        click(a, R.id.layout_pay);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_wxpay).performClick();
        assertEquals("请先安装微信客户端", toast());
        assertNull(next(a)); // no "paid" screen
        // The order's stored status stays "6", as nothing was paid.
        assertEquals("6", SignUpFlowTest.order(id).get("status"));
    }

    @Test
    public void raceNumberPickedAndLeftUnpaid() throws Exception {
        String id = order(uid, "12", "502", "0", 331); // paid at once: a race ticket
        // The first unused ticket, status "0", of a new member who has only this ticket.
        JSONObject ticket = TestSupport.post("/interface/member/do/signUpTicket.jsp", "uid", uid, "status", "0", "pageNum", "1")
                .getJSONArray("data").getJSONObject(0);
        // Before a number is picked the ticket's is_Channel_Num is "1"; it is passed on unchanged
        // to the number centre.
        assertEquals("1", ticket.getString("is_Channel_Num"));
        Bundle b = new Bundle();
        b.putString("projectId", "12");
        b.putString("matchId", "1");
        b.putString("orderSignUpId", ticket.getString("id"));
        b.putString("is_Channel_Num", "1");
        NumberSelectCenterActivity a = start(NumberSelectCenterActivity.class, b);
        ListView numbers = a.findViewById(R.id.lv_recommend_number);
        waitFor(() -> numbers.getAdapter().getCount() == 11); // 10 numbers + "more"
        assertEquals("半程马拉松（21公里）", ((TextView) a.findViewById(R.id.tv_project_name)).getText().toString());

        EditText search = a.findViewById(R.id.et_search);
        search.setText("0017");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // Searching 0017 leaves two rows; the first is the number picked below.
        waitFor(() -> numbers.getAdapter().getCount() == 2);
        clickItem(numbers, 0);
        // Picking a number opens a pay dialog; choosing Alipay without its client shows a toast,
        // but the number order is already stored.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_alipay).performClick();
        waitFor(() -> "请先安装支付宝客户端".equals(toast()));
        // The last entry of numberOrders is the one just made.
        Map<String, Object> numberOrder = table("numberOrders").get(table("numberOrders").size() - 1);
        assertEquals("B0017", numberOrder.get("number"));
        assertEquals("0", numberOrder.get("status")); // to pay
        // Making the number order, even unpaid, turns the ticket's is_Channel_Num from "1" to
        // "-1".
        assertEquals("-1", TestSupport.post("/interface/member/do/signUpTicketInfo.jsp", "id", ticket.getString("id"), "uid", uid)
                .getJSONObject("data").getString("is_Channel_Num"));
    }

    @Test
    public void resultScreens() throws Exception {
        // Built with no extras, the screen recommends one match, and its three links start the
        // match page, the person centre and the home screen.
        SignUpFormSuccessActivity form = start(SignUpFormSuccessActivity.class, (Bundle) null);
        ListView recommended = form.findViewById(R.id.listview);
        waitFor(() -> recommended.getAdapter() != null);
        assertEquals(1, recommended.getAdapter().getCount()); // the match still open
        clickItem(recommended, 0);
        assertEquals(MatchDetail.class.getName(), next(form).getComponent().getClassName());
        click(form, R.id.tv_check);
        assertEquals(PersonActivity.class.getName(), next(form).getComponent().getClassName());
        click(form, R.id.tv_back_home);
        assertEquals(MainActivity.class.getName(), next(form).getComponent().getClassName());

        String id = order(uid, "12", "502", "0", 341);
        // The free order's detail is fetched from the server and passed in as the orderDetail
        // extra.
        OrderDetailEntity detail = JSON.parseObject(TestSupport.post("/interface/member/do/updateSignUpInfo.jsp", "orderId", id)
                .getJSONObject("data").toString(), OrderDetailEntity.class);
        Bundle b = new Bundle();
        b.putSerializable("orderDetail", detail);
        SignUpSuccessActivity paid = start(SignUpSuccessActivity.class, b);
        // For this paid order the number-centre block becomes visible once the screen has loaded
        // it; its link opens the race tickets.
        waitFor(() -> paid.findViewById(R.id.ll_number_center).getVisibility() == View.VISIBLE);
        click(paid, R.id.tv_number_select_center);
        assertEquals(CompetitionTicket.class.getName(), next(paid).getComponent().getClassName());

        Bundle n = new Bundle();
        n.putString("number", "B0021");
        NumberSelectSuccessActivity done = start(NumberSelectSuccessActivity.class, n);
        // The number given in the extras appears in the success text.
        assertTrue(((TextView) done.findViewById(R.id.tv_selected_num)).getText().toString().contains("B0021"));
    }
}
