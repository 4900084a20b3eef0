/*
 * Gson type token carrying the generic type List<RunLocationModel> for deserializing lists.
 */
package com.welvodex.dongle.config;

import com.welvodex.dongle.map.model.RunLocationModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class RunLocationListToken2 extends TypeToken<List<RunLocationModel>> {
    RunLocationListToken2() {
    }
}
