/*
 * Queries the phone rows of the device contacts through the ContentResolver. Each row with a
 * non-blank number becomes a ContactEntity holding the display name and the cleaned number, so a
 * contact with several numbers yields several entries.
 */
package com.welvodex.dongle.common.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.welvodex.dongle.biz.signup.entity.ContactEntity;

import java.util.ArrayList;

/**
 * 读取手机通讯录
 */
public class ContactUtil {

	/** 通讯录中有手机号的联系人 (姓名, 号码) */
	public static ArrayList<ContactEntity> getPhoneContacts(Context context) {
		ArrayList<ContactEntity> contacts = new ArrayList<ContactEntity>();
		Cursor cursor = context.getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
		// A null cursor gives an empty list instead of an exception.
		if (cursor == null) {
			return contacts;
		}
		try {
			while (cursor.moveToNext()) {
				String number = cursor.getString(1);
				if (StringUtil.isEmpty(number)) {
					continue;
				}
				ContactEntity contact = new ContactEntity();
				contact.setName(cursor.getString(0));
				// Only spaces and hyphens are stripped, so "12 34-56" becomes "123456"; any other
				// character, such as "+", is kept.
				contact.setMobile(number.replace(" ", "").replace("-", ""));
				contacts.add(contact);
			}
		} finally {
			cursor.close();
		}
		return contacts;
	}
}
