/*
 * Paged list of the user's sign-up records, built on BaseListFragment. When its view is created it
 * makes a MyScoreListPresenter, loads page 1 and shows the loading dialog. Load-more requests the
 * next page, and the presenter answers through the ScoreListView sign-up methods; any page with
 * fewer than 10 items ends paging. An OptionHolder event from EventBus reloads the list from page
 * 1, and tapping a row opens the sign-up result or the score detail, depending on its status.
 */
package com.welvodex.dongle.userinfo.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.welvodex.dongle.event.OptionHolder;
import com.welvodex.dongle.sports.view.SignUpResultActivity;
import com.welvodex.dongle.userinfo.model.MyScore;
import com.welvodex.dongle.userinfo.model.SignRecord;
import com.welvodex.dongle.userinfo.presenter.MyScoreListPresenter;
import com.welvodex.dongle.util.AppUtils;
import com.welvodex.dongle.util.EmptyViewHelper;

import java.util.ArrayList;
import java.util.List;

public class SignUpListFragment extends BaseListFragment implements AdapterView.OnItemClickListener, ScoreListView {

    private List<SignRecord> signUps;
    private MyScoreListPresenter presenter;
    private SignUpListAdapter adapter;
    /**
     * Static and shared by all instances; each newInstance call overwrites it.
     */
    private static String currentQuery = "";
    /**
     * Page to request: it is reset to 1 by refreshData, raised by loadMore and stepped back when a
     * load-more fails.
     */
    private int pageNo = 1;

    public static SignUpListFragment newInstance(String query) {
        SignUpListFragment fragment = new SignUpListFragment();
        currentQuery = query;
        return fragment;
    }

    @Override
    public void showError(String errorMessage) {
        refreshLayout.endRefreshing();
        loadingDialog.dismiss();
        AppUtils.showToast(getActivity(), errorMessage);
        if (signUps != null && signUps.size() != 0) {
            EmptyViewHelper.hideEmptyView(rootView);
        } else {
            EmptyViewHelper.showErrorIfOffline(rootView);
        }
    }

    @Override
    public void showSignUpList(List<SignRecord> signs) {
        refreshLayout.endRefreshing();
        loadingDialog.dismiss();
        // signs must be non-null here, since appendSignUpList is the path that accepts null. The
        // no-sign-info view shows when the returned page is empty.
        if (signs.size() == 0) {
            signUps.clear();
            adapter.notifyDataSetChanged();
            EmptyViewHelper.showNoSignInfo(rootView);
        } else {
            EmptyViewHelper.hideEmptyView(rootView);
            // Fewer than 10 records marks the last page: 4 records turn load-more off.
            if (signs.size() < 10) {
                noMoreData = true;
                refreshLayout.setHasMore(false);
            }
            signUps.clear();
            signUps.addAll(signs);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        noMoreData = false;
        refreshLayout.setHasMore(true);
        pageNo = 1;
        presenter.loadMatches(pageNo);
    }

    @Override
    public void showScores(List<MyScore> scores) {

    }

    @Override
    public void showScoreError(String errorMessage) {
        refreshLayout.endLoadingMore();
        // Rolls back the loadMore increment: a failed request for page 2 returns pageNo to 1. It
        // keeps pageNo at 1 or more.
        if (pageNo > 1) {
            pageNo--;
        }
        AppUtils.showToast(getActivity(), errorMessage);
    }

    @Override
    public void loadMore() {
        super.loadMore();
        pageNo++;
        presenter.loadMatches(pageNo);
    }

    @Override
    public void appendSignUpList(List<SignRecord> signs) {
        refreshLayout.endLoadingMore();
        // A null or short page ends paging; records are appended only when the page is not null.
        if (signs == null || signs.size() < 10) {
            noMoreData = true;
            refreshLayout.setHasMore(false);
        }
        if (signs != null) {
            signUps.addAll(signs);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void appendScores(List<MyScore> scores) {

    }

    @Override
    public void hideLoadingMore() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
    }

    @Override
    public void onGetUpdateListEvent(OptionHolder holder) {
        super.onGetUpdateListEvent(holder);
        // Any posted OptionHolder reloads the list from page 1; the holder's contents are not
        // read.
        refreshData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Status 51 opens the score detail with a MyScore that holds only the record id, so
        // recordId 42 becomes id "42". Every other status opens the sign-up result for the sign
        // id.
        if (signUps.get(position).signStatus != 51) {
            getActivity().startActivity(SignUpResultActivity.createIntent(getActivity(), signUps.get(position).signId + ""));
        } else {
            Intent intent = new Intent(getActivity(), MyScoreDetailActivity.class);
            MyScore score = new MyScore();
            score.id = signUps.get(position).recordId + "";
            intent.putExtra("score", score);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new MyScoreListPresenter(getActivity(), this);
        // signUps is created before the adapter, which keeps this same list; updates change it in
        // place.
        signUps = new ArrayList<>();
        adapter = new SignUpListAdapter(getActivity(), signUps);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        refreshData();
        loadingDialog.show();
    }
}
