package com.welvodex.dongle.map.view;

import android.widget.RadioGroup;

import com.welvodex.dongle.R;

/**
 * Switches the result screen between the path, detail and data fragments when the checked tab
 * changes. Any other id is ignored.
 */
class RunDoneTabListener implements RadioGroup.OnCheckedChangeListener {
    
    final RunDoneActivity activity;
    
    RunDoneTabListener(RunDoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.rb_path:
                this.activity.showPathFragment();
                return;
            case R.id.rb_detail:
                this.activity.showDetailFragment();
                return;
            case R.id.rb_data:
                this.activity.showDataFragment();
                return;
        }
    }
}
