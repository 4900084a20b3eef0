/*
 * Loads a province and city list from JSON and caches it in static fields, then answers
 * name-to-index and index-to-name lookups on it. The JSON is the province_city array of the config
 * string saved in PreferenceStore, or the bundled province_city.txt asset when that array is
 * absent, unparsable or empty. init parses the array once for provinces and once for the nested
 * sub_sectors city arrays, then derives plain name lists from both. Every lookup runs init on
 * first use, and clear drops the caches so the next lookup reloads them.
 */
package com.welvodex.dongle.util;

import android.content.Context;
import android.text.TextUtils;

import com.welvodex.dongle.model.TextPair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AreaData {
	/**
	 * Four caches filled together by init and emptied together by clear; index i of cityGroups and
	 * cityNames holds the cities of province i, because both loaders walk the same JSON array in
	 * the same order.
	 */
	private static ArrayList<TextPair> provinces = null;
	private static ArrayList<ArrayList<TextPair>> cityGroups = null;
	private static ArrayList<String> provinceNames = null;
	private static ArrayList<ArrayList<String>> cityNames = null;

	/**
	 * Linear scan that returns the first exact, case-sensitive match or -1; province must not be
	 * null, since equals is called on it.
	 */
	public static int indexOfProvince(Context context, String province) {
		if (provinces == null || cityGroups == null || provinceNames == null || cityNames == null) {
			init(context);
		}

		for (int i = 0; i < provinceNames.size(); i++) {
			if (province.equals(provinceNames.get(i))) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Searches only the matched province's cities, so the same city name under another province is
	 * not found; a city at position 0 of that province's sub_sectors returns 0, and an unknown
	 * province returns -1 without touching cityNames.
	 */
	public static int indexOfCity(Context context, String province, String city) {
		if (provinces == null || cityGroups == null || provinceNames == null || cityNames == null) {
			init(context);
		}

		int provinceIdx = indexOfProvince(context, province);
		if (provinceIdx != -1) {
			for (int i = 0; i < cityNames.get(provinceIdx).size(); i++) {
				if (city.equals(cityNames.get(provinceIdx).get(i))) {
					return i;
				}
			}
			return -1;
		} else {
			return -1;
		}
	}

	public static String getProvinceName(Context context, int provinceIndex) {
		if (provinces == null || cityGroups == null || provinceNames == null || cityNames == null) {
			init(context);
		}

		String provinceName = "";
		// Out-of-range indices, including the -1 from the index lookups, yield an empty string
		// instead of an exception.
		if (provinceIndex >= 0 && provinceIndex < provinceNames.size()) {
			provinceName = provinceNames.get(provinceIndex);
		}
		return provinceName;
	}

	public static String getCityName(Context context, int provinceIndex, int cityIndex) {
		if (provinces == null || cityGroups == null || provinceNames == null || cityNames == null) {
			init(context);
		}

		String cityName = "";
		if (provinceIndex >= 0 && provinceIndex < provinceNames.size()) {
			List<String> citiesForCurrentProvince = cityNames.get(provinceIndex);
			if (cityIndex >= 0 && citiesForCurrentProvince != null && cityIndex < citiesForCurrentProvince.size()) {
				cityName = citiesForCurrentProvince.get(cityIndex);
			}
		}
		return cityName;
	}

	/**
	 * Returns the cached list itself, which is null until a lookup or init has run, and null again
	 * after clear.
	 */
	public static ArrayList<String> getProvinceNames() {
		return provinceNames;
	}

	private static ArrayList<String> extractNames(ArrayList<TextPair> sectors) {
		ArrayList<String> result = new ArrayList<String>();
		for (int i = 0; i < sectors.size(); i++) {
			result.add(sectors.get(i).key);
		}
		return result;
	}

	/**
	 * The name lists are derived from provinces and cityGroups, so those two must be loaded first;
	 * calling init again replaces every cache.
	 */
	public static void init(Context context) {
		LogUtils.logDebug("sss", "init area data");
		provinces = loadProvinces(context);
		cityGroups = loadCityGroups(context);
		provinceNames = extractNames(provinces);
		cityNames = toNameLists(cityGroups);
	}

	public static ArrayList<ArrayList<String>> getCityNames() {
		return cityNames;
	}

	// 读出省份
	private static ArrayList<TextPair> loadProvinces(Context context) {
		ArrayList<TextPair> result = new ArrayList<TextPair>();
		try {
			// If loadAreaJson returns null, length() throws and the catch leaves an empty result;
			// an error partway through keeps the provinces already added.
			JSONArray provincesJO = loadAreaJson(context);
			for (int i = 0; i < provincesJO.length(); i++) {
				TextPair sector = new TextPair();
				JSONObject province = provincesJO.optJSONObject(i);
				sector.key = province.optString("k"); // k省名称
				sector.value = province.optString("v"); // 省代码
				result.add(sector);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private static ArrayList<ArrayList<String>> toNameLists(ArrayList<ArrayList<TextPair>> sectionGroups) {
		ArrayList<ArrayList<String>> result = new ArrayList<ArrayList<String>>();
		for (int i = 0; i < sectionGroups.size(); i++) {
			ArrayList<TextPair> sections = sectionGroups.get(i);
			ArrayList<String> sectionNames = new ArrayList<String>();
			for (int j = 0; j < sections.size(); j++) {
				sectionNames.add(sections.get(j).key);
			}
			result.add(sectionNames);
		}
		return result;
	}

	// 读出选定的省份包含的所有城市
	private static ArrayList<ArrayList<TextPair>> loadCityGroups(
			Context context) {
		ArrayList<ArrayList<TextPair>> result = new ArrayList<ArrayList<TextPair>>();
		try {
			JSONArray provinces = loadAreaJson(context);
			for (int i = 0; i < provinces.length(); i++) {
				JSONObject province = provinces.optJSONObject(i); // 每个省份对象
				// Each province needs a sub_sectors array; if one is missing, citys is null, the
				// catch ends the loop, and the result holds only the groups before that province.
				JSONArray citys = province.optJSONArray("sub_sectors"); // 当前省包含的所有城市
				ArrayList<TextPair> sectorGroup = new ArrayList<TextPair>();
				for (int j = 0; j < citys.length(); j++) {
					JSONObject city = citys.optJSONObject(j);
					TextPair sector = new TextPair();
					sector.key = city.optString("k"); // k城市名称
					sector.value = city.optString("v"); // 城市代码
					sectorGroup.add(sector);
				}
				result.add(sectorGroup);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Each list is emptied before its field is nulled, so a caller still holding a list from
	 * getProvinceNames or getCityNames sees it become empty.
	 */
	public static void clear() {
		if (provinces != null) {
			provinces.clear();
			provinces = null;
		}
		if (cityGroups != null) {
			cityGroups.clear();
			cityGroups = null;
		}

		if (provinceNames != null) {
			provinceNames.clear();
			provinceNames = null;
		}
		if (cityNames != null) {
			cityNames.clear();
			cityNames = null;
		}
	}

	/**
	 * Prefers the stored config over the asset; returns null if the asset text does not parse as a
	 * JSON array.
	 */
	private static JSONArray loadAreaJson(Context context) {
		JSONArray jsonDatas = null;

		String signUpConfig = PreferenceStore.getString(
				"config_sign_up_data", "");
		if (!TextUtils.isEmpty(signUpConfig)) {
			try {
				JSONObject signUpConfigJson = new JSONObject(signUpConfig);
				jsonDatas = signUpConfigJson.optJSONArray("province_city");
				LogUtils.logDebug("sss", "area data used by update data");
			} catch (Exception e) {
				jsonDatas = null;
			}
		}
		// An empty stored array counts as missing, so a config whose province_city is [] still
		// falls back to the asset.
		if (jsonDatas == null || jsonDatas.length() == 0) {
			String jsonString = ImageFileUtils.readAssetFile(context,
					"province_city.txt");
			try {
				jsonDatas = new JSONArray(jsonString);
				LogUtils.logDebug("sss", "area data used by local config");
			} catch (Exception e) {
			}
		}
		return jsonDatas;
	}
}
