/*
 * Gives empty bodies to eight RaceCardView callbacks, so each screen's callback overrides only the
 * ones it reacts to. Because the class is abstract, it leaves the remaining methods, such as the
 * progress ones its subclasses supply, to those subclasses.
 */
package com.welvodex.dongle.racecard.view;

import com.welvodex.dongle.model.RaceCardGroup;
import com.welvodex.dongle.sports.model.RaceCard;

public abstract class RaceCardCallbackAdapter implements RaceCardView {

    @Override
    public void showMessage(String msg) {
        
    }

    @Override
    public void showError(String msg) {
        
    }

    @Override
    public void showInfo(String msg) {
        
    }

    @Override
    public void showDialog(String msg){

    }

    @Override
    public void setStatus(int index) {

    }

    @Override
    public void loadCardList(RaceCardGroup group) {

    }

    @Override
    public void onCardSaved(RaceCard card) {

    }

    @Override
    public void onCardUpdated(RaceCard card) {
        
    }
}
