/*
 * Callbacks from EmailInputDialog: a validated address on OK, or cancellation.
 */
package com.welvodex.dongle.picture.view;

public interface EmailInputListener {
    void onConfirm(String email);
    void onCancel();
}
