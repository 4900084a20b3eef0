/*
 * Unwraps server responses that arrive as a JSON envelope with a status field and turns the
 * payload into fastjson entities or strings. For status 10000 the data field is read
 * (parseRergister reads its nested userInfo field) and is parsed as a list when it starts with [
 * or as one object when it starts with {. For status 20000 the message field is returned instead,
 * so the result may be a List, an entity or an error String. Other statuses and malformed JSON
 * leave the parsed value null, and empty input returns null before any parsing.
 */
package com.welvodex.dongle.common.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.welvodex.dongle.biz.signup.entity.ApplicantFormEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FastJSonParse {

	/**
	 * Callers must check the returned type; data starting with neither bracket, including data
	 * with leading whitespace, yields null.
	 */
	public static Object parse(String jsonUrl, Class<?> calzz) {
		if (StringUtil.isEmpty(jsonUrl)) {
			return null;
		}
		Log.e("message", jsonUrl);
		Object obj = null;

		JSONObject jsonObj = null;
		String status = "";
		try {
			jsonObj = new JSONObject(jsonUrl);
			// A missing status field throws JSONException here, which the catch below turns into a
			// null result.
			status = jsonObj.getString("status");

			if (status.equals("10000")) {
				String data = jsonObj.getString("data");
				if (data.startsWith("[")) {
					obj = JSON.parseArray(data, calzz);
				}
				if (data.startsWith("{")) {
					obj = JSON.parseObject(data, calzz);
				}
				Log.e("obj", String.valueOf(obj));
			} else if (status.equals("20000")) {
				// 返回 失败 原因
				String message = jsonObj.getString("message");
				obj = message;
			}

		} catch (JSONException e) {
			// Only org.json errors are caught, and in every such path obj is still null when
			// returned.
			e.printStackTrace();
		}
		return obj;
	}

	
	
	/**
	 * This returns the data field as raw unparsed text, or the message for status 20000; both are
	 * Strings, so the status is not visible to the caller.
	 */
	public static String collectParse(String jsonUrl) {
		if (StringUtil.isEmpty(jsonUrl)) {
			return null;
		}
		Log.e("注册", jsonUrl);
		String data = null;

		JSONObject jsonObj = null;
		String status = "";
		try {
			jsonObj = new JSONObject(jsonUrl);
			status = jsonObj.getString("status");

			if (status.equals("10000")) {
				data = jsonObj.getString("data");
				Log.e("collectStr",data);
			} else if (status.equals("20000")) {
				// 返回 失败 原因
				String message = jsonObj.getString("message");
				data = message;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	
	public static Object parseRergister(String jsonUrl, Class<?> calzz) {
		if (StringUtil.isEmpty(jsonUrl)) {
			return null;
		}
		Log.e("message", jsonUrl);
		Object obj = null;

		JSONObject jsonObj = null;
		String status = "";
		try {
			jsonObj = new JSONObject(jsonUrl);
			status = jsonObj.getString("status");

			if (status.equals("10000")) {
				String data = jsonObj.getString("data");
				// data must itself be a JSON object; an array or plain text makes this constructor
				// throw and the method returns null.
				JSONObject jsonObject = new JSONObject(data);
				String userInfo = jsonObject.getString("userInfo");
				Log.e("data", userInfo);
				if (userInfo.startsWith("[")) {
					obj = JSON.parseArray(userInfo, calzz);
				}
				if (userInfo.startsWith("{")) {
					obj = JSON.parseObject(userInfo, calzz);
				}
				Log.e("obj", String.valueOf(obj));
			} else if (status.equals("20000")) {
				// 返回 失败 原因
				String message = jsonObj.getString("message");
				obj = message;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	/**
	 * The returned list always holds exactly one element, which is null unless the data was a single
	 * object.
	 */
	public static List<ApplicantFormEntity> signupListparse(String jsonUrl, Class<?> calzz) {
		// Empty input returns null rather than a one-element list.
		if (StringUtil.isEmpty(jsonUrl)) {
			return null;
		}
		List<ApplicantFormEntity> listApplicant = new ArrayList<ApplicantFormEntity>();
		Object obj = null;

		JSONObject jsonObj = null;
		String status = "";
		try {
			jsonObj = new JSONObject(jsonUrl);
			status = jsonObj.getString("status");

			if (status.equals("10000")) {
				String data = jsonObj.getString("data");
				if (data.startsWith("[")) {
					obj = JSON.parseArray(data, calzz);
				}
				if (data.startsWith("{")) {
					obj = JSON.parseObject(data, calzz);
				}
				Log.e("obj", data);
			} else if (status.equals("20000")) {
				// 返回 失败 原因
				String message = jsonObj.getString("message");
				obj = message;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A List parsed from an array, a failure message String or a null result all fail the
		// instanceof check and become a null element.
		listApplicant.add(obj instanceof ApplicantFormEntity ? (ApplicantFormEntity) obj : null);
		return listApplicant;
	}
    

    /**
     * 自动解析json 至 实体
     * 
     * @param data
     * @param clazz
     */
    public static Object automaticAnalyticalJson(String data, Class<?> clazz)
    {
        // This parses a bare payload with no status envelope, using the same bracket rule as
        // parse.
        if (StringUtil.isEmpty(data))
        {
            return null;
        }
        Object obj = null;
        if (data.startsWith("["))
        {
            obj = JSON.parseArray(data, clazz);
        }
        if (data.startsWith("{"))
        {
            obj = JSON.parseObject(data, clazz);
        }

        return obj;
    }
}
