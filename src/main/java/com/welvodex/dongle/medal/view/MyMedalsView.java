/*
 * Receives the outcome of loading medals, either a failure cause or the medal categories.
 */
package com.welvodex.dongle.medal.view;

import com.welvodex.dongle.medal.model.MedalCategory;

import java.util.List;

public interface MyMedalsView {
    void onGetMedalsFailed(String cause);

    void onGetMedalsSuccess(List<MedalCategory> data);
}
