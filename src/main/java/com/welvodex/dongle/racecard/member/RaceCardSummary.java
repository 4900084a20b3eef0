package com.welvodex.dongle.racecard.member;

import java.io.Serializable;

/**
 * Serializable holder of a race card's summary fields, with no logic.
 */
public class RaceCardSummary implements Serializable {
    public String name;
    public int status;
    public String date;
    public String location;
    public boolean enabled;
    public String note;
}
