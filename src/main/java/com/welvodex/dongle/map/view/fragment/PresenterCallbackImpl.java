/*
 * Turns each onAction call into a run-detail request on the fragment's pathCalculator, which must
 * be set before the action fires.
 */
package com.welvodex.dongle.map.view.fragment;

class PresenterCallbackImpl implements PresenterCallback {
    final RunDonePathFragment fragment;

    PresenterCallbackImpl(RunDonePathFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        fragment.pathCalculator.requestRunDetail();
    }
}
