/*
 * Holds one participant's sign-up details, built from a string map, a server JSON object or Gson
 * JSON. parseFromJObj and fromHashMap read the server's keys, such as "username" and
 * "card_number". toJsonString and fromJson use Gson with the Java field names, so the two JSON
 * shapes are not interchangeable.
 */
package com.welvodex.dongle.sports.model;

import android.support.annotation.Keep;

import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @className：RaceCard
 * @description: 参赛人员信息
 */
@Keep
public class RaceCard implements Serializable {

    /**
     * Gender codes and card-type codes share the numbers 1 and 2, so a bare int does not tell
     * which kind it is.
     */
    public static final int CARD_MEN = 1;
    public static final int CARD_WOMEN = 2;
    public static final int CARD_ADULT = 1;
    public static final int CARD_CHILD = 2;

    private static final String TAG = "RaceCard";
    public int id;
    // 成人卡:1, 儿童卡：2
    public int cardType;
    // 参赛人姓名
    public String userName;
    // 证件类型
    public String idCardType;
    // 证件号码
    public String idCardNumber;
    // 性别
    public int gender;
    public String birthday;
    //血型
    public String bloodType;
    // 国籍
    public String nationality;
    // 国家籍贯
    public String country;
    // 省籍贯
    public String province;
    // 地市籍贯
    public String city;
    // 手机号码
    public String phone;
    // 电子邮件
    public String email;
    // 邮寄地址
    public String mailAddress;
    // 紧急联系人
    public String emePerson;
    // 紧急联系人电话
    public String emePersonPhone;
    // 教育程度
    public String edu;
    //职业
    public String career;
    // 衣服尺寸
    public String clothesSize;
    // 往年参赛 全程
    public String fullMarathonYear;
    // 成绩
    public String fullMarathonRecord;
    // 往年半程
    public String halfMarathonYear;
    //成绩
    public String halfMarathonRecord;

    public String createTime;
    public String modifyTime;


    /**
     * Same mapping as CardGroup.cardTypeName: 1 gives the adult-card label, 2 the child-card
     * label, and anything else an empty string.
     */
    public String getCardTypeString() {
        String display = "";
        switch (cardType) {
            case RaceCard.CARD_ADULT:
                display = "成人卡";
                break;
            case RaceCard.CARD_CHILD:
                display = "儿童卡";
                break;
        }
        return display;
    }

    /**
     * A missing or non-numeric "sex" leaves gender at 0. Absent keys leave their fields null. id,
     * cardType, country, the marathon fields and the timestamps are never set here.
     */
    public static RaceCard fromHashMap(Map<String, String> map) {
        RaceCard card = new RaceCard();

        card.userName = map.get("username");
        card.idCardType = map.get("card_type");
        card.idCardNumber = map.get("card_number");
        try {
            card.gender = Integer.parseInt(map.get("sex"));
        } catch (Exception e) {
        }
        card.birthday = map.get("birthday");
        card.bloodType = map.get("blood_type");
        card.nationality = map.get("nationality");
        card.province = map.get("province");
        card.city = map.get("city");
        card.career = map.get("career");
        card.phone = map.get("phone");
        card.email = map.get("email");
        card.mailAddress = map.get("address");
        card.emePerson = map.get("emergency_person");
        card.emePersonPhone = map.get("emergency_phone");

        return card;
    }

    /**
     * Gson writes instance fields under their Java names and skips static constants; with default
     * settings, null strings are left out.
     */
    public String toJsonString() {
        return new Gson().toJson(this);
    }

    /**
     * Null input gives null. Otherwise Gson fills a RaceCard through the type token, and malformed
     * JSON makes Gson throw.
     */
    public static RaceCard fromJson(String jsonString) {
        if (jsonString == null) {
            return null;
        }
        Type typeRaceCard = new RaceCardTypeToken().getType();
        return new Gson().fromJson(jsonString, typeRaceCard);
    }

    /**
     * A null array gives an empty list. Elements that are not objects throw JSONException and are
     * skipped, so the result may be shorter than the array.
     */
    public static List<RaceCard> parseFromJArray(JSONArray array) {
        List<RaceCard> cards = new ArrayList<>();
        if (array == null) {
            return cards;
        }
        int len = array.length();
        for (int i = 0; i < len; i++) {
            try {
                cards.add(parseFromJObj(array.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return cards;
    }

    /**
     * Unlike fromHashMap, every string field is set here, and it is empty rather than null when
     * its key is missing. The clothes and marathon keys are camelCase, the card type comes from
     * "type", and a missing or non-numeric "sex" leaves gender at 0.
     */
    public static RaceCard parseFromJObj(JSONObject obj) {
        RaceCard card = new RaceCard();
        card.id = obj.optInt("id");
        card.userName = obj.optString("username");
        card.phone = obj.optString("phone");
        card.nationality = obj.optString("nationality");
        card.idCardType = obj.optString("card_type");
        card.idCardNumber = obj.optString("card_number");
        card.country = obj.optString("country");
        card.province = obj.optString("province");
        card.city = obj.optString("city");
        card.mailAddress = obj.optString("address");
        card.bloodType = obj.optString("blood_type");
        card.email = obj.optString("email");
        card.edu = obj.optString("edu");
        try {
            card.gender = Integer.parseInt(obj.optString("sex"));
        } catch (Exception e) {
        }

        card.birthday = obj.optString("birthday");
        card.career = obj.optString("career");
        card.emePerson = obj.optString("emergency_person");
        card.emePersonPhone = obj.optString("emergency_phone");
        card.clothesSize = obj.optString("clothesSize");

        card.fullMarathonYear = obj.optString("fullMarathonYear");
        card.fullMarathonRecord = obj.optString("fullMarathonRecord");
        card.halfMarathonYear = obj.optString("halfMarathonYear");
        card.halfMarathonRecord = obj.optString("halfMarathonRecord");
        card.cardType = obj.optInt("type");
        card.createTime = obj.optString("create_time");
        card.modifyTime = obj.optString("modify_time");

        return card;
    }

    @Override
    public String toString() {
        // Lists every instance field; the static constants are not included.
        return "RaceCard{" +
                "cardType=" + cardType +
                ", userName='" + userName + '\'' +
                ", idCardType='" + idCardType + '\'' +
                ", idCardNumber='" + idCardNumber + '\'' +
                ", gender=" + gender +
                ", birthday='" + birthday + '\'' +
                ", bloodType='" + bloodType + '\'' +
                ", nationality='" + nationality + '\'' +
                ", country='" + country + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", mailAddress='" + mailAddress + '\'' +
                ", emePerson='" + emePerson + '\'' +
                ", emePersonPhone='" + emePersonPhone + '\'' +
                ", edu='" + edu + '\'' +
                ", career='" + career + '\'' +
                ", clothesSize='" + clothesSize + '\'' +
                ", fullMarathonYear='" + fullMarathonYear + '\'' +
                ", fullMarathonRecord='" + fullMarathonRecord + '\'' +
                ", halfMarathonYear='" + halfMarathonYear + '\'' +
                ", halfMarathonRecord='" + halfMarathonRecord + '\'' +
                ", id=" + id +
                ", createTime='" + createTime + '\'' +
                ", modifyTime='" + modifyTime + '\'' +
                '}';
    }
}
