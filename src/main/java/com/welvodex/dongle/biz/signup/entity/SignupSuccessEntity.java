/*
 * Serializable holder for a signup result: an int flag and a list of RegistrationListEntity items,
 * each returned as stored, with a toString that prints both fields and each element's own
 * toString.
 */
package com.welvodex.dongle.biz.signup.entity;

import java.io.Serializable;
import java.util.List;

public class SignupSuccessEntity implements Serializable {
    private int isChannelNumber;
    private List<RegistrationListEntity> matchListMap;

    
    public int getIsChannelNumber() {
        return isChannelNumber;
    }

    public void setIsChannelNumber(int isChannelNumber) {
        this.isChannelNumber = isChannelNumber;
    }

    public List<RegistrationListEntity> getMatchListMap() {
        return matchListMap;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through
     * getMatchListMap.
     */
    public void setMatchListMap(List<RegistrationListEntity> matchListMap) {
        this.matchListMap = matchListMap;
    }

    @Override
    public String toString() {
        return "SignupSuccessEntity [isChannelNumber=" + isChannelNumber + ", matchListMap=" + matchListMap + "]";
    }
    
}
