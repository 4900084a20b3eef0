/*
 * Bundles race cards with an order value that defaults to the largest int.
 */
package com.welvodex.dongle.model;

import com.welvodex.dongle.sports.model.RaceCard;

import java.util.ArrayList;
import java.util.List;

public class RaceCardGroup {
	public int order = Integer.MAX_VALUE;
	public List<RaceCard> cards = new ArrayList<RaceCard>();
}
