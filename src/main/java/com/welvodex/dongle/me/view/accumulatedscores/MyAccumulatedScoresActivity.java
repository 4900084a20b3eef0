/*
 * Shows a score count passed in through the launch intent and offers two taps: close the screen or
 * open the task screen. newIntent stores the score as an int extra. onCreate binds the views,
 * reads that extra back and writes it into the score text view.
 */
package com.welvodex.dongle.me.view.accumulatedscores;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.util.EventTracker;
import com.welvodex.dongle.task.TaskActivity;

public class MyAccumulatedScoresActivity extends BaseActivity {

    private static final String TAG = MyAccumulatedScoresActivity.class.getSimpleName();

    private static final String INTENT_ACCUMULATED_SCORES = "intent_accumulated_scores";

    @BindView(R.id.tv_scores)
    TextView tvScores;
    @BindView(R.id.tv_see_task)
    TextView tvSeeTask;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    private int scores;

    /**
     * Builds the launch intent, storing the score under the same key that loadScores reads.
     */
    public static Intent newIntent(Context context, int accumulatedScores) {
        Intent intent = new Intent(context, MyAccumulatedScoresActivity.class);
        intent.putExtra(INTENT_ACCUMULATED_SCORES, accumulatedScores);
        return intent;
    }

    private void loadScores() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields 0, so the screen shows 0 instead of failing.
            scores = intent.getIntExtra(INTENT_ACCUMULATED_SCORES, 0);
        }
    }

    private void showScores() {
        tvScores.setText(scores + "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_accumulated_scores);
        ButterKnife.bind(this);
        loadScores();
        showScores();
    }

    /**
     * Only calls the base class, so a new intent delivered to a running instance does not reload
     * or redisplay the score.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @OnClick({R.id.iv_close, R.id.tv_see_task})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_see_task:
                // The tap is tracked before the task screen starts, and this screen is not
                // finished, so it stays underneath.
                EventTracker.trackSeeTask(this);
                startActivity(TaskActivity.createIntent(this));
                break;
        }
    }
}
