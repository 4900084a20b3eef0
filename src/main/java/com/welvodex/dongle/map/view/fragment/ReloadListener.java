/*
 * Answers each reload request by calling the fragment's showCheatDialog, keeping no state besides
 * the fragment.
 */
package com.welvodex.dongle.map.view.fragment;

class ReloadListener implements ReloadCallback {
    final RunDonePathFragment fragment;

    ReloadListener(RunDonePathFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReload() {
        fragment.showCheatDialog();
    }
}
