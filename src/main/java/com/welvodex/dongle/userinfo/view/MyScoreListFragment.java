/*
 * Paged list of the user's scores, built on BaseListFragment. It runs in one of two modes. If a
 * score list is passed through newInstance, it shows those items as they are, with refresh and
 * paging turned off. Otherwise it creates a MyScoreListPresenter, loads page 1 and appends further
 * pages on load-more. The presenter reports back through the ScoreListView methods, and a page
 * with fewer than 10 items marks the end of the data.
 */
package com.welvodex.dongle.userinfo.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.userinfo.model.MyScore;
import com.welvodex.dongle.userinfo.model.SignRecord;
import com.welvodex.dongle.userinfo.presenter.MyScoreListPresenter;
import com.welvodex.dongle.util.AppUtils;
import com.welvodex.dongle.util.EmptyViewHelper;

import java.util.ArrayList;
import java.util.List;

public class MyScoreListFragment extends BaseListFragment implements AdapterView.OnItemClickListener, ScoreListView {

    private List<MyScore> scores;
    private MyScoreListPresenter presenter;
    private MyScoreAdapter adapter;
    /**
     * Static, so it is shared by all instances and overwritten by each newInstance call.
     */
    private static String currentQuery = "";
    public static String EXTRA_SCORES_LIST = "extra_scores_list";
    public static String EXTRA_SCORES = "extra_scores";
    /**
     * Page to request: it starts at 1, is reset by refreshData, is raised by loadMore and is
     * lowered again when a load-more fails.
     */
    private int pageNo = 1;

    public static MyScoreListFragment newInstance(String query, ArrayList<MyScore> scores) {
        MyScoreListFragment fragment = new MyScoreListFragment();
        Bundle bundle = new Bundle();
        // With null scores the bundle stays empty, so onViewCreated takes the loading path.
        if (scores != null) {
            bundle.putParcelableArrayList(EXTRA_SCORES_LIST, scores);
            bundle.putBoolean(EXTRA_SCORES, true);
        }
        fragment.setArguments(bundle);
        currentQuery = query;
        return fragment;
    }

    /**
     * Called only for passed-in scores; a null or empty list shows the no-match view.
     */
    private void showScoreList(List<MyScore> signs) {
        scores.clear();
        if (signs == null || signs.size() == 0) {
            EmptyViewHelper.showNoMatchResults(rootView);
        } else {
            EmptyViewHelper.hideEmptyView(rootView);
            scores.addAll(signs);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showSignUpList(List<SignRecord> signs) {

    }

    @Override
    public void showError(String errorMessage) {
        refreshLayout.endRefreshing();
        loadingDialog.dismiss();
        AppUtils.showToast(getActivity(), errorMessage);
        if (scores != null && scores.size() != 0) {
            EmptyViewHelper.hideEmptyView(rootView);
        } else {
            EmptyViewHelper.showIfNetworkDown(rootView);
        }
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        noMoreData = false;
        refreshLayout.setHasMore(true);
        pageNo = 1;
        presenter.loadScores(pageNo);
    }

    @Override
    public void showScores(List<MyScore> scores) {
        refreshLayout.endRefreshing();
        loadingDialog.dismiss();
        // An empty first page clears the current rows and shows the empty view.
        if (scores.size() == 0) {
            this.scores.clear();
            adapter.notifyDataSetChanged();
            EmptyViewHelper.showNoMatchResults(rootView);
        } else {
            EmptyViewHelper.hideEmptyView(rootView);
            // A page with fewer than 10 items is taken as the last: 7 results turn off load-more,
            // while 10 leave it on.
            if (scores.size() < 10) {
                noMoreData = true;
                refreshLayout.setHasMore(false);
            }
            this.scores.clear();
            this.scores.addAll(scores);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showScoreError(String errorMessage) {
        refreshLayout.endLoadingMore();
        // Undoes the increment from loadMore: a failed request for page 3 sets pageNo back to 2.
        // It never drops below 1.
        if (pageNo > 1) {
            pageNo--;
        }
        AppUtils.showToast(getActivity(), errorMessage);
    }

    @Override
    public void loadMore() {
        super.loadMore();
        pageNo++;
        presenter.loadScores(pageNo);
    }

    @Override
    public void appendSignUpList(List<SignRecord> signs) {

    }

    @Override
    public void appendScores(List<MyScore> scores) {
        refreshLayout.endLoadingMore();
        // A null or short page ends paging, and a null page adds no rows.
        if (scores == null || scores.size() < 10) {
            noMoreData = true;
            refreshLayout.setHasMore(false);
        }
        if (scores != null) {
            this.scores.addAll(scores);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hideLoadingMore() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null when scores were passed in, hence the check.
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), MyScoreDetailActivity.class);
        intent.putExtra("score", scores.get(position));
        getActivity().startActivity(intent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // The list must exist before the adapter, which keeps this same object. Later updates
        // change it in place so the adapter sees them.
        scores = new ArrayList<>();
        listView.setOnItemClickListener(this);
        adapter = new MyScoreAdapter(getActivity(), scores);
        listView.setAdapter(adapter);

        // For passed-in scores, paging and pull-down refresh are switched off and no presenter is
        // created.
        if (bundle!=null && bundle.getBoolean(EXTRA_SCORES)) {
            //显示传入的成绩，不作加载处理
            noMoreData = true;
            refreshLayout.setHasMore(false);
            refreshLayout.setPullDownRefreshEnable(false);
            refreshLayout.setNeedShowNoMoreData(false);
            ArrayList<MyScore> lists = bundle.getParcelableArrayList(EXTRA_SCORES_LIST);
            if (lists != null) {
                for (MyScore item : lists) {
                    // Each passed item gets noTokenQuery = 1 before it is shown, so it carries
                    // that value when opened in the detail screen.
                    item.noTokenQuery = 1;
                }
            }
            showScoreList(lists);
            // An empty or missing passed list replaces the empty-view text with the no-score
            // message.
            if (null == lists || lists.size() == 0) {
                TextView tvEmptyTip = (TextView) view.findViewById(R.id.tv_empty_tip);
                tvEmptyTip.setText(getString(R.string.no_score));
            }
        } else {
            presenter = new MyScoreListPresenter(getActivity(), this);
            refreshData();
            loadingDialog.show();
        }
    }
}
