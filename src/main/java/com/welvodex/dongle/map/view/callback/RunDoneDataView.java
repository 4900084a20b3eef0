/*
 * Callbacks a presenter uses to fill the speed screen: common, maximum and minimum speed as ready
 * text, plus a list of RunDoneSpeedModel rows.
 */
package com.welvodex.dongle.map.view.callback;

import com.welvodex.dongle.map.model.RunDoneSpeedModel;

import java.util.List;

public interface RunDoneDataView {

    public abstract void setCommonSpeed(String speed);

    public abstract void showSpeedList(List<RunDoneSpeedModel> speedList);

    public abstract void setMaxSpeed(String speed);

    public abstract void setMinSpeed(String speed);

}
