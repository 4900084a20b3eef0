/*
 * Binds the run settings screen. The voice switch and five text views become fields on the
 * activity. Six other views, back and five option rows, get only click handlers and have no field
 * on the target. All six click handlers forward to the activity's onClick, which tells the clicked
 * views apart. unbind nulls the fields, detaches the six handlers through the privately kept
 * views, and then clears target, so it can run once.
 */
package com.welvodex.dongle.map.view;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.welvodex.dongle.R;

public class RunMapSetActivityBinder<T extends RunMapSetActivity> implements Unbinder {
    protected T target;

    /**
     * These six views are reachable only through this binder, since the activity holds no field
     * for them. unbind needs them to remove their listeners.
     */
    private View backView;
    private View voiceTipView;
    private View voiceFreqView;
    private View voiceTypeView;
    private View countDownView;
    private View runModeView;

    protected RunMapSetActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        // The switch is bound as a field only. No checked-change listener is attached here.
        target.mVoiceTipSwitch = finder.findRequiredViewAsType(source, R.id.switch_voice_tip, "field 'mVoiceTipSwitch'", SwitchCompat.class);
        target.mVoiceTipTv = finder.findRequiredViewAsType(source, R.id.tv_voic_tip_state, "field 'mVoiceTipTv'", TextView.class);
        target.mVoiceFreqTv = finder.findRequiredViewAsType(source, R.id.tv_voice_tip_frequency, "field 'mVoiceFreqTv'", TextView.class);
        target.mVoiceTypeTv = finder.findRequiredViewAsType(source, R.id.tv_voice_type, "field 'mVoiceTypeTv'", TextView.class);
        target.mCountDownTimeTv = finder.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'mCountDownTimeTv'", TextView.class);
        target.mSelectRunModeTv = finder.findRequiredViewAsType(source, R.id.tv_select_runMode, "field 'mSelectRunModeTv'", TextView.class);
        View view;
        // The description names only the method because this view has no field on the target. A
        // missing view still fails the lookup.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new RunMapSetBackClickListener(this, target));
        view = finder.findRequiredView(source, R.id.layout_voiceTip, "method 'onClick'");
        voiceTipView = view;
        view.setOnClickListener(new RunMapSetVoiceTipClickListener(this, target));
        view = finder.findRequiredView(source, R.id.layout_voiceFreq, "method 'onClick'");
        voiceFreqView = view;
        view.setOnClickListener(new RunMapSetVoiceFreqClickListener(this, target));
        view = finder.findRequiredView(source, R.id.layout_voiceType, "method 'onClick'");
        voiceTypeView = view;
        view.setOnClickListener(new RunMapSetVoiceTypeClickListener(this, target));
        view = finder.findRequiredView(source, R.id.layout_countDown, "method 'onClick'");
        countDownView = view;
        view.setOnClickListener(new RunMapSetCountDownClickListener(this, target));
        view = finder.findRequiredView(source, R.id.layout_runMode, "method 'onClick'");
        runModeView = view;
        view.setOnClickListener(new RunMapSetRunModeClickListener(this, target));
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here, because the first one ends by nulling target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mVoiceTipSwitch = null;
        target.mVoiceTipTv = null;
        target.mVoiceFreqTv = null;
        target.mVoiceTypeTv = null;
        target.mCountDownTimeTv = null;
        target.mSelectRunModeTv = null;

        // All six handlers are removed, not only those of views the activity stores.
        backView.setOnClickListener(null);
        backView = null;
        voiceTipView.setOnClickListener(null);
        voiceTipView = null;
        voiceFreqView.setOnClickListener(null);
        voiceFreqView = null;
        voiceTypeView.setOnClickListener(null);
        voiceTypeView = null;
        countDownView.setOnClickListener(null);
        countDownView = null;
        runModeView.setOnClickListener(null);
        runModeView = null;

        this.target = null;
    }
}
