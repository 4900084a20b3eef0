/*
 * Turns a JSON string of the form {"index": n, "list": [...]} into a list of image URLs and a
 * start position, and opens H5ImgPreviewActivity with them. The static showImagePreview works with
 * any Context, while downloadH5img is exposed to page scripts and uses the Context given at
 * construction.
 */
package com.welvodex.dongle.jsobj;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.welvodex.dongle.R;
import com.welvodex.dongle.sports.view.H5ImgPreviewActivity;
import com.welvodex.dongle.util.AppUtils;
import com.welvodex.dongle.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 给js 提供的module  图片预览，图片下载
 */
public class H5ImgJsObj {
    private Context context;

    public H5ImgJsObj(Context context) {
        this.context = context;
    }

    /**
     * A JSON error, such as a missing "index" or "list", shows the view_img_fialed toast and
     * starts no activity.
     */
    public static void showImagePreview(Context context, String jsonStr) {
        LogUtils.logInfo("bad-boy", "jsonStr: " + jsonStr);
        ArrayList<String> urls = new ArrayList<>();
        int index = 0;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            index = jsonObject.getInt("index");
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                // String.valueOf turns non-string entries into text, so a number 5 becomes "5".
                urls.add(String.valueOf(jsonArray.get(i)));
            }
            context.startActivity(H5ImgPreviewActivity.newIntent(context, urls, index));
        } catch (JSONException e) {
            e.printStackTrace();
            String message = context.getString(R.string.view_img_fialed);
            AppUtils.showToast(context, message);
        }
    }

    /**
     * Only this method is callable from JavaScript. On a JSON error it still starts the preview
     * with whatever was read before the failure, for example an empty list and index 0 when
     * parsing fails at once.
     */
    @JavascriptInterface
    public void downloadH5img(String  jsonStr) {
        ArrayList<String> list = new ArrayList<>();
        int index = 0;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            index = jsonObject.getInt("index");
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(String.valueOf(jsonArray.get(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        context.startActivity(H5ImgPreviewActivity.newIntent(context, list, index));
    }
}
