/*
 * Shows the task center: a pinned-section list of tasks under a header image scaled to the screen
 * width, with a toolbar whose background starts transparent. The DataListener and TaskListener
 * callbacks toggle the loading dialog, fill the adapter, show a reward dialog or a toast, and
 * switch between the content and the empty view. onCreate binds the views with ButterKnife before
 * anything touches them. It then builds the TaskPresenter, sets up the toolbar and list, requests
 * tasks and registers with EventBus2. onDestroy releases the presenter and unregisters.
 */
package com.welvodex.dongle.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;



import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.common.MessageDialog2;
import com.welvodex.dongle.common.customview.PinnedSectionListView;
import com.welvodex.dongle.util.AppUtils;
import com.welvodex.dongle.task.a.TaskItem;
import com.welvodex.dongle.task.b.TaskPresenter;
import com.welvodex.dongle.task.c.TaskListener;

import java.util.List;

/**
 * 任务中心activity
 */
public class TaskActivity extends BaseActivity implements DataListener, TaskListener {
    public static Intent createIntent(Context context) {
        return new Intent(context, TaskActivity.class);
    }

    @BindView(R.id.toolbar)
    RelativeLayout mToolBar;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolBarTitleTv;
    @BindView(R.id.task_lv)
    PinnedSectionListView mListView;
    @BindView(R.id.task_empty_ll)
    LinearLayout mEmptyView;

    private void initToolBar() {
        mToolBar.setBackgroundColor(ContextCompat.getColor(this, R.color.status_bar_black));
        // Alpha 0 hides the toolbar background over the header; showError and showContent later
        // raise it to 255.
        mToolBar.getBackground().setAlpha(0);
        mToolBarTitleTv.setText(R.string.task_title);
    }

    private void initListView() {
        ImageView headerView = new ImageView(this);
        // Keeps the header at the image's 1060:594 proportion of the screen width. For example, a
        // 1080 px wide screen gives 1080 / 1060 * 594 ≈ 605.2, truncated to 605.
        final int headerViewHeight = (int) (AppUtils.getScreenWidth() / 1060.0F * 594.0F);
        final int toolBarHeight = AppUtils.dipToPx(this, 50.0F);
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, headerViewHeight));
        headerView.setBackgroundResource(R.mipmap.bg_task_title);
        mListView.addHeaderView(headerView);
        // The toolbar height is the section top margin, and both heights go to the scroll
        // listener.
        mListView.setSectionMarginTop(toolBarHeight);
        mListView.setDelegateOnScrollListener(new ListScrollListener(this, headerViewHeight, toolBarHeight));
        mListView.setOnItemClickListener(new ItemClickListener(this));
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    private MessageDialog2 dialog;

    @Override
    public void showRewardDialog(TaskItem task) {
        // The dialog is built once and reused for later rewards.
        if (null == dialog) {
            dialog = new MessageDialog2(this);
            dialog.setCloseable(true);
        }
        dialog.setTitleText(task.getTitle());
        dialog.setMessageText(task.getMessage());
        String positive = task.getButtonText();
        // A null button text leaves the previous text in place on the reused dialog.
        if (null != positive) {
            dialog.setButtonText(positive);
        }
        dialog.show();
    }

    @Override
    public void showToast(String msg) {
        AppUtils.showToast(this, msg);
    }

    private TaskAdapter adapter;

    @Override
    public void showTasks(List<TaskItem> tasks) {
        // The first delivery creates and attaches the adapter; later deliveries only replace its
        // data.
        if (null == adapter) {
            adapter = new TaskAdapter(this, tasks);
            mListView.setAdapter(adapter);
        } else {
            adapter.setData(tasks);
        }
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void showError(String errorMsg) {
        mToolBar.getBackground().setAlpha(255);
        // An empty or null message skips the toast, but the empty view is still shown.
        if (!android.text.TextUtils.isEmpty(errorMsg)) {
            AppUtils.showToast(TaskActivity.this, errorMsg);
        }
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContent() {
        mToolBar.getBackground().setAlpha(255);
        mEmptyView.setVisibility(View.GONE);
    }

    TaskPresenter presenter;

    @Override
    public void loadTasks() {
        // Repeats the same request that onCreate makes on start.
        presenter.requestTasks();
    }

    @Override
    public void finish() {
        // A showing reward dialog is cancelled first, so every path that finishes, including
        // onRelease, also closes it.
        if (null != dialog && dialog.isShowing()) {
            dialog.cancel();
        }
        super.finish();
    }

    /**
     * Called from onDestroy, before the EventBus2 listener is cleared.
     */
    protected void onRelease() {
        loadingDialog.cancel();
        presenter.release();
        finish();
    }

    @OnClick(R.id.toolbar_back_ll)
    void onClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_task);
        ButterKnife.bind(this);
        presenter = new TaskPresenter(this);
        initToolBar();
        initListView();
        presenter.requestTasks();
        EventBus2.getInstance().setDataListener(this);
    }

    @Override
    protected void onDestroy() {
        onRelease();
        // Clears the listener registered in onCreate.
        EventBus2.getInstance().setDataListener((DataListener) null);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
