/*
 * Holds a form field and, when run, passes it to the edit manager's setupDatePicker, whatever the
 * field's key.
 */
package com.welvodex.dongle.racecard.view;

import com.welvodex.dongle.sports.model.FormField;

/**
 * 单选的Runnable
 */
class SingleSelectRunnable implements Runnable {
    final EditViewManager manager;
    final FormField item;

    SingleSelectRunnable(EditViewManager theManager, FormField theItem) {
        manager = theManager;
        item = theItem;
    }

    @Override
    public void run() {
        manager.setupDatePicker(item);
    }
}
