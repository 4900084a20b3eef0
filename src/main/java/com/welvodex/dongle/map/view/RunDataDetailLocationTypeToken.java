/*
 * Subclassing captures List<RunLocationModel> at runtime, so Gson can turn JSON into a typed list
 * of run locations.
 */
package com.welvodex.dongle.map.view;

import com.welvodex.dongle.map.model.RunLocationModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class RunDataDetailLocationTypeToken extends TypeToken<List<RunLocationModel>> {
    final RunDataDetailActivity activity;

    RunDataDetailLocationTypeToken(RunDataDetailActivity activity) {
        this.activity = activity;
    }
}
