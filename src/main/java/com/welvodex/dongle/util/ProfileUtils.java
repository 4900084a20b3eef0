/*
 * Turns gender codes into display text and validates profile edits. The checks mainly keep the
 * user's own name and phone distinct from the emergency contact's and cap names at 20 characters.
 * validateProfile checks a whole submitted map against the current user info from ZmApplication,
 * while validateProfileField checks one edited field, taking its counterpart from the new map
 * first and then from the old one. Both return an empty string when valid and otherwise a
 * localized error message. getProfileFieldKeys lists the four keys that validateProfileField
 * compares.
 */
package com.welvodex.dongle.util;

import android.content.Context;
import android.text.TextUtils;

import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProfileUtils {
    /**
     * Codes 1 and 2 map to the man and women strings; any other code gives an empty string.
     */
    public static String getGenderText(Context context, int gender) {
        String text = "";
        switch (gender) {
            case 1:
                text = context.getString(R.string.man);
                break;
            case 2:
                text = context.getString(R.string.women);
                break;
            default:
                break;
        }
        return text;
    }

    public static String getGenderTextFromString(Context context, String gender){
        String ret = "";
        try{
            // Null or non-numeric input makes parseInt throw, which is swallowed and leaves an
            // empty string.
            ret = getGenderText(context, Integer.parseInt(gender));
        }catch(Exception ignore){
        }
        return ret;
    }

    public static String validateProfile(HashMap<String, String> params, Context context) {
        String error = "";
        Iterator entries = params.entrySet().iterator();

        // Defaults come from the stored user info, so fields absent from params are still compared
        // using their saved values. Values in params must not be null, because toString is called
        // on each.
        String contractPerson = ZmApplication.getInstance().getUserInfo().emergencyContactPeople;
        String contractPersonPhone = ZmApplication.getInstance().getUserInfo().emergencyContactPeoplePhone;
        String myPhone = ZmApplication.getInstance().getUserInfo().contactPhone;
        String myName = "";
        String nickName = "";

        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            String value = entry.getValue().toString();
            String key = entry.getKey().toString();

            // A value containing emoji returns at once with that message, before any other check.
            if(AppUtils.containsEmoji(value)){
                return context.getString(R.string.input_cannot_has_bq);
            }

            if (!TextUtils.isEmpty(value)) {
                if ("emergency_person".equals(key)) {
                    contractPerson = value;
                } else if ("emergency_phone".equals(key)) {
                    contractPersonPhone = value;
                }else if("phone".equals(key)){
                    myPhone = value;
                }else if("nickname".equals(key)){
                    nickName = value;
                }else if("username".equals(key)){
                    myName = value;
                }
            } else {
                // An empty nickname stops the loop with its message, but the checks below still
                // run and can replace it.
                if ("nickname".equals(key) && value.length() <= 0) {
                    error = context.getString(R.string.nick_can_not_null);
                    break;
                }
            }
        }

        // Each later check overwrites error, so when several fail the last one wins. For example,
        // a 25-character nickname plus a contact phone equal to the user's phone returns the
        // contact phone message.
        if(!TextUtils.isEmpty(nickName)){
            if(nickName.length() > 20){
                error = context.getString(R.string.nick_name_error_note);//nickName
            }
        }

        if(!TextUtils.isEmpty(myName)){
            if(myName.length() > 20){
                error = context.getString(R.string.real_name_error_note);//myName
            }
        }

        if(!TextUtils.isEmpty(contractPerson)){
            if(contractPerson.length() > 20){
                error = context.getString(R.string.contact_person_error_note);
            }
        }

        // The comparison is skipped only when both values are empty, so two empty names are not
        // reported as equal.
        if((!TextUtils.isEmpty(contractPerson) || !TextUtils.isEmpty(myName))&& contractPerson.equals(myName)){
            error = context.getString(R.string.contract_person_same_error_note);//contractPerson myName
        }

        if((!TextUtils.isEmpty(contractPersonPhone) || !TextUtils.isEmpty(myPhone)) && contractPersonPhone.equals(myPhone)){
            error = context.getString(R.string.contact_person_phone_error_note);//contractPersonPhone myPhone
        }

        return error;
    }


    /**
     * key names the edited field and filed is its new text, compared after trimming. A blank
     * value, or any key other than the four handled ones, returns an empty string; key must not be
     * null when filed is not blank.
     */
    public static String validateProfileField(HashMap<String, String> oldParams, Map<String, String> params, String key, String filed, Context context) {

        String error = "";

        String contractPerson = params.get("emergency_person");
        String contractPersonPhone = params.get("emergency_phone");
        String myPhone = params.get("phone");
        String myName = params.get("username");

        if(!TextUtils.isEmpty(filed) && !filed.trim().isEmpty()){
            String myFiled = filed.trim();

            if(key.equals("phone")){
                //contractPersonPhone myPhone
                if(TextUtils.isEmpty(contractPersonPhone)){
                    // The counterpart comes from params first and from oldParams only when params
                    // lacks it or holds an empty value.
                    contractPersonPhone = oldParams.get("emergency_phone");
                }

                if(!TextUtils.isEmpty(contractPersonPhone)){
                    if(myFiled.equals(contractPersonPhone)){
                        error = context.getString(R.string.phone_same_error_note);
                    }
                }
            }else if(key.equals("emergency_phone")){
                //contractPersonPhone myPhone
                if(TextUtils.isEmpty(myPhone)){
                    myPhone = oldParams.get("phone");
                }

                if(!TextUtils.isEmpty(myPhone)){
                    if(myFiled.equals(myPhone)){
                        error = context.getString(R.string.contact_person_phone_error_note);
                    }
                }
            }else if(key.equals("username")){
                //contractPerson myName
                if(TextUtils.isEmpty(contractPerson)){
                    contractPerson = oldParams.get("emergency_person");
                }
                if(!TextUtils.isEmpty(contractPerson)){
                    if(myFiled.equals(contractPerson)){
                        error = context.getString(R.string.person_same_error_note);
                    }
                }
                // The length check runs after the equality check, so a name over 20 characters
                // reports the length message even if it also matches the contact.
                if(myFiled.length() > 20){
                    error = context.getString(R.string.real_name_error_note);
                }
            }else if(key.equals("emergency_person")){
                //contractPerson myName
                if(TextUtils.isEmpty(myName)){
                    myName = oldParams.get("username");
                }
                if(!TextUtils.isEmpty(myName)){
                    if(myFiled.equals(myName)){
                        error = context.getString(R.string.contract_person_same_error_note);
                    }
                }
                if(myFiled.length() > 20){
                    error = context.getString(R.string.contact_person_error_note);
                }
            }
        }

        return error;
    }

    public static List<String> getProfileFieldKeys(){

        // A new list is built on each call, so callers may modify it freely.
        List<String> keys = new ArrayList<String>();
        keys.add("emergency_person");
        keys.add("emergency_phone");

        keys.add("username");
        keys.add("phone");

        return keys;
    }
}
