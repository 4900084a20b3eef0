/*
 * Checks user-entered text: blank checks, phone and email patterns, and 15- or 18-character
 * resident ID numbers, from which it also extracts the birth date. IDCardValidate and the birthday
 * getters share parseBirthday, which reads the date digits strictly and rejects future dates.
 */
package com.welvodex.dongle.common.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串工具: 空串、手机号、邮箱、身份证号的检查
 */
public class StringUtil {

	/** 18位身份证各位的加权因子 */
	private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	/** 校验码 (余数 0..10) */
	private static final String ID_CHECK_CODES = "10X98765432";

	/** null、空串或只有空白 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** 11位手机号, 以1开头 */
	public static boolean validatePhoneNumber(String phone) {
		return phone != null && Pattern.matches("^1[0-9]{10}$", phone);
	}

	public static boolean isEmail(String email) {
		return email != null
				&& Pattern.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*", email);
	}

	/**
	 * 身份证号校验
	 *
	 * @return 有效时为"", 否则为提示文字
	 */
	public static String IDCardValidate(String idNum) {
		if (isEmpty(idNum)) {
			return "请输入证件号码";
		}
		String id = idNum.trim().toUpperCase(Locale.US);
		if (id.length() != 15 && id.length() != 18) {
			return "身份证号码长度应该为15位或18位";
		}
		// Only the 18-character form may end in a non-digit; every character of the 15-character
		// form must be a digit.
		String digits = id.length() == 18 ? id.substring(0, 17) : id;
		if (!Pattern.matches("[0-9]+", digits)) {
			return "身份证号码除最后一位外都应为数字";
		}
		if (parseBirthday(id) == null) {
			return "身份证号码中的出生日期无效";
		}
		// Check character: multiply each of the first 17 digits by its weight, sum them, and take
		// the sum modulo 11 as an index into "10X98765432". A remainder of 2, for example,
		// requires a final 'X'.
		if (id.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
			}
			if (ID_CHECK_CODES.charAt(sum % 11) != id.charAt(17)) {
				return "身份证号码无效，不是合法的身份证号码";
			}
		}
		return "";
	}

	/** 身份证中的出生日期 "yyyy-MM-dd"; 无法读出时为"" */
	public static String getIDCardBirthday(Context context, String idNum) {
		Date date = parseBirthday(idNum == null ? "" : idNum.trim());
		return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
	}

	/** 身份证中的出生年份 "yyyy"; 无法读出时为"" */
	public static String getIDCardBirthdayYear(Context context, String idNum) {
		String birthday = getIDCardBirthday(context, idNum);
		return birthday.length() >= 4 ? birthday.substring(0, 4) : "";
	}

	private static Date parseBirthday(String id) {
		String text;
		// The date digits are positions 6 to 13 of the 18-character form. The 15-character form
		// holds a two-digit year at positions 6 to 11, which is read as 19xx.
		if (id.length() == 18) {
			text = id.substring(6, 14);
		} else if (id.length() == 15) {
			text = "19" + id.substring(6, 12);
		} else {
			return null;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
		// Non-lenient parsing rejects impossible dates such as month 13 or February 30 instead of
		// rolling them over.
		format.setLenient(false);
		try {
			Date date = format.parse(text);
			return date.after(Calendar.getInstance().getTime()) ? null : date;
		} catch (ParseException e) {
			return null;
		}
	}
}
