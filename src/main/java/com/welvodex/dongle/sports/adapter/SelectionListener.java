/*
 * Lets a screen react each time a tap toggles a card row's checked state.
 */
package com.welvodex.dongle.sports.adapter;

public interface SelectionListener {
    void onSelectionChanged();
}
