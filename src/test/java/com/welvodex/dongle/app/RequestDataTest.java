/*
 * Calls RequestData's request forms against the test server and waits for the Message each one
 * posts to a single handler. Before each test, setUp registers a fresh member on the server, so
 * the login and letter-list requests have an account to use. The handler stores a copy in got, and
 * await polls until it is set and then clears it. Requests must therefore go one at a time: a
 * second request sent before await could overwrite the first reply. Success arrives under the
 * caller's code with parsed data, and refusals arrive as the server's message text.
 */
package com.welvodex.dongle.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.loopj.android.http.RequestParams;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.biz.signup.entity.InsideLetterEntity;
import com.welvodex.dongle.biz.signup.entity.UserBean;
import com.welvodex.dongle.common.utils.RequestData;
import com.welvodex.dongle.common.utils.UserInfoConfig;
import com.welvodex.dongle.net.config.UrlHosts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The envelope {status, message, data} as the biz screens' requests hand it on: 10000 data, 20000 message, failures. */
@RunWith(RobolectricTestRunner.class)
public class RequestDataTest {
    /**
     * A one-element array lets the anonymous handler and the await lambda share a slot that a
     * final field can hold.
     */
    private final Message[] got = new Message[1];
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The message is copied because the looper recycles the original once handleMessage
            // returns.
            got[0] = Message.obtain(msg);
        }
    };
    private String phone;
    private String uid;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        phone = BizServer.newPhone();
        uid = BizServer.member(phone, "secret12");
    }

    private Message await() {
        TestSupport.waitFor(() -> got[0] != null);
        Message m = got[0];
        // Clearing the slot makes the next await wait for a new reply instead of returning this
        // one again.
        got[0] = null;
        return m;
    }

    private static String url(String path) {
        // The host comes from UrlHosts, so these requests go wherever the app's own requests go.
        return UrlHosts.getHttpMainAddress() + "/interface/member/do/" + path;
    }

    private static RequestParams login(String name, String password) {
        RequestParams p = new RequestParams();
        p.put("nickName", name);
        // Hashed with MD5, like the hash BizServer.member registered, so "secret12" logs in and
        // "wrong1" is refused.
        p.put("password", UserInfoConfig.md5(password));
        p.put("type", "1");
        return p;
    }

    @Test
    public void dataIsParsedIntoTheEntityAndAMessageIsHandedOnWithZero() {
        RequestData.encryptionRequset(RuntimeEnvironment.getApplication(), uid, login(uid, "secret12"), url("login.jsp"),
                UserBean.class, handler, 1);
        Message ok = await();
        assertEquals(1, ok.what);
        assertEquals(uid, ((UserBean) ok.obj).getId());

        RequestData.encryptionRequset(RuntimeEnvironment.getApplication(), uid, login(uid, "wrong1"), url("login.jsp"),
                UserBean.class, handler, 1);
        Message refused = await();
        assertEquals(RequestData.NET_FAILURE, refused.what);
        assertEquals("账户或密码错误", refused.obj);

        // a list: the first page of site messages
        RequestParams page = new RequestParams();
        page.put("uid", uid);
        page.put("pageNum", 2);
        RequestData.encryptionRequset(RuntimeEnvironment.getApplication(), uid, page, url("insideLetterList.jsp"),
                InsideLetterEntity.class, handler, 2);
        Message letters = await();
        assertEquals(2, letters.what);
        // The list entity arrives as a List, and the freshly registered member is expected to have
        // two letters here.
        assertEquals(2, ((List<?>) letters.obj).size());
    }

    @Test
    public void rawAndParsedFormsKeepTheirCodes() {
        RequestParams params = new RequestParams();
        params.put("nickName", BizServer.newPhone());
        // A number from newPhone has no member on the server, so the check fails with that message
        // under NET_FAILURE.
        RequestData.notParseRequest(RuntimeEnvironment.getApplication(), "", params, url("findPwdValidatePhoneIsExist.jsp"),
                handler, 5);
        Message unknown = await();
        assertEquals(RequestData.NET_FAILURE, unknown.what);
        assertEquals("手机号不存在", unknown.obj);

        // put replaces the nickName value, so the same params now carry the registered phone.
        params.put("nickName", phone);
        // This form takes no reply code, and its success is reported under NET_SUCCEE.
        RequestData.decrptRequset(RuntimeEnvironment.getApplication(), params, url("findPwdValidatePhoneIsExist.jsp"), handler);
        assertEquals(RequestData.NET_SUCCEE, await().what);

        // the auto-parsing form hands the message on under the caller's code
        RequestData.autoParseRequest(RuntimeEnvironment.getApplication(), "", login(uid, "wrong1"), url("login.jsp"),
                UserBean.class, handler, 10);
        // Unlike encryptionRequset, this form hands the server's refusal text on under code 10,
        // not NET_FAILURE.
        Message parsed = await();
        assertEquals(10, parsed.what);
        assertEquals("账户或密码错误", parsed.obj);

        // no such endpoint: a failure, never a reply
        RequestData.encryptionRequset(RuntimeEnvironment.getApplication(), "", params, url("nothing.jsp"), handler, 3);
        Message failed = await();
        assertEquals(RequestData.NET_FAILURE, failed.what);
        // A missing endpoint gives NET_FAILURE, with obj either null or a String.
        assertTrue(failed.obj == null || failed.obj instanceof String);
    }
}
