/*
 * Holds one race result for the signed-in user, built from a server JSON object and passed between
 * Android components as a Parcelable. parseJsonArray turns a response array into a list by calling
 * parseJsonObject on each element. getShowContent and getShowName give two seven-entry lists whose
 * indexes line up, value beside label, for display. getScoreString formats a count of seconds as
 * HH:MM:SS. The Parcel constructor and writeToParcel must read and write the same fields in the
 * same order, and CREATOR hands incoming parcels to that constructor.
 */
package com.welvodex.dongle.userinfo.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.welvodex.dongle.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyScore implements Parcelable {
    /**
     * Never set by parseJsonObject, so it stays 0 unless a caller assigns it; it travels through
     * the parcel as an int after the strings.
     */
    public int noTokenQuery = 0;
    public String id;
    public String zmId;
    public String matchId;
    public String projctId;
    public String matchName;
    public String projectName;
    public String matchDate;
    public String matchLocation;
    public String signNum;//赛事号码
    public String gunRecord;//鸣枪时间
    public String record;//计时成绩
    public String endRecord;//最终成绩
    public String finalRecord;
    public String recordRank;//排名
    public String recordUrl;//成绩单照片地址
    /**
     * Starts empty for objects made by the no-arg constructor or parseJsonObject; the Parcel
     * constructor replaces it with the list read back from the parcel.
     */
    public ArrayList<String>recordUrlList = new ArrayList<>();
    public String teamRecordUrl;//团队赛获奖单
    public String createTime;
    public String modifyTime;

    public MyScore(){

    }

    /**
     * Reads seventeen strings in field order, then noTokenQuery, then the URL list, exactly as
     * writeToParcel wrote them; reading in any other order shifts every later value into the wrong
     * field.
     */
    public MyScore(Parcel parcel){
        id = parcel.readString();
        zmId = parcel.readString();
        matchId = parcel.readString();
        projctId = parcel.readString();
        matchName = parcel.readString();
        projectName = parcel.readString();
        matchDate = parcel.readString();
        matchLocation = parcel.readString();
        signNum = parcel.readString();
        gunRecord = parcel.readString();
        record = parcel.readString();
        endRecord = parcel.readString();
        finalRecord = parcel.readString();
        recordRank = parcel.readString();
        recordUrl = parcel.readString();
        createTime = parcel.readString();
        modifyTime = parcel.readString();
        noTokenQuery = parcel.readInt();
        // readArrayList replaces the list from the field initializer with the strings that
        // writeList stored.
        recordUrlList = parcel.readArrayList(String.class.getClassLoader());
    }

    /**
     * A null array gives an empty list; otherwise each element becomes one score, in array order.
     */
    public static ArrayList<MyScore> parseJsonArray(JSONArray array){
        ArrayList<MyScore> list = new ArrayList<>();
        if(array!=null) {
            for (int i = 0; i < array.length(); i++) {
                MyScore score = parseJsonObject(array.optJSONObject(i));
                list.add(score);
            }
        }
        return list;
    }

    /**
     * optString gives an empty string rather than null for a missing key, so absent fields read as
     * empty text.
     */
    public static MyScore parseJsonObject(JSONObject object){
        MyScore score = new MyScore();
        score.id = object.optString("id");
        score.zmId = object.optString("zm_id");
        score.matchId = object.optString("match_id");
        score.projctId = object.optString("project_id");
        score.matchName = object.optString("match_name");
        score.projectName = object.optString("project_name");
        score.matchDate = object.optString("match_date");
        score.signNum = object.optString("sign_num");
        score.gunRecord = object.optString("gun_record");
        score.record = object.optString("record");
        score.endRecord = object.optString("end_record");
        // The server key for this field is finally_record.
        score.finalRecord = object.optString("finally_record");
        // The rank is read from the record_num key.
        score.recordRank = object.optString("record_num");
        score.createTime = object.optString("create_time");
        score.modifyTime = object.optString("modify_time");
        score.recordUrl = object.optString("record_url");
        score.teamRecordUrl = object.optString("team_record_url");
        JSONArray array = object.optJSONArray("record_url_arr");
        if(array != null){
            for(int i=0;i<array.length();i++){
                String record_url = array.optString(i);
                // Empty entries are dropped, so an array of three URLs with one empty string
                // yields a two-entry recordUrlList.
                if(!TextUtils.isEmpty(record_url)){
                    score.recordUrlList.add(record_url);
                }
            }
        }
        return score;
    }

    /**
     * Returns seven values in a fixed order: date, project, number, gun time, timed record, end
     * record and rank. This order matches getShowName index for index, so reordering one list
     * without the other pairs values with the wrong labels.
     */
    public static List<String> getShowContent(MyScore score){
        List<String> params = new ArrayList<String>();
        params.add(score.matchDate);
        params.add(score.projectName);
        params.add(score.signNum);
        params.add(score.gunRecord);
        params.add(score.record);
        params.add(score.endRecord);
        params.add(score.recordRank);
        return params;
    }

    /**
     * Builds the seven labels from string resources in the same order as getShowContent.
     */
    public static List<String> getShowName(Context context){
        List<String> names = new ArrayList<String>();
        names.add(context.getString(R.string.match_time));
        names.add(context.getString(R.string.match_project_name));
        names.add(context.getString(R.string.match_your_number));
        names.add(context.getString(R.string.match_score_1));
        names.add(context.getString(R.string.match_score_2));
        names.add(context.getString(R.string.match_score_3));
        names.add(context.getString(R.string.match_score_rank));
        return names;
    }

    /**
     * Returns the localized hour, minute and second unit labels, in that order.
     */
    public static List<String> getHourMinuteSecondList(Context context){
        List<String> result = new ArrayList<>();
        result.add(context.getString(R.string.hour));
        result.add(context.getString(R.string.minute));
        result.add(context.getString(R.string.second));
        return result;
    }

    @Override
    public String toString() {
        return "MyScore{" +
                "noTokenQuery=" + noTokenQuery +
                ", id='" + id + '\'' +
                ", zmId='" + zmId + '\'' +
                ", matchId='" + matchId + '\'' +
                ", projctId='" + projctId + '\'' +
                ", matchName='" + matchName + '\'' +
                ", projectName='" + projectName + '\'' +
                ", matchDate='" + matchDate + '\'' +
                ", matchLocation='" + matchLocation + '\'' +
                ", signNum='" + signNum + '\'' +
                ", gunRecord='" + gunRecord + '\'' +
                ", record='" + record + '\'' +
                ", endRecord='" + endRecord + '\'' +
                ", finalRecord='" + finalRecord + '\'' +
                ", recordRank='" + recordRank + '\'' +
                ", recordUrl='" + recordUrl + '\'' +
                ", createTime='" + createTime + '\'' +
                ", modifyTime='" + modifyTime + '\'' +
                '}';
    }

    /**
     * Turns a whole number of seconds into zero-padded HH:MM:SS. For example "3725" gives 1 hour,
     * (3725-3600)/60 = 2 minutes and 3725-3600-120 = 5 seconds, so "01:02:05". Zero, negative
     * values and text that Integer.parseInt rejects, null included, all leave the default "--"
     * because the exception is caught. Hours are padded only below 10, so 360000 seconds gives
     * "100:00:00".
     */
    public static String getScoreString(String timeStr,Context context){
        String score = "--";
        try{
            int timeInt = Integer.parseInt(timeStr);

            if(timeInt > 0){
                int hour = timeInt/3600;
                int minute = (timeInt - hour*3600)/60;
                int second = timeInt- hour*3600-minute*60;
                score = (hour>=10?(""+hour):("0"+hour))
                        +":"+(minute>=10?(""+minute):("0"+minute))
                        +":"+(second>=10?(""+second):("0"+second));

            }
        }catch (Exception e){

        }
        return score;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Writes fields in exactly the order the Parcel constructor reads them; a field added here
     * must be read at the same position there.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(zmId);
        parcel.writeString(matchId);
        parcel.writeString(projctId);
        parcel.writeString(matchName);
        parcel.writeString(projectName);
        parcel.writeString(matchDate);
        parcel.writeString(matchLocation);
        parcel.writeString(signNum);
        parcel.writeString(gunRecord);
        parcel.writeString(record);
        parcel.writeString(endRecord);
        parcel.writeString(finalRecord);
        parcel.writeString(recordRank);
        parcel.writeString(recordUrl);
        parcel.writeString(createTime);
        parcel.writeString(modifyTime);
        parcel.writeInt(noTokenQuery);
        parcel.writeList(recordUrlList);//写入List
    }

    /**
     * Android rebuilds a Parcelable through its public static CREATOR field; this one delegates to
     * MyScoreCreator, which calls the Parcel constructor.
     */
    public static Parcelable.Creator<MyScore> CREATOR = new MyScoreCreator();
}
