/*
 * Shows the match list page, with an ad banner above a ListView inside a MatchScrollView.
 * onCreateView inflates the layout. onActivityCreated then creates the presenter, sets up the
 * views with any cached match list, and calls refreshLayout.beginRefreshing; RefreshDelegate, set
 * as that layout's delegate, asks the presenter for ads and pages. The presenter answers through
 * the MainView methods here, which update the banner, the shared matches list, the loading and
 * empty views, and the no-more state. Each list change is followed by notifyDataSetChanged and
 * ListViewHelper.measureListHeight.
 */
package com.welvodex.dongle.mainpage.view;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.LoadingTipDialog;
import com.welvodex.dongle.common.customview.MatchScrollView;
import com.welvodex.dongle.common.customview.banner.ZmBanner;
import com.welvodex.dongle.mainpage.presenter.SportsListPresenter;
import com.welvodex.dongle.model.AdInfo;
import com.welvodex.dongle.model.MatchInfo;
import com.welvodex.dongle.util.AppUtils;
import com.welvodex.dongle.util.EmptyViewHelper;
import com.welvodex.dongle.util.ListViewHelper;
import com.welvodex.dongle.util.LogUtils;
import com.welvodex.dongle.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 赛事列表页面
 */
public class SportsListFragment extends Fragment implements View.OnClickListener, MainView {
    /**
     * The package-private fields are read directly by RefreshDelegate, MatchScrollListener and
     * ScrollToTopTask.
     */
    SportsListPresenter presenter;
    ViewStub loadingStub;
    BGARefreshLayout refreshLayout;
    ListView listView;
    ZmBanner banner;
    MatchScrollView scrollView;
    TextView titleText;
    RelativeLayout titleLayout;
    private TextView reloadText;
    /**
     * Shared with the adapter by reference. After initViews it must be changed in place and never
     * reassigned.
     */
    private List<MatchInfo> matches;
    private MatchListAdapter adapter;
    private View fragmentView;
    private LoadingTipDialog loadingDialog;
    private RelativeLayout loadingLayout;
    private ImageView loadingImage;
    private AnimationDrawable loadingAnimation;

    protected View rootView;

    /**
     * Set true only by showNoMore and cleared on refresh. While it is true, RefreshDelegate skips
     * loading the next page.
     */
    boolean isLoadingMore = false;


    public static SportsListFragment newInstance(String title) {
        SportsListFragment f = new SportsListFragment();
        return f;
    }

    private void initViews() {
        loadingStub = (ViewStub) fragmentView.findViewById(R.id.vs_run_loadding);
        refreshLayout = (BGARefreshLayout) fragmentView.findViewById(R.id.refresh_layout);
        listView = (ListView) fragmentView.findViewById(R.id.lv_matches);
        banner = (ZmBanner) fragmentView.findViewById(R.id.zm_banner);
        scrollView = (MatchScrollView) fragmentView.findViewById(R.id.container_content);
        titleText = (TextView) fragmentView.findViewById(R.id.fsl_tv_title);
        titleLayout = (RelativeLayout) fragmentView.findViewById(R.id.fsl_layout_title);
        reloadText = (TextView) fragmentView.findViewById(R.id.tv_reload);

        titleLayout.setBackgroundResource(R.drawable.ic_forsted_glass);
        refreshLayout.setRefreshViewHolder(new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(getActivity(), true));

        refreshLayout.setDelegate(refreshDelegate);
        adjustBannerHeight();
        // The banner starts with one AdInfo built by the no-arg constructor, which gives it a
        // placeholder page until showAds supplies real ads.
        List<AdInfo> list = new ArrayList<AdInfo>();
        list.add(new AdInfo());
        initBanner(list);
        matches = new ArrayList<>();
        // Shows a previously stored match list while the refresh runs. If the stored JSON cannot
        // be parsed, the list falls back to empty.
        String json = PreferenceStore.getString("match_list_data", "");
        if (!TextUtils.isEmpty(json)) {
            try {

                matches = MatchInfo.listFromJson(new JSONArray(json));
            } catch (Exception e) {
                matches = new ArrayList<>();
            }
        }
        // Created only after matches has its final value for setup, so the adapter and the
        // fragment share one list.
        adapter = new MatchListAdapter(matches, getActivity());
        listView.setAdapter(adapter);
        listView.clearFocus();

        ListViewHelper.measureListHeight(listView, adapter);
        // Posted with a 100 ms delay rather than run now, so the scroll to the top comes after
        // this setup has been laid out.
        scrollView.postDelayed(new ScrollToTopTask(this), 100);

    }
    /**
     * Shows msg as a long toast, or the no-network tip instead when offline. Does nothing once the
     * fragment is detached.
     */
    private void showToast(String msg) {
        Activity activity = getActivity();
        if(activity != null){
            if(!AppUtils.isNetworkAvailable(getActivity())){
                AppUtils.showToastWithGravity(getActivity(), getString(R.string.wl_no_net_tip), Toast.LENGTH_LONG);
            } else {
                AppUtils.showToastWithGravity(getActivity(), msg, Toast.LENGTH_LONG);
            }
        }

    }
    private void initBanner(List<AdInfo> list) {
        // Also called by showAds, so each call resets the data, the adapter and the click listener
        // together.
        banner.setData(R.layout.layout_match_ad, list, null);
        banner.setAdapter(new AdBannerBinder(this));
        banner.setOnItemClickListener(new AdBannerClickListener(this));
    }

    private void bindListeners() {
        reloadText.setOnClickListener(this);
    }

    /**
     * The full loading animation is shown only when there is no list to show yet; otherwise the
     * loading layout is hidden.
     */
    private void loadData() {
       loadingDialog = new LoadingTipDialog(getActivity(), getString(R.string.is_requesting));
        refreshLayout.beginRefreshing();
        if(matches.size() == 0){
            showLoading2();
        } else {
            if(loadingLayout != null){
                loadingLayout.setVisibility(View.GONE);
            }
        }
        EmptyViewHelper.hideEmptyView(rootView);
    }
    private void showLoading2(){
        // The ViewStub is inflated at most once; after that, loadingLayout is non-null and reused.
        // The image's background must be an AnimationDrawable.
        if(loadingStub != null || loadingLayout != null) {
            if(loadingLayout == null){
                loadingLayout = (RelativeLayout)loadingStub.inflate();
            }
            if(loadingImage == null){
                loadingImage = (ImageView) loadingLayout.findViewById(R.id.iv_run_loading);
            }
            if(loadingAnimation == null){
                loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
            }
            loadingLayout.setVisibility(View.VISIBLE);
            loadingImage.setVisibility(View.VISIBLE);
            loadingAnimation.start();
        }
    }
    /**
     * Each part is null-checked because showLoading2 may never have inflated the stub.
     */
    private void hideLoading(){
        if(loadingLayout != null){
            loadingLayout.setVisibility(View.GONE);
        }
        if(loadingImage != null){
            loadingImage.setVisibility(View.GONE);
        }
        if(loadingAnimation != null){
            loadingAnimation.stop();
        }
    }
    @Override
    public void showLoading() {
    }

    @Override
    public void showRefreshError(String errorMsg) {
        hideLoading();
        refreshLayout.endRefreshing();
        // With nothing listed, the error shows as the empty view. Otherwise the existing rows stay
        // and the error appears as a toast.
        if(matches.size() == 0){
            showEmpty();
        } else {

            showToast(errorMsg);
        }
    }

    @Override
    public void showAds(List<AdInfo> list) {
        initBanner(list);
    }
    @Override

    public void showNoMore() {
        // Marks the last page. Load-more requests stop until showRefreshedList or a new
        // pull-to-refresh clears the flag and restores hasMore.
        isLoadingMore = true;
        refreshLayout.setHasMore(false);
    }
    @Override
    public void showLoadMoreError(String errorMsg) {
        refreshLayout.endLoadingMore();

        showToast(errorMsg);
    }

    @Override
    public void showRefreshedList(List<MatchInfo> matchList) {
        EmptyViewHelper.hideEmptyView(rootView);
        // A fresh first page reopens any paging that showNoMore has closed.
        isLoadingMore = false;
        refreshLayout.setHasMore(true);
        hideLoading();
        refreshLayout.endRefreshing();
        // An empty result clears any rows already shown and shows the empty view.
        if(matchList.size() == 0){
            matches.clear();
            adapter.notifyDataSetChanged();
            ListViewHelper.measureListHeight(listView, adapter);
            showEmpty();
        } else {
            matches.clear();
            matches.addAll(matchList);
            adapter.notifyDataSetChanged();
            ListViewHelper.measureListHeight(listView, adapter);
        }
    }
    public void showEmpty(){
        if(getActivity()!= null){
            EmptyViewHelper.showErrorIfOffline(rootView);
        }
    }
    @Override
    public void showMoreList(List<MatchInfo> matchList) {

        refreshLayout.endLoadingMore();
        // An empty page only ends the load-more indicator and leaves the list unchanged.
        if(matchList.size() > 0){
            matches.addAll(matchList);
            for(int i = 0; i < matches.size(); i ++){
                LogUtils.logDebug("sss", "match name:" + matches.get(i).name);
            }
            adapter.notifyDataSetChanged();
            ListViewHelper.measureListHeight(listView, adapter);
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: the presenter must exist before loadData starts a refresh that reaches
        // it, and initViews must find the views that bindListeners and loadData use.
        presenter = new SportsListPresenter(getActivity(), this);

        initViews();
        bindListeners();
        loadData();
        scrollView.setOnMatchScrollListener(new MatchScrollListener(this));


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_reload:
                loadData();
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent and also stored as rootView, the view that EmptyViewHelper
        // is given.
        fragmentView = inflater.inflate(R.layout.fragment_sports_list, null);
        rootView = fragmentView;
        return fragmentView;
    }

    private void adjustBannerHeight() {
        Point size = AppUtils.getScreenSize(getActivity());
        // Skipped when the screen size is unknown or zero, which leaves the layout's own height in
        // place.
        if(size != null && size.x != 0 && size.y != 0){
            // Keeps a 750:460 width-to-height ratio, so a 1080 px wide screen gives 1080 * 460 /
            // 750 = 662 px. The cast requires the banner's parent to be a LinearLayout.
            int bannerHeight = size.x * 460 / 750;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)banner.getLayoutParams();
            layoutParams.height = bannerHeight;

            banner.setLayoutParams(layoutParams);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingAnimation != null){
            loadingAnimation.stop();
            // Frame bitmaps are not recycled: they come from the shared resource cache, and the
            // bottom bar's run button shows the same images.
            for (int i = 0; i < loadingAnimation.getNumberOfFrames(); i++) {
                Drawable frame = loadingAnimation.getFrame(i);
                frame.setCallback(null);
            }
            loadingAnimation.setCallback(null);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            scrollView.smoothScrollTo(0, scrollView.getScrollY());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.logDebug("sss", "SportsListFragment onResume");

    }
    /**
     * Instance field initializers run at construction, before onActivityCreated, so initViews can
     * pass this to refreshLayout even though it is declared last.
     */
    private cn.bingoogolapple.refreshlayout.BGARefreshLayout.BGARefreshLayoutDelegate refreshDelegate = new RefreshDelegate(this);
}
