/*
 * Gson type token carrying List<RunLocationModel>, so that getValidPoints deserializes a typed
 * list.
 */
package com.welvodex.dongle.config;

import com.welvodex.dongle.map.model.RunLocationModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class RunLocationListToken extends TypeToken<List<RunLocationModel>> {
}
