package com.welvodex.dongle.biz.person;

import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.app.BizServer;

import org.json.JSONArray;
import org.json.JSONObject;

/** Sign-up orders a member makes (through the server, as the sign-up screen sends them), for the person screens. */
final class Orders {
    private Orders() {
    }

    /**
     * One runner for the half marathon of the seeded match 1: 100 to pay, or free (paid at once,
     * so it gives a race ticket) with the promo code FREE100.
     */
    static String halfMarathon(String uid, String runner, boolean free) throws Exception {
        String[][] form = {{"姓名", runner}, {"手机号码", BizServer.newPhone()}, {"性别", "男"}, {"生日", "1990-01-01"},
                {"证件类型", "护照"}, {"证件号", "E" + System.nanoTime() % 100000000}, {"紧急联系人电话", BizServer.newPhone()}};
        JSONArray items = new JSONArray();
        for (String[] f : form) {
            items.put(new JSONObject().put("itemTitle", f[0]).put("itemValue", f[1]));
        }
        JSONObject order = new JSONObject().put("uid", uid).put("matchId", "1").put("projectId", "12").put("packageId", "")
                .put("teamId", "").put("teamMemberIds", "").put("invitationId", free ? "502" : "").put("price", free ? "0" : "100")
                .put("orderUserName", runner).put("orderUserMobile", BizServer.newPhone())
                .put("signUpPeopleInfo", new JSONArray().put(new JSONObject().put("orderMemberId", "").put("fromSource", "0")
                        .put("itemList", items)));
        JSONObject reply = TestSupport.post("/interface/order/do/submitSignUpPeople.jsp", "order", order.toString());
        if (reply.getInt("status") != 10000) {
            throw new AssertionError(reply.toString());
        }
        return String.valueOf(reply.getJSONObject("data").get("orderId"));
    }
}
