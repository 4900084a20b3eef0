/*
 * Shows the user's run history in a pinned-section list with a swipe menu, pull-to-refresh and
 * load-more, acting as the view side of a RunHistoryPresenter. onCreateView inflates the layout
 * and initViews wires the list, the refresh layout and the presenter, then asks it for the first
 * data. The presenter drives the screen through the RunHistoryView callbacks for records, loading,
 * placeholders and paging state, while gestures arrive through small listener classes holding this
 * fragment. Opening a record starts a detail screen for a result, and a successful return triggers
 * a full refresh.
 */
package com.welvodex.dongle.map.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.LoadingTipDialog;
import com.welvodex.dongle.common.customview.PinnedSectionListView;
import com.welvodex.dongle.map.adapter.RunHistoryAdapter;
import com.welvodex.dongle.map.history.RunHistoryPresenter;
import com.welvodex.dongle.map.model.Item;
import com.welvodex.dongle.map.view.RunDoneActivity;
import com.welvodex.dongle.map.view.callback.RunHistoryView;
import com.welvodex.dongle.util.EmptyViewHelper;

import java.util.List;

public class RunHistoryFragment extends Fragment implements DialogInterface.OnKeyListener, RunHistoryView {

    private static final String TAG = RunHistoryFragment.class.getSimpleName();

    public static RunHistoryFragment newInstance() {
        RunHistoryFragment fragment = new RunHistoryFragment();
        return fragment;
    }

    PinnedSectionListView listView;
    RunHistoryAdapter adapter;
    RunHistoryPresenter presenter;
    BGARefreshLayout refreshLayout;

    protected LoadingTipDialog loadingDialog;

    int pageIndex;
    /**
     * Mirrors the last value given to refreshLayout.setHasMore: onDataLoaded sets it and
     * onNoMoreData clears it.
     */
    boolean hasMore = false;

    private View rootView;

    /**
     * Created at field initialisation so the delegate exists before initViews hands it to the
     * refresh layout.
     */
    private cn.bingoogolapple.refreshlayout.BGARefreshLayout.BGARefreshLayoutDelegate refreshDelegate = new RouteRefreshListener(this);

    /**
     * Positive button goes to DeleteRouteClickListener with the list position, negative to
     * ConfirmClickListener.
     */
    final void confirmDelete(int pos) {
        new AlertDialog.Builder(getActivity()).setMessage(R.string.delete_can_not_revert_sure_delete_this_record).setPositiveButton(R.string.sure, new DeleteRouteClickListener(this, pos)).setNegativeButton(R.string.cancel, new ConfirmClickListener(this)).create().show();
    }

    /**
     * Relies on rootView already being inflated, which onCreateView does before calling this.
     */
    private void initViews() {
        // Not cancellable, and onKey returns false, so key presses are not consumed here and back
        // does not dismiss the dialog.
        loadingDialog = new LoadingTipDialog(getActivity(), getString(R.string.is_requesting));
        loadingDialog.setCancelable(false);
        loadingDialog.setOnKeyListener(this);

        listView = (PinnedSectionListView) rootView.findViewById(R.id.lv_history);

        rootView.findViewById(R.id.tv_reload).setOnClickListener(new ReloadClickListener(this));

        DeleteMenuCreator creator = new DeleteMenuCreator(this);
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuItemClickListener(this));
        listView.setOnItemClickListener(new RouteItemClickListener(this));

        refreshLayout = (BGARefreshLayout) rootView.findViewById(R.id.container_content);
        refreshLayout.setRefreshViewHolder(new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(getActivity(), true));
        refreshLayout.setDelegate(refreshDelegate);
        refreshLayout.setNeedShowNoMoreData(true);

        // Created after every view it may call back into exists, since refresh can immediately
        // reach showLoading or showRecords.
        presenter = new RunHistoryPresenter(getActivity(), this);
        presenter.refresh();
    }

    @Override
    public void openRunDetail(long time, String routeId) {
        Intent intent = RunDoneActivity.createIntentWithRoute(getActivity(), time, routeId);
        // Request code 10 must match the check in onActivityResult.
        startActivityForResult(intent, 10);
    }

    @Override
    public void showRecords(List<Item> items, boolean isRefresh) {
        EmptyViewHelper.hideEmptyView(rootView);
        // The adapter is built on the first data and reused afterwards, with later updates passed
        // to setItems.
        if (adapter == null) {
            adapter = new RunHistoryAdapter(getActivity(), items);
            listView.setAdapter(adapter);
        } else {
            adapter.setItems(items);
        }

        // Only a refresh scrolls back to the top; other updates keep the current list position.
        if (isRefresh) {
            listView.setSelection(0);
        }
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void showPlaceholder() {
        EmptyViewHelper.showNoRunRecord(rootView);
    }

    @Override
    public void hidePlaceholder() {
        EmptyViewHelper.showErrorIfOffline(rootView);
    }

    /**
     * Data arrived, so more pages are assumed possible and both the refresh and load-more
     * indicators stop.
     */
    @Override
    public void onDataLoaded() {
        hasMore = true;
        refreshLayout.setHasMore(true);
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
    }

    @Override
    public void endRefreshing() {
        // Stops both indicators without changing hasMore.
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
    }

    @Override
    public void onNoMoreData() {
        // Changes only the paging state; the indicators are stopped separately by endRefreshing or
        // onDataLoaded.
        hasMore = false;
        refreshLayout.setHasMore(false);
    }

    @Override
    public void onPullRefresh() {
        // runOnUiThread calls run on the UI thread, and a Thread's run delegates to its runnable,
        // so no extra thread is started.
        getActivity().runOnUiThread(new Thread(new SpeedRefreshRunnable(this)));
    }

    @Override
    public void onLoadMore() {
        getActivity().runOnUiThread(new Thread(new LoadDataRunnable(this)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions are needed: a cancelled detail screen or another request code leaves the
        // list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 10) {
            presenter.refresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root gets no parent-derived layout params.
        rootView = inflater.inflate(R.layout.fragment_run_history_list, null);
        initViews();
        return rootView;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false leaves every key to the dialog's own handling.
        return false;
    }
}
