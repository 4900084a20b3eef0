/*
 * Builds the whole-kilometre distance options, each followed by the localized kilometre unit, and
 * returns a new list on every call.
 */
package com.welvodex.dongle.map.history;

import android.content.Context;

import com.welvodex.dongle.R;
import com.welvodex.dongle.map.uploadapi.RunPhotoSource;

import java.util.ArrayList;

public class LongDistanceOptionsProvider implements RunPhotoSource {
    private Context context;

    public LongDistanceOptionsProvider(Context context) {
        this.context = context;
    }

    @Override
    public ArrayList<String> getPhotoList() {
        ArrayList<String> data = new ArrayList<>();
        String string = this.context.getString(R.string.unit_km);
        int i = 2;
        // The bound is exclusive, so the list holds 98 entries, from 2 plus the unit up to 99 plus
        // the unit.
        while (i < 100) {
            data.add(String.valueOf(i) + string);
            i++;
        }
        return data;
    }
}
