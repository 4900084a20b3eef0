package com.welvodex.dongle.sports.model;

import com.google.gson.reflect.TypeToken;

/**
 * Gives Gson the RaceCard type that RaceCard.fromJson deserializes into.
 */
final class RaceCardTypeToken extends TypeToken<RaceCard> {
}
