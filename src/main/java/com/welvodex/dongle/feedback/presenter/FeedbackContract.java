/*
 * Calls a feedback screen makes on its presenter: draft loading and saving, sending, and releasing
 * the view.
 */
package com.welvodex.dongle.feedback.presenter;

import android.content.Context;

import java.util.List;

public interface FeedbackContract {

    void detach();

    void loadDraft(Context context);

    void send(Context context, String title, String content, List<String> imageUris);

    void saveDraft(String cotent, String contracts);
}
