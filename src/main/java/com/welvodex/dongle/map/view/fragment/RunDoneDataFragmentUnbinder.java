package com.welvodex.dongle.map.view.fragment;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welvodex.dongle.R;

/**
 * Assigns the three speed labels and the speed list while constructing; their ids must exist in
 * the source layout.
 */
public class RunDoneDataFragmentUnbinder<T extends RunDoneDataFragment> implements Unbinder {
  protected T target;

  protected RunDoneDataFragmentUnbinder(T target, butterknife.a.c_2 finder, Object source) {
    this.target = target;

    target.tvSpeedCommon = finder.a(source, R.id.tv_speed_common, "field 'tvSpeedCommon'", TextView.class);
    target.tvSpeedMax = finder.a(source, R.id.tv_speed_max, "field 'tvSpeedMax'", TextView.class);
    target.tvSpeedMin = finder.a(source, R.id.tv_speed_min, "field 'tvSpeedMin'", TextView.class);
    target.lvSpeed = finder.a(source, R.id.lv_speed, "field 'lvSpeed'", ListView.class);
  }
}
