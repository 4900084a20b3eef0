/*
 * Reads, saves, lists and queries race cards on the server. Each method fills a sorted map of
 * string fields, converts it with buildParamsWithContext, and posts it through the shared
 * asynchronous client. saveRaceCard copies a RaceCard field by field, and putIfPresent leaves out
 * any null or empty text, so absent values are left out of the request rather than sent blank.
 */
package com.welvodex.dongle.api;

import android.content.Context;



import com.welvodex.dongle.ApiConfig;
import com.welvodex.dongle.network.NetworkHttpClient;
import com.welvodex.dongle.network.ReportingResponseHandler;
import com.welvodex.dongle.network.RequestParams;
import com.welvodex.dongle.sports.model.RaceCard;

import java.util.Map;
import java.util.TreeMap;

public class RaceCardApi {
    private Context context;
    private com.loopj.android.http.AsyncHttpClient client;

    public RaceCardApi(Context context) {
        this.context = context;
        client = NetworkHttpClient.getInstance();
    }

    /**
     * Skips null and empty strings but keeps whitespace-only ones, so " " is sent while "" is not.
     */
    private void putIfPresent(Map<String, String> params, String key,
            String value) {
        if (value != null && !value.isEmpty()) {
            params.put(key, value);
        }
    }

    /**
     * id + "" is never empty, so the id is always sent, with 0 sent as "0".
     */
    public void getRaceCard(ReportingResponseHandler handler, int id) {
        TreeMap<String, String> paramsTree = new TreeMap<String, String>();
        putIfPresent(paramsTree, "id", id + "");
        com.loopj.android.http.RequestParams params = RequestParams.buildParamsWithContext(paramsTree, context);
        client.post(ApiConfig.applycardDeleteUrl, params, handler);
    }

    /**
     * Numeric fields are turned into text before the check, so they always pass it; text fields
     * appear only when non-empty. A null card throws NullPointerException at the first field
     * access, before anything is sent.
     */
    public void saveRaceCard(ReportingResponseHandler handler, RaceCard card) {
        TreeMap<String, String> paramsTree = new TreeMap<String, String>();
        putIfPresent(paramsTree, "username", card.userName);
        putIfPresent(paramsTree, "phone", card.phone);
        putIfPresent(paramsTree, "nationality", card.nationality);
        putIfPresent(paramsTree, "card_type", card.idCardType + "");
        putIfPresent(paramsTree, "card_number", card.idCardNumber);
        putIfPresent(paramsTree, "country", card.country);
        putIfPresent(paramsTree, "province", card.province);
        putIfPresent(paramsTree, "city", card.city);
        putIfPresent(paramsTree, "address", card.mailAddress);
        putIfPresent(paramsTree, "blood_type", card.bloodType);
        putIfPresent(paramsTree, "sex", card.gender + "");
        putIfPresent(paramsTree, "birthday", card.birthday);
        putIfPresent(paramsTree, "email", card.email);
        putIfPresent(paramsTree, "edu", card.edu);
        putIfPresent(paramsTree, "career", card.career);
        putIfPresent(paramsTree, "emergency_person", card.emePerson);
        putIfPresent(paramsTree, "emergency_phone", card.emePersonPhone);
        putIfPresent(paramsTree, "clothesSize", card.clothesSize);
        putIfPresent(paramsTree, "fullMarathonYear", card.fullMarathonYear);
        putIfPresent(paramsTree, "fullMarathonRecord", card.fullMarathonRecord);
        putIfPresent(paramsTree, "halfMarathonYear", card.halfMarathonYear);
        putIfPresent(paramsTree, "halfMarathonRecord",
                card.halfMarathonRecord);
        putIfPresent(paramsTree, "type", card.cardType + "");

        com.loopj.android.http.RequestParams params = RequestParams.buildParamsWithContext(paramsTree, context);
        client.post(ApiConfig.applycardAddUrl, params, handler);
    }

    /**
     * Either filter can be left out by passing null. matchId is sent under the key type, and when
     * both are null the map stays empty.
     */
    public void getRaceCardList(ReportingResponseHandler handler,
            Integer raceCardId, Integer matchId) {
        TreeMap<String, String> paramsTree = new TreeMap<String, String>();
        if (raceCardId != null) {
            paramsTree.put("id", raceCardId + "");
        }
        if (matchId != null) {
            paramsTree.put("type", matchId + "");
        }
        com.loopj.android.http.RequestParams params = RequestParams.buildParamsWithContext(paramsTree, context);
        client.post(ApiConfig.applycardListsUrl, params, handler);
    }

    // 查询可报名的参赛卡
    public void queryRaceCards(ReportingResponseHandler handler,
            TreeMap<String, String> paramsTree) {
        // The caller's map is posted as given, so its keys must already be the field names the
        // request needs.
        com.loopj.android.http.RequestParams params = RequestParams.buildParamsWithContext(paramsTree, context);
        client.post(ApiConfig.applycardUpdateUrl, params, handler);
    }
}
