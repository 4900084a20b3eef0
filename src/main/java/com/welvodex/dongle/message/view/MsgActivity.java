/*
 * Screen that shows the user's messages in a pull-to-refresh list with load-more paging. onCreate
 * inflates the layout, builds the views and the presenter, starts the first-page load and shows
 * the loading dialog. The presenter's callbacks then answer through renderNotices, updateHasMore,
 * onLoadFailed or onNetworkError. The package-private fields are shared with the click,
 * long-click, refresh and delete listeners in this package.
 */
package com.welvodex.dongle.message.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;


import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.event.PairFlag;
import com.welvodex.dongle.message.model.Notice;
import com.welvodex.dongle.message.presenter.NoticeListPresenter;
import com.welvodex.dongle.util.AppUtils;
import com.welvodex.dongle.util.EmptyViewHelper;
import com.welvodex.dongle.util.PreferenceStore;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MsgActivity extends BaseActivity implements View.OnClickListener,NoticeListView{

    // 左边布局
    private LinearLayout leftLayout;
    // 左边图标
    private ImageView leftIcon;
    // 标题
    private TextView titleView;
    // 刷新控件
    BGARefreshLayout refreshLayout;
    // Adapter
    NoticeAdapter adapter;
    // 列表控件
    private ListView listView;
    // 列表Presenter
    NoticeListPresenter presenter;
    // 列表数据
    List<Notice> notices;
    // 是否已没有更多数据
    boolean noMoreData = false;

    public static Intent createIntent(Context context){
        return new Intent(context,MsgActivity.class);
    }

    /**
     * Shows the no-message view for a null or empty list and hides the empty view otherwise.
     */
    private void toggleVisibility(View container, List<Notice> notices) {
        if (notices == null || notices.size() == 0) {
            EmptyViewHelper.showNoMessage(container);
        } else {
            EmptyViewHelper.hideEmptyView(container);
        }
    }

    private void initViews() {
        // 获取控件
        leftLayout = (LinearLayout) findViewById(R.id.ll_top_layout_left);
        leftIcon = (ImageView) findViewById(R.id.iv_top_left);
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setRefreshViewHolder(new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(this,true));
        refreshLayout.setDelegate(refreshListener);
        refreshLayout.setNeedShowNoMoreData(true);
        listView = (ListView) findViewById(R.id.listview);
        titleView = (TextView) findViewById(R.id.tv_top_middle);
        titleView.setText(getString(R.string.msg));
        // 初始化Presenter
        presenter = new NoticeListPresenter(this,this);
        // A 15 dp grey spacer is added as a list header; ListView gives header rows id -1, which
        // the item listeners check to ignore presses on it.
        View topView = new View(this);
        topView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dipToPx(this, 15.0F)));
        topView.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_gray));
        listView.addHeaderView(topView);
        // Starts empty so the adapter has a list to show before the first reply arrives.
        notices = new ArrayList<>();
        adapter = new NoticeAdapter(this,notices);
        listView.setAdapter(adapter);
        findViewById(R.id.tv_reload).setOnClickListener(this);
        // 加载第一页数据
        presenter.loadFirstPage();
    }

    /**
     * With no messages loaded it shows the offline error state, otherwise it keeps the existing
     * rows visible.
     */
    private void showContainerState(String str) {
        loadingDialog.dismiss();
        View container = findViewById(R.id.container);
        if (notices == null || notices.isEmpty()) {
            EmptyViewHelper.showErrorIfOffline(container);
        } else {
            EmptyViewHelper.hideEmptyView(container);
        }
    }


    private void bindListeners() {
        leftLayout.setOnClickListener(this);
        listView.setOnItemLongClickListener(new ItemLongClickListener(this));
        listView.setOnItemClickListener(new ItemClickListener(this));
    }

    /**
     * Ends any load-more spinner, updates the empty-state view and shows a network error toast.
     */
    public void onNetworkError() {
        refreshLayout.endLoadingMore();
        showContainerState(getString(R.string.net_error));
        AppUtils.showToast(this, getString(R.string.net_error));
    }

    /**
     * 长按删除消息
     */
    public void confirmDelete(final int noticeId) {
        new AlertDialog.Builder(this).setTitle(getString(R.string.delete_msg))
                .setMessage(getString(R.string.whether_delete_msg))
                .setPositiveButton(R.string.sure, new DeleteClickListener(this,noticeId))
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }





    public void onLoadFailed(String error) {
        loadingDialog.dismiss();
        refreshLayout.endRefreshing();
        showContainerState(getString(R.string.request_fail));
        AppUtils.showToast(this, error);
    }


    /**
     * E.g. a page of 7 notices sets noMoreData and disables load-more, while a full page of 10
     * keeps it on.
     */
    public void updateHasMore(ArrayList<Notice> list){
        refreshLayout.endLoadingMore();
        if(list.size() < 10){
            noMoreData = true;
            refreshLayout.setHasMore(false);
        }else {
            noMoreData = false;
            refreshLayout.setHasMore(true);
        }

    }

    @Override
    public void renderNotices(List<Notice> notices) {
        loadingDialog.dismiss();
        View container = findViewById(R.id.container);
        toggleVisibility(container, notices);
        // After this the activity holds the same list object the presenter owns, so the item
        // listeners index exactly what the adapter shows.
        this.notices = notices;
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
        adapter.setNotices(this.notices);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_top_layout_left:
                finish();
                break;
            // The reload button restarts from page 1, like a pull-down refresh.
            case R.id.tv_reload:
                loadingDialog.show();
                presenter.loadFirstPage();
                break;
        }
    }

    /**
     * 刷新监听器
     */
    private cn.bingoogolapple.refreshlayout.BGARefreshLayout.BGARefreshLayoutDelegate refreshListener = new RefreshListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_activity);
        // Posts a PairFlag event and stores a msg_read preference keyed by the current user's zmId
        // before the list is built.
        EventBus.getDefault().post(new PairFlag(false, false));
        PreferenceStore.putBoolean("msg_read" + ZmApplication.getInstance().getUserInfo().zmId, true);
        // initViews follows setContentView because it looks views up in that layout, and precedes
        // bindListeners, which uses the views it assigns.
        initViews();
        // 绑定监听
        bindListeners();
        loadingDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
