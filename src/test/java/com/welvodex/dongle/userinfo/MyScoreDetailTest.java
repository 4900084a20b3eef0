package com.welvodex.dongle.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.tauth.Tencent;
import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.picture.view.PhotoHandleActivity;
import com.welvodex.dongle.social.api.ShareContent;
import com.welvodex.dongle.social.share.SocialShareActivity;
import com.welvodex.dongle.userinfo.model.MyScore;
import com.welvodex.dongle.userinfo.view.MyScoreDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** J19 with J31: a result's detail, its certificate photos, and sharing it through the share sheet to QQ. */
@RunWith(RobolectricTestRunner.class)
public class MyScoreDetailTest {
    private MyScoreDetailActivity screen;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        Profiles.loggedIn();
        MyScore score = new MyScore();
        score.id = "9001";
        screen = Robolectric.buildActivity(MyScoreDetailActivity.class, new Intent().putExtra("score", score)).setup().get();
    }

    @Test
    public void detailCertificateAndShareToQq() {
        TextView name = screen.findViewById(R.id.amsd_tv_match_name);
        TestSupport.waitFor(() -> "Lakeside Half Marathon".equals(name.getText().toString()));
        LinearLayout rows = screen.findViewById(R.id.amsd_layout_detail);
        String[] times = {"01:45:12", "01:44:30", "01:44:30"};   // gun, net and final time
        for (int i = 0; i < times.length; i++) {
            assertEquals(times[i], ((TextView) rows.getChildAt(3 + i).findViewById(R.id.item_tv_content)).getText().toString());
        }
        View date = rows.getChildAt(0);
        assertEquals("Race date: 2025年04月12日", ((TextView) date.findViewById(R.id.item_tv_name)).getText() + ""
                + ((TextView) date.findViewById(R.id.item_tv_content)).getText());
        TestSupport.waitFor(() -> rows.getChildAt(0).getHeight() > 0);
        assertTrue(rows.getChildAt(rows.getChildCount() - 1).getBottom() <= rows.getHeight());   // the card holds the rank row
        View share = screen.findViewById(R.id.ll_top_layout_right);
        TestSupport.waitFor(() -> screen.findViewById(R.id.iv_top_right).getVisibility() == View.VISIBLE);

        screen.findViewById(R.id.amsd_tv_look_certificate).performClick();
        assertEquals(PhotoHandleActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        share.performClick();
        Intent sheetIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(SocialShareActivity.class.getName(), sheetIntent.getComponent().getClassName());
        ShareContent content = (ShareContent) sheetIntent.getSerializableExtra("scene");
        assertEquals(113, content.getOption());
        assertEquals("My result at Lakeside Half Marathon", content.getTitle());

        // QQ is installed: the sheet hands the page to QQ, whose answer comes back to the sheet.
        PackageInfo qq = new PackageInfo();
        qq.packageName = Tencent.QQ_PACKAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        SocialShareActivity sheet = Robolectric.buildActivity(SocialShareActivity.class, sheetIntent).setup().get();
        sheet.findViewById(R.id.tv_qq).performClick();
        ShadowActivity.IntentForResult toQq = shadowOf(sheet).getNextStartedActivityForResult();
        assertEquals(Tencent.QQ_PACKAGE, toQq.intent.getPackage());
        assertEquals(content.getTargetUrl(), toQq.intent.getStringExtra("targetUrl"));
        shadowOf(sheet).receiveResult(toQq.intent, Activity.RESULT_OK, new Intent().putExtra(Tencent.EXTRA_RESPONSE, "{\"ret\":0}"));
        assertTrue(sheet.isFinishing());
        TestSupport.waitFor(() -> screen.getString(R.string.wl_share_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cancelledShareShowsNoToastAndMissingAppsAreNamed() {
        View share = screen.findViewById(R.id.ll_top_layout_right);
        TestSupport.waitFor(() -> screen.findViewById(R.id.iv_top_right).getVisibility() == View.VISIBLE);
        share.performClick();
        SocialShareActivity sheet = Robolectric.buildActivity(SocialShareActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        sheet.findViewById(R.id.tv_qzone).performClick();
        assertEquals(sheet.getString(R.string.qq_no_install), ShadowToast.getTextOfLatestToast());
        sheet.findViewById(R.id.tv_wechat).performClick();
        assertEquals(sheet.getString(R.string.weixin_no_install), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        sheet.findViewById(R.id.tv_cancel).performClick();
        assertTrue(sheet.isFinishing());
        TestSupport.waitFor(() -> true);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void aResultTheServerNoLongerHasShowsNoDetail() {
        MyScore score = new MyScore();
        score.id = "9999";
        MyScoreDetailActivity other = Robolectric.buildActivity(MyScoreDetailActivity.class,
                new Intent().putExtra("score", score)).setup().get();
        long until = System.currentTimeMillis() + 1500;
        TestSupport.waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(0, ((LinearLayout) other.findViewById(R.id.amsd_layout_detail)).getChildCount());
    }

    @Test
    public void unknownResultShowsNoData() {
        MyScore score = new MyScore();
        score.id = "x";
        MyScoreDetailActivity other = Robolectric.buildActivity(MyScoreDetailActivity.class,
                new Intent().putExtra("score", score)).setup().get();
        assertEquals(View.VISIBLE, other.findViewById(R.id.llnd_layout_no_data).getVisibility());
    }
}
