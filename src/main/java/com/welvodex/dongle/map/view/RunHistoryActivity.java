/*
 * Hosts the run history list. On create it reads a from-upload flag, sets the header title, a
 * statistics icon and a black bar, and places a RunHistoryFragment in the container, reusing one
 * found by tag. The header back icon goes through onBackPressed, and the statistics icon opens
 * RunDataStatisticActivity. When opened from the upload flow, back opens MainActivity instead of
 * returning.
 */
package com.welvodex.dongle.map.view;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.mainpage.view.MainActivity;
import com.welvodex.dongle.map.view.fragment.RunHistoryFragment;

public class RunHistoryActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    @BindView(R.id.iv_set)
    ImageView ivSet;
    private boolean fromUpload;

    public static Intent createIntent(Context context) {
        return new Intent(context, RunHistoryActivity.class);
    }

    /**
     * Sets the flag that makes back open MainActivity.
     */
    public static Intent createIntentFromUpload(Context context, boolean fromUpload) {
        Intent intent = createIntent(context);
        intent.putExtra("intent_is_from_upload", fromUpload);
        return intent;
    }

    /**
     * A RunHistoryFragment found under its tag is reused rather than duplicated.
     * commitAllowingStateLoss avoids an exception after state is saved.
     */
    private void initContent() {
        tvTitle.setText(R.string.run_history);
        ivSet.setVisibility(View.VISIBLE);
        ivSet.setImageResource(R.mipmap.icon_statistics);
        llTitle.setBackgroundColor(getResources().getColor(R.color.topbar_black));
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        RunHistoryFragment timeLineFragment = (RunHistoryFragment) fm.findFragmentByTag(RunHistoryFragment.class.getSimpleName());
        timeLineFragment = timeLineFragment == null ? RunHistoryFragment.newInstance() : timeLineFragment;
        ft.replace(R.id.container, timeLineFragment, RunHistoryFragment.class.getSimpleName());
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_history);
        ButterKnife.bind(this);
        readIntentExtras();
        initContent();

    }

    /**
     * Without the extra, or with no intent, fromUpload stays false.
     */
    public void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            fromUpload = intent.getBooleanExtra("intent_is_from_upload", false);
        }
    }

    @Override
    public void onBackPressed() {
        if (fromUpload) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_set:
                startActivity(RunDataStatisticActivity.createIntent(this));
                break;
            default:
                break;
        }
    }
}
