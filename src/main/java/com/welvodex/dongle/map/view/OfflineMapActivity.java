/*
 * Shows the offline-map download layout. onCreate inflates it and has ButterKnife bind the title
 * bar, the ViewPager and two radio buttons. A tap on the title bar's left area closes the screen.
 * The pager and buttons are bound but not configured further in this class.
 */
package com.welvodex.dongle.map.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.BaseActivity;

public class OfflineMapActivity extends BaseActivity {
    @BindView(R.id.ltb_layout_left)
    LinearLayout ltbLayoutLeft;
    @BindView(R.id.ltb_img_left)
    ImageView ltbImgLeft;
    @BindView(R.id.ltb_tv_middle)
    TextView ltbTvMiddle;
    @BindView(R.id.vp_offlineMap)
    ViewPager vpOfflineMap;
    @BindView(R.id.rb_download)
    RadioButton rbDownload;
    @BindView(R.id.rb_done)
    RadioButton rbDone;

    /**
     * Only the left title-bar area is registered, so the default branch is reached only if more
     * ids are added to the annotation.
     */
    @OnClick({R.id.ltb_layout_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ltb_layout_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_offlinemap_download);
        // Binding must follow setContentView so the annotated ids resolve against the inflated
        // layout.
        ButterKnife.bind(this);
    }
}
