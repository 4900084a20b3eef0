/*
 * Carries the generic type List<RunLocationModel> through to Gson, which needs a subclass because
 * erasure drops the type argument.
 */
package com.welvodex.dongle.map.view;

import com.welvodex.dongle.map.model.RunLocationModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class RunDataDetailLocationTypeTokenAlt extends TypeToken<List<RunLocationModel>> {
    final RunDataDetailActivity activity;

    RunDataDetailLocationTypeTokenAlt(RunDataDetailActivity activity) {
        this.activity = activity;
    }
}
