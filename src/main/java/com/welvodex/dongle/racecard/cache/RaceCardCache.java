package com.welvodex.dongle.racecard.cache;

import com.welvodex.dongle.util.PreferenceStore;
import com.welvodex.dongle.sports.model.RaceCard;

import java.util.HashMap;

/**
 * Stores race cards keyed by the id as a decimal string, in a static in-memory map backed by
 * PreferenceStore JSON. getCard tries the map, then parses stored JSON, returning null if neither
 * has the id.
 */
public class RaceCardCache {

    private static HashMap<String,RaceCard> cache = new HashMap<String,RaceCard>();

    public static RaceCard getCard(int id) {
        RaceCard card = cache.get("" + id);
        if(card == null) {
            String content = PreferenceStore.getString(""+id,null);
            if(content != null) {
                card = RaceCard.fromJson(content);
            }
        }
        return card;
    }

    public static void saveCard(RaceCard card) {
        String content = card.toJsonString();
        PreferenceStore.putString(""+card.id,content);
        cache.put(""+card.id,card);
    }
}
