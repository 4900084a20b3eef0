/*
 * Models one sign-up form field parsed from JSON and works out how it is shown. parseList stores
 * the caller's server-config choice in a static flag. parseItem then reads each item's common
 * keys, fills option lists by value type (country list, keyed selector, two-level selector or
 * numeric range), and calls updateDisplay last. updateDisplay sets displayText and color: the
 * placeholder in color_99 when the value is empty or not among the options, otherwise readable
 * text in color_66. getSelectedIndexes and getOptionLists hand a picker the lists and current
 * positions built during parsing.
 */
package com.welvodex.dongle.sports.model;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.welvodex.dongle.R;
import com.welvodex.dongle.util.ImageFileUtils;
import com.welvodex.dongle.util.LogUtils;
import com.welvodex.dongle.util.PreferenceStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @className：FormField
 * @description: 表单字段模型
 */

public class FormField implements Serializable {
    // 字段显示类型, 7: 上传文件
    public int valueType;
    // 字段值
    public String value;
    /**
     * First- and second-level selections of a type-4 field; applyLinkedDisplay and
     * getSelectedIndexes read these instead of value.
     */
    public String value1;
    public String value2;
    public boolean required;
    // 字段名称
    public String title;
    // 字段标识
    public String key;
    // 默认提示文字
    public String placeholder = "";
    /**
     * Text to show for the field, set by updateDisplay; it stays null for value types
     * updateDisplay does not handle.
     */
    public String displayText;
    // 字段颜色状态
    public int color;
    /**
     * Static, so one value is shared by every field; parseList sets it before parsing, and
     * loadSelector reads it to choose where type-2 options come from.
     */
    private static boolean useServerData = false;
    /**
     * True when options came as k/v pairs, so values holds codes at the same indexes as the labels
     * in options; it reflects the last selector entry parsed. hasMappedValues2 does the same for
     * the second level.
     */
    public boolean hasMappedValues = false;
    public boolean hasMappedValues2 = false;
    public String key1;
    public String key2;
    /**
     * values and values2 hold stored codes, and options and options2 hold the labels shown at
     * matching indexes; for range types, options holds the plain numbers.
     */
    public List<String> values = new ArrayList<>();
    public List<String> values2 = new ArrayList<>();
    public List<String> options = new ArrayList<>();
    public List<String> options2 = new ArrayList<>();
    public List<String> items = new ArrayList<>();
    /**
     * Display labels for range types, built in the same loop as options, so index i in one matches
     * index i in the other.
     */
    public List<String> rangeLabels = new ArrayList<>();
    /**
     * Range label template: every "%d" in it, or if there is none every "%D", is replaced by the
     * number.
     */
    public String keyTemplate = "";

    /**
     * Linear search returning the first index whose element equals item, or -1; a null item never
     * matches, while a null element throws.
     */
    public static int indexOf(List<String> values, String item) {
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i).equals(item)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Maps a stored code to its label through the paired lists. An unknown code gives index -1,
     * the resulting exception is swallowed and null is returned, as it is for unmapped fields.
     */
    public String lookupOption(String key) {
        if (hasMappedValues) {
            try {
                return options.get(values.indexOf(key));
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Common keys are read first, and a missing string key becomes an empty string because
     * optString does not return null. The type branch fills the option lists that updateDisplay
     * then needs, so the display step must stay last.
     */
    private static FormField parseItem(Context context, JSONObject item) {
        FormField field = new FormField();
        field.valueType = item.optInt("value_type");
        field.value = item.optString("value");
        field.required = item.optBoolean("require");
        field.title = item.optString("title");
        field.key = item.optString("key");
        field.placeholder = item.optString("placeholder");
        field.key1 = item.optString("k1");
        field.key2 = item.optString("k2");
        field.value1 = item.optString("v1");
        field.value2 = item.optString("v2");
        switch (field.valueType) {
            case 1:
                break;
            case 2:
                // The nationality field ignores value_sector and takes plain country names, so it
                // stays unmapped.
                if (field.key.equals("nationality")) {
                    loadCountries(context, field);
                } else if (item.has("value_sector")) {
                    JSONArray sector = loadSelector(item, field);
                    for (int i = 0; i < sector.length(); i++) {
                        try {
                            // Object entries supply the label under "k", added to options, and the
                            // code under "v", added to values.
                            JSONObject sCtr = sector.optJSONObject(i);
                            if (sCtr != null) {
                                String k = sCtr.optString("k");
                                String v = sCtr.optString("v");
                                if (k != null && v != null) {
                                    field.options.add(k);
                                    field.values.add(v);
                                    field.hasMappedValues = true;
                                } else {
                                    field.options.add(sCtr.toString());
                                    field.hasMappedValues = false;
                                }
                            } else {
                                // A non-object entry adds its string form as an unmapped label and
                                // clears hasMappedValues, so the flag ends up reflecting the last
                                // entry.
                                field.options.add(sector.get(i).toString());
                                field.hasMappedValues = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 3:

                break;
            case 4:
                // province_city fields get no option lists here; their display joins the two raw
                // values.
                if (!field.key.equals("province_city")) {
                    if (item.has("value1_sector")) {
                        JSONArray firstLevels = item.optJSONArray("value1_sector");
                        for (int i = 0; i < firstLevels.length(); i++) {
                            // A non-object entry leaves record null; the NullPointerException from
                            // optString is caught, so that entry is skipped.
                            JSONObject record = firstLevels.optJSONObject(i);
                            try {
                                String k = record.optString("k");
                                String v = record.optString("v");
                                if (k != null && v != null) {
                                    field.hasMappedValues = true;
                                    field.options.add(k);
                                    field.values.add(v);
                                } else {
                                    field.hasMappedValues = false;
                                    field.options.add(record.toString());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The second level is filled independently of the first, so options2 may be
                    // empty while options is not.
                    if (item.has("value2_sector")) {
                        JSONArray secondLevels = item.optJSONArray("value2_sector");
                        for (int i = 0; i < secondLevels.length(); i++) {
                            JSONObject record = secondLevels.optJSONObject(i);
                            try {
                                String k = record.optString("k");
                                String v = record.optString("v");
                                if (k != null && v != null) {
                                    field.hasMappedValues2 = true;
                                    field.options2.add(k);
                                    field.values2.add(v);
                                } else {
                                    field.hasMappedValues2 = false;
                                    field.options2.add(record.toString());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
            case 5:
                // Types 5 and 6 take their options from a min/max object rather than an array.
                parseRange(field, item.optJSONObject("value_sector"));
                break;
            case 6:
                parseValue1Range(field, item.optJSONObject("value_sector"));
                break;
            case 7:
                break;
            default:
                break;
        }
        updateDisplay(context, field);
        return field;
    }

    public static List<FormField> parseList(Context context, JSONArray itemArray, boolean useServerConfig) {
        // The flag is set before any item is parsed, so every type-2 field in this list uses the
        // same option source.
        useServerData = useServerConfig;
        List<FormField> formFields = new ArrayList<>();
        int len = itemArray.length();
        for (int i = 0; i < len; i++) {
            JSONObject item = itemArray.optJSONObject(i);
            FormField field = parseItem(context, item);
            formFields.add(field);
        }
        return formFields;
    }

    /**
     * With server config, the item's own value_sector is used. Otherwise the array stored under
     * the field's key in the saved config_sign_up_data JSON wins. It falls back to value_sector
     * when that preference is empty or unparsable, lacks the key, or holds an empty array.
     */
    private static JSONArray loadSelector(JSONObject item, FormField field) {
        JSONArray sector = null;
        if (useServerData) {
            sector = item.optJSONArray("value_sector");
            LogUtils.logDebug("sss", field.key + " selector used by JsonObject self from server");
        } else {
            String updateData = PreferenceStore.getString("config_sign_up_data", "");
            if (!TextUtils.isEmpty(updateData)) {
                try {
                    sector = new JSONObject(updateData).optJSONArray(field.key);
                    LogUtils.logDebug("sss", field.key + " selector used by update data");
                } catch (Exception e) {
                    sector = null;
                }
            }
            if (sector == null || sector.length() == 0) {
                sector = item.optJSONArray("value_sector");
                LogUtils.logDebug("sss", field.key + " selector used by JsonObject self");
            }
        }
        return sector;
    }

    /**
     * Type 1 falls through to type 3 and gets plain display; types outside 1 to 7 leave
     * displayText and color untouched.
     */
    public static void updateDisplay(Context context, FormField field) {

        Resources res = context.getResources();
        switch (field.valueType) {
            case 1:

            case 3:
                applyPlainDisplay(context, field);
                break;
            case 2:
                applySelectDisplay(context, field);
                break;
            case 4:
                applyLinkedDisplay(context, field);
                break;
            case 5:
            case 6:
                applySelectorDisplay(res, field);
                break;
            case 7:
                setBasicDisplay(res, field);
                break;
        }
    }

    /**
     * Used for type 7 uploads: any non-empty value shows the upload-success string instead of the
     * value itself.
     */
    private static void setBasicDisplay(Resources res, FormField field) {
        if (TextUtils.isEmpty(field.value)) {
            field.displayText = field.placeholder;
            field.color = res.getColor(R.color.color_99);
        } else {
            field.displayText = res.getString(R.string.upload_successed);
            field.color = res.getColor(R.color.color_66);
        }
    }

    /**
     * Produces one option per integer from value_min up to but not including value_max. With min
     * 1, max 4 and key_t "Lv%d", options are "1", "2", "3" and rangeLabels are "Lv1", "Lv2",
     * "Lv3". If max is not above min, both lists stay empty.
     */
    private static void parseRange(FormField field, JSONObject jo) {
        int min = jo.optInt("value_min"), max = jo.optInt("value_max");
        field.keyTemplate = jo.optString("key_t");
        for (int i = min; i < max; i++) {
            String k = i + "";
            if (field.keyTemplate.contains("%d")) {
                k = field.keyTemplate.replace("%d", i + "");
            } else if (field.keyTemplate.contains("%D")) {
                k = field.keyTemplate.replace("%D", i + "");
            }
            field.options.add(i + "");
            field.rangeLabels.add(k);
        }
    }

    /**
     * Returns one index for types 2 and 5, two for type 4 (except province_city), and none for
     * other types, including 6. An index is -1 when the value is not found. A mapped field or
     * level is searched by code, an unmapped one by label.
     */
    public static List<Integer> getSelectedIndexes(FormField field) {
        List<Integer> indexes = new ArrayList<>();
        if (field.valueType == 5) {
            indexes.add(indexOf(field.options, field.value));
        } else if (field.valueType == 2) {
            if (!field.hasMappedValues) {
                indexes.add(indexOf(field.options, field.value));
            } else {
                indexes.add(indexOf(field.values, field.value));
            }
        } else if (4 == field.valueType && !field.key.equals("province_city")) {
            indexes.add(indexOf(field.hasMappedValues ? field.values : field.options, field.value1));
            if (field.options2 != null) {
                indexes.add(indexOf(field.hasMappedValues2 ? field.values2 : field.options2, field.value2));
            }
        }
        return indexes;
    }

    /**
     * Returns the field's own lists, not copies, so changes made through the result alter the
     * field. Type 5 offers rangeLabels, which line up with the options that getSelectedIndexes
     * searches; type 6 gets no lists.
     */
    public static List<ArrayList<String>> getOptionLists(FormField field) {
        List<ArrayList<String>> optionLists = new ArrayList<>();
        if (field.valueType == 2) {
            optionLists.add((ArrayList<String>) field.options);
        } else if (field.valueType == 5) {
            optionLists.add((ArrayList<String>) field.rangeLabels);
        } else if (4 == field.valueType && !field.key.equals("province_city")) {
            optionLists.add((ArrayList<String>) field.options);
            optionLists.add((ArrayList<String>) field.options2);
        }
        return optionLists;
    }

    /**
     * Same as parseRange but reads value1_min, value1_max and key1_t, for type 6 fields.
     */
    private static void parseValue1Range(FormField field, JSONObject jo) {
        int min = jo.optInt("value1_min"), max = jo.optInt("value1_max");
        field.keyTemplate = jo.optString("key1_t");
        for (int i = min; i < max; i++) {
            String k = i + "";
            if (field.keyTemplate.contains("%d")) {
                k = field.keyTemplate.replace("%d", i + "");
            } else if (field.keyTemplate.contains("%D")) {
                k = field.keyTemplate.replace("%D", i + "");
            }
            field.options.add(i + "");
            field.rangeLabels.add(k);
        }
    }

    /**
     * Country names come from the array under "country" in the saved config_sign_up_data JSON.
     * When that is empty, unparsable or missing, they come from the bundled country.txt asset
     * parsed as a JSON array. Only options is filled, so the field is matched by label, and
     * options stays empty if both sources fail.
     */
    private static void loadCountries(Context context, FormField field) {
        JSONArray countryArray = null;
        String updateData = PreferenceStore.getString("config_sign_up_data", "");
        if (!TextUtils.isEmpty(updateData)) {
            try {
                countryArray = new JSONObject(updateData).optJSONArray("country");
                LogUtils.logDebug("sss", "country data used by update data");
            } catch (Exception e) {
                countryArray = null;
            }
        }
        if (countryArray == null || countryArray.length() == 0) {
            String countries = ImageFileUtils.readAssetFile(context, "country.txt");
            try {
                countryArray = new JSONArray(countries);
                LogUtils.logDebug("sss", "country data used by local config");
            } catch (Exception e) {
            }
        }
        if (countryArray != null && countryArray.length() > 0) {
            for (int i = 0; i < countryArray.length(); i++) {
                try {
                    field.options.add(countryArray.get(i).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Used for types 5 and 6: the value must be one of the numeric options, and then the template
     * and a unit are applied. For key "height", value "175" and an empty key_t, the text is
     * "175CM"; "weight" adds "KG" and "run_year" adds the year string.
     */
    private static void applySelectorDisplay(Resources res, FormField field) {
        // 如果不是空的值, 就应该在options中
        if (indexOf(field.options, field.value) == -1) {
            field.displayText = field.placeholder;
            field.color = res.getColor(R.color.color_99);
        } else {
            String mappedValue = field.value;
            if (field.keyTemplate.contains("%d")) {
                mappedValue = field.keyTemplate.replace("%d", mappedValue);
            } else if (field.keyTemplate.contains("%D")) {
                mappedValue = field.keyTemplate.replace("%D", mappedValue);
            }
            if (field.key.equals("height")) {
                mappedValue += "CM";
            } else if (field.key.equals("weight")) {
                mappedValue += "KG";
            } else if (field.key.equals("run_year")) {
                mappedValue += res.getString(R.string.year);
            }
            field.displayText = mappedValue;
            field.color = res.getColor(R.color.color_66);
        }
    }

    /**
     * Types 1 and 3 show the raw value, except match_history_record, which holds seconds and shows
     * the placeholder when it is "0".
     */
    private static void applyPlainDisplay(Context context, FormField field) {
        Resources res = context.getResources();
        if (TextUtils.isEmpty(field.value)) {
            field.displayText = field.placeholder;
            field.color = res.getColor(R.color.color_99);
        } else if (field.key.equals("match_history_record")) {
            if ("0".equals(field.value)) {
                field.displayText = field.placeholder;
                field.color = res.getColor(R.color.color_99);
            } else {
                field.displayText = formatDuration(context, field);
                field.color = res.getColor(R.color.color_66);
            }
        } else {
            field.displayText = field.value;
            field.color = res.getColor(R.color.color_66);
        }
    }

    /**
     * Splits a count of seconds into hours, minutes and seconds with localized units; 3725 gives 1
     * hour, 2 minutes and 5 seconds. A non-integer value throws NumberFormatException, which
     * neither this method nor updateDisplay catches.
     */
    private static String formatDuration(Context context, FormField field) {
        String duration = "";
        int time = Integer.parseInt(field.value);
        int hours = time / 3600;
        int minutes = (time - hours * 3600) / 60;
        int seconds = (time - hours * 3600 - minutes * 60);
        duration = "" + hours + context.getString(R.string.hour) + minutes + context.getString(R.string.minute) + seconds + context.getString(R.string.second);
        return duration;
    }

    /**
     * Needs both levels set. Each mapped level is turned from code to label, an unmapped one is
     * used as is, and the two are joined with no separator. With values ["10","20"], options
     * ["A","B"] and value1 "20", the first part is "B". An unknown code makes get(-1) throw, and
     * the placeholder is returned.
     */
    private static String buildCombinedValue(FormField field) {
        String mappedValue = field.placeholder;
        if (!TextUtils.isEmpty(field.value1) && !TextUtils.isEmpty(field.value2)) {
            try {
                mappedValue = (field.hasMappedValues ? field.options.get(field.values.indexOf(field.value1)) : field.value1)
                        + (field.hasMappedValues2 ? field.options2.get(field.values2.indexOf(field.value2)) : field.value2);
            } catch (Exception e) {
                mappedValue = field.placeholder;
            }
        }
        return mappedValue;
    }

    /**
     * The grey color is used when either level is empty or when the combined text equals the
     * placeholder.
     */
    private static void applyLinkedDisplay(Context context, FormField field) {
        Resources res = context.getResources();
        if (TextUtils.isEmpty(field.value1) || TextUtils.isEmpty(field.value2)) {
            field.displayText = field.placeholder;
            field.color = res.getColor(R.color.color_99);
        } else {
            if (field.key.equals("province_city")) {
                if (!TextUtils.isEmpty(field.value1) && !TextUtils.isEmpty(field.value2)) {
                    // Equal parts are shown once, so "X" and "X" give "X" rather than "XX".
                    field.displayText = field.value2.equals(field.value1)
                            ? field.value1 : field.value1 + field.value2;
                    field.color = res.getColor(R.color.color_66);
                } else {
                    field.color = res.getColor(R.color.color_99);
                    field.displayText = field.placeholder;
                }
            } else {
                field.displayText = buildCombinedValue(field);
                // The check compares text, so a real selection whose label equals the placeholder
                // is also shown grey.
                if (field.placeholder.equals(field.displayText)) {
                    field.color = res.getColor(R.color.color_99);
                } else {
                    field.color = res.getColor(R.color.color_66);
                }
            }
        }
    }

    /**
     * A mapped field shows the label for its stored code, and an unmapped one shows the value only
     * if it is among the options. Anything else falls back to the placeholder.
     */
    private static void applySelectDisplay(Context context, FormField field) {
        Resources res = context.getResources();
        if (TextUtils.isEmpty(field.value)) {
            field.displayText = field.placeholder;
            field.color = res.getColor(R.color.color_99);
        } else {
            String mappedValue = null;
            if (field.hasMappedValues) {
                mappedValue = field.lookupOption(field.value);
            } else if (indexOf(field.options, field.value) != -1) {
                mappedValue = field.value;
            }
            if (TextUtils.isEmpty(mappedValue)) {
                field.displayText = field.placeholder;
                field.color = res.getColor(R.color.color_99);
            } else {
                field.displayText = mappedValue;
                field.color = res.getColor(R.color.color_66);
            }
        }
    }

    /**
     * Upload fields (type 7) are not editable; every other type is.
     */
    public boolean isEditable() {
        return 7 != valueType;
    }

}
