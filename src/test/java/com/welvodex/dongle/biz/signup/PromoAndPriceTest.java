/*
 * Drives the sign-up screens with Robolectric to check promotion codes and prices. It covers
 * choosing a project or package from the match's list, checking a code on its own screen and
 * carrying it on, the total shown for different codes and applicant counts, and a package's
 * headcount and age rules. The helpers fetch a checked code from the server and open the sign-up
 * form with a project, a package and that code. They then hand the form a finished applicant as if
 * the chooser had returned it. After submit, the order is read back as the last row of the
 * server's orders table.
 */
package com.welvodex.dongle.biz.signup;

import static com.welvodex.dongle.biz.signup.Signup.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.R;
import com.welvodex.dongle.app.AppCtx;
import com.welvodex.dongle.biz.signup.activity.ProjectSelectActivity;
import com.welvodex.dongle.biz.signup.activity.PromotionCodeChannelActivity;
import com.welvodex.dongle.biz.signup.activity.SignUpActivity;
import com.welvodex.dongle.biz.signup.entity.ContactEntity;
import com.welvodex.dongle.biz.signup.entity.ItemEntity;
import com.welvodex.dongle.biz.signup.entity.MatchDetailEntity;
import com.welvodex.dongle.biz.signup.entity.PromotionCheckEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Jobs: choose a project or package, check a promo code; rules: price with the promo, package rules. */
@RunWith(RobolectricTestRunner.class)
public class PromoAndPriceTest {
    /**
     * A fresh member id, set before each test by logIn.
     */
    private String uid;

    @Before
    public void setUp() {
        uid = logIn();
        // idNums is a static field on AppCtx, so without this it would keep the ID numbers an
        // earlier test left in it.
        AppCtx.idNums.clear();
    }

    static PromotionCheckEntity code(String code) throws Exception {
        // Checks the code against match 1 and maps the reply's data object onto
        // PromotionCheckEntity by passing it through a JSON string.
        return JSON.parseObject(TestSupport.post("/interface/order/do/invitationCodeCheckProject.jsp", "matchId", "1",
                "invitationCode", code).getJSONObject("data").toString(), PromotionCheckEntity.class);
    }

    /** An applicant as the applicant form hands it back. */
    static ContactEntity applicant(String name, String gender, String birthday, int seq) {
        // seq feeds both the mobile number and the ID sequence, so seq 203 gives 13900000203, the
        // contact mobile typed in priceWithPromo. Because of %03d, a seq above 999 gives longer
        // numbers. The dashes are stripped from the birthday so idNumber gets yyyyMMdd.
        String[][] items = {{"姓名", name}, {"手机号码", "13900000" + String.format("%03d", seq)}, {"性别", gender},
                {"生日", birthday}, {"证件类型", "身份证"}, {"紧急联系人电话", ""},
                {"证件号", idNumber(birthday.replace("-", ""), seq)}};
        List<ItemEntity> form = new ArrayList<>();
        for (String[] it : items) {
            ItemEntity e = new ItemEntity();
            e.setItemTitle(it[0]);
            e.setDefaultValue(it[1]);
            form.add(e);
        }
        ContactEntity c = new ContactEntity();
        // fromSource "0" is the same value form() opens the new-applicant screen with; these
        // applicants never pass through that screen.
        c.setFromSource("0");
        c.setIsDataFull(1);
        c.setAddsignUpFormListMap(form);
        return c;
    }

    static SignUpActivity signUp(String projectId, String packageId, PromotionCheckEntity code) {
        Bundle b = SignUpFlowTest.project(projectId, packageId);
        // A null code is stored as it is, which is how priceWithPromo gets the price without a
        // promotion.
        b.putSerializable("code", code);
        SignUpActivity a = start(SignUpActivity.class, b);
        // The type label fills only once the project has loaded, so a non-empty label means the
        // form is ready.
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_signup_type)).length() > 0);
        return a;
    }

    static void add(SignUpActivity a, ContactEntity c) {
        ShadowActivity.IntentForResult choose = SignUpFlowTest.add(a);
        // Answers the chooser's request with the applicant under "data", as the chooser does on
        // RESULT_OK.
        shadowOf(a).receiveResult(choose.intent, Activity.RESULT_OK, new Intent().putExtra("data", c));
    }

    static String price(Activity a) {
        // Compared as text, so the tests also pin the format: 400 with no code and nobody added,
        // 80.0 once a code applies.
        return ((TextView) a.findViewById(R.id.tv_total_price)).getText().toString();
    }

    @Test
    public void chooseProjectOrPackageAndCheckPromoCode() throws Exception {
        MatchDetailEntity match = JSON.parseObject(TestSupport.post("/interface/match/do/matchInfo.jsp", "matchId", "1",
                "uid", uid).getJSONObject("data").toString(), MatchDetailEntity.class);
        Bundle b = new Bundle();
        b.putSerializable("data", match);
        ProjectSelectActivity a = start(ProjectSelectActivity.class, b);
        ExpandableListView list = a.findViewById(R.id.lv_project_select);
        // The positions are flat list positions, so 1 is the second group; it has no children, so
        // one tap picks it.
        list.performItemClick(null, 1, 1); // 半程马拉松: no package
        Intent single = next(a);
        assertEquals("12", single.getStringExtra("projectId"));
        assertEquals("", single.getStringExtra("packageId"));

        list.performItemClick(null, 2, 2); // 迷你跑 opens: itself, 亲子套餐, 情侣套餐
        assertEquals(3, list.getExpandableListAdapter().getChildrenCount(2));
        // Once group 2 is expanded, its children sit at flat positions 3, 4 and 5. Position 4 is
        // the second child, the first package, id 131.
        list.performItemClick(null, 4, 4);
        assertEquals("131", next(a).getStringExtra("packageId"));

        click(a, R.id.tv_title_right);
        // forResult also removes the launch from the started list, so the later next(a) returns
        // the sign-up launch.
        ShadowActivity.IntentForResult promo = forResult(a);
        PromotionCodeChannelActivity p = start(PromotionCodeChannelActivity.class, promo.intent);
        // An empty code is refused at once, so its toast is read without waiting; the invalid code
        // needs a server reply.
        click(p, R.id.tv_validate);
        assertEquals("请输入优惠码", toast());
        type(p, R.id.et_promotion_code, "NOPE");
        click(p, R.id.tv_validate);
        waitFor(() -> "优惠码无效".equals(toast()));
        type(p, R.id.et_promotion_code, "VIP80");
        click(p, R.id.tv_validate);
        waitFor(p::isFinishing);
        // The promo screen's result is fed back to the project screen by hand.
        shadowOf(a).receiveResult(promo.intent, Activity.RESULT_OK, shadowOf(p).getResultIntent());
        assertEquals(3, list.getExpandableListAdapter().getGroupCount()); // the projects the code fits
        list.performItemClick(null, 0, 0);
        // The chosen project's launch carries the checked code under "code", the same key signUp
        // uses.
        PromotionCheckEntity carried = (PromotionCheckEntity) next(a).getSerializableExtra("code");
        assertEquals("501", carried.getInvitationId());
    }

    @Test
    public void priceWithPromo() throws Exception {
        SignUpActivity single = signUp("12", "", code("VIP80")); // 80 % off 100 each
        add(single, applicant("甲", "男", "1990-01-01", 201));
        assertEquals("80.0", price(single));
        add(single, applicant("乙", "女", "1991-01-01", 202));
        // 80 for one applicant and 160 for two show the reduced price is charged per applicant.
        assertEquals("160.0", price(single));

        assertEquals("80.0", price(signUp("13", "131", code("VIP80")))); // package of 100
        assertEquals("350.0", price(signUp("14", "", code("TEAM300")))); // 400, 50 off from 300 up
        assertEquals("400", price(signUp("14", "", null)));

        SignUpActivity free = signUp("12", "", code("FREE100")); // 100 off 100
        add(free, applicant("丙", "男", "1992-02-02", 203));
        assertEquals("0.0", price(free));
        type(free, R.id.et_order_username, "丙");
        type(free, R.id.et_order_mobile, "13900000203");
        click(free, R.id.ll_submit_signup);
        waitFor(() -> shadowOf(free).peekNextStartedActivity() != null);
        // The last row is taken as the order just placed.
        Map<String, Object> order = table("orders").get(table("orders").size() - 1);
        assertEquals("7", order.get("status")); // nothing to pay: paid at once
        assertEquals("502", order.get("invitationId"));
    }

    @Test
    public void packageRules() {
        SignUpActivity a = signUp("13", "131", null); // 亲子套餐: 2 people, one born after 2012-01-01
        add(a, applicant("父", "男", "1980-05-05", 211));
        type(a, R.id.et_order_username, "父");
        type(a, R.id.et_order_mobile, "13900000211");
        click(a, R.id.ll_submit_signup);
        // A single person fails the headcount rule before anything is sent.
        assertEquals("请按套餐的要求选择报名人数", toast());

        add(a, applicant("母", "女", "1982-06-06", 212));
        click(a, R.id.ll_submit_signup);
        // Two adults meet the headcount but fail the age rule, which gives a different toast.
        assertEquals("请按套餐的要求选择报名人", toast());

        SignUpActivity b = signUp("13", "131", null);
        add(b, applicant("父", "男", "1980-05-05", 211));
        add(b, applicant("子", "男", "2015-07-07", 213));
        b.findViewById(R.id.layout_add).performClick(); // the package is full
        assertEquals("不能再添加人了！", toast());
        type(b, R.id.et_order_username, "父");
        type(b, R.id.et_order_mobile, "13900000211");
        click(b, R.id.ll_submit_signup);
        waitFor(() -> shadowOf(b).peekNextStartedActivity() != null);
        Map<String, Object> order = table("orders").get(table("orders").size() - 1);
        assertEquals("131", order.get("packageId"));
        // The order keeps package 131 with a total of 100 for two people.
        assertEquals("100", order.get("money"));
    }
}
