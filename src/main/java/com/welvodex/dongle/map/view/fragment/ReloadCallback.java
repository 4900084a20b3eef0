/*
 * No-argument reload hook; the fragment's implementation calls showCheatDialog.
 */
package com.welvodex.dongle.map.view.fragment;

public interface ReloadCallback {
    void onReload();
}
