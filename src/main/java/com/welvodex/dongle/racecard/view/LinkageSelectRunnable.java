/*
 * Holds a form field and, when run, picks how the edit manager shows it: the linked picker for key
 * province_city, wheel options for any other key.
 */
package com.welvodex.dongle.racecard.view;

import com.welvodex.dongle.sports.model.FormField;

/**
 * 联动选择的Runnable
 */
class LinkageSelectRunnable implements Runnable {
    final EditViewManager manager;
    final FormField item;

    LinkageSelectRunnable(EditViewManager theManager, FormField theItem) {
        manager = theManager;
        item = theItem;
    }

    @Override
    public void run() {
        if ("province_city".equals(item.key)) {
            manager.setupLinkagePicker(item);
        } else {
            manager.setupWheelOptions(item);
        }
    }
}
