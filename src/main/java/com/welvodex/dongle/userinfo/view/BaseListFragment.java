/*
 * Base list screen for the score and sign-up lists. It inflates a pull-to-refresh layout holding a
 * ListView, a loading dialog and a reload button, and it sends refresh and load-more gestures to
 * the overridable refreshData and loadMore hooks. Subclasses fill in these hooks and set
 * noMoreData, which RefreshListener reads to skip load-more. The fragment stays registered with
 * EventBus while its view exists, so OptionHolder events reach onGetUpdateListEvent.
 */
package com.welvodex.dongle.userinfo.view;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;



import com.welvodex.dongle.R;
import com.welvodex.dongle.common.LoadingTipDialog;
import com.welvodex.dongle.event.OptionHolder;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class BaseListFragment extends Fragment{
    /**
     * Subclasses set this when a short page arrives; RefreshListener skips load-more while it is
     * true and clears it on pull-down.
     */
    protected boolean noMoreData = false;
    protected BGARefreshLayout refreshLayout;
    protected ListView listView;
    private cn.bingoogolapple.refreshlayout.BGARefreshLayout.BGARefreshLayoutDelegate refreshDelegate = new RefreshListener(this);
    protected LoadingTipDialog loadingDialog;
    protected View rootView;
    private View layoutView;

    /**
     * Needs layoutView already inflated. It is called from onCreateView, so these views exist
     * before any subclass onViewCreated uses them.
     */
    private void initViews() {
        refreshLayout = (BGARefreshLayout) layoutView.findViewById(R.id.container_content);
        listView = (ListView) layoutView.findViewById(R.id.fl_listview);
        loadingDialog = new LoadingTipDialog(getActivity(), getString(R.string.is_requesting));

        cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder layoutHolder = new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(getActivity(), true);
        refreshLayout.setRefreshViewHolder(layoutHolder);
        refreshLayout.setDelegate(refreshDelegate);
        refreshLayout.setNeedShowNoMoreData(true);
        layoutView.findViewById(R.id.tv_reload).setOnClickListener(new ReloadClickListener(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Called by the reload button: it starts a fresh load and shows the dialog, which the subclass
     * result callbacks dismiss.
     */
    protected void loadData(){
        refreshData();
        loadingDialog.show();
    }

    protected void refreshData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutView = inflater.inflate(R.layout.fragment_list,null);
        rootView = layoutView;
        // Paired with unregister in onDestroyView, so the fragment gets no events once its views
        // are gone.
        EventBus.getDefault().register(this);
        initViews();
        return layoutView;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public void loadMore(){

    }

    @Subscribe
    public void onGetUpdateListEvent(OptionHolder holder){

    }
}
