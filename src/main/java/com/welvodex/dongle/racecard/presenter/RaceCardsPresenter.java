package com.welvodex.dongle.racecard.presenter;

import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.api.RaceCardApi;
import com.welvodex.dongle.racecard.view.RaceCardView;
import com.welvodex.dongle.sports.model.RaceCard;

import java.lang.ref.WeakReference;
import java.util.TreeMap;

/**
 * Starts race-card requests through RaceCardApi and gives each one a callback class that updates
 * the RaceCardView when the reply arrives. The view is held through a WeakReference, so a pending
 * request does not keep it alive, and every callback checks isViewAttached before touching it.
 * Each request method first shows a progress message, which its callback hides on both success and
 * failure.
 */
public class RaceCardsPresenter {
    private final String tag = "RaceCardsPresenter";
    /**
     * Null after detachView; get() also returns null once the view has been collected.
     */
    private WeakReference<RaceCardView> viewRef;
    private RaceCardApi client;

    public RaceCardsPresenter(RaceCardView view) {
        viewRef = new WeakReference<RaceCardView>(view);
        client = new RaceCardApi(ZmApplication.getInstance());
    }

    /**
     * After this, getView returns null and callbacks skip their UI work; pending requests are not
     * cancelled here.
     */
    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    /***
     * 删除报名表
     *
     * @param cardId
     */
    public void deleteCard(int cardId) {
        if (isViewAttached()) {
            RaceCardView view = getView();
            view.showProgress(ZmApplication.getInstance().getString(R.string.deleting));
        }
        // The card id goes both to the request and to the callback, which reports it back through
        // setStatus.
        client.getRaceCard(new DeleteRaceCardCallback(this, ZmApplication.getInstance(), cardId), cardId);
    }

    /****
     * 保存报名表
     *
     * @param raceCard
     */
    public void saveCard(RaceCard raceCard) {
        // Requires an attached view, since getView's result is used without a check.
        RaceCardView view = getView();
        view.showProgress(ZmApplication.getInstance().getString(R.string.saving));
        client.saveRaceCard(new SaveRaceCardCallback(this, ZmApplication.getInstance()), raceCard);
    }

    /***
     * 加载报名表列表
     *
     * @param currentPage
     * @param pageSize
     */
    public void loadCards(Integer currentPage, Integer pageSize) {
        RaceCardView view = getView();
        view.showProgress("努力加载中...");
        client.getRaceCardList(new LoadRaceCardsCallback(this, ZmApplication.getInstance()), currentPage, pageSize);
    }

    /***
     * 根据参数更新报名表
     *
     * @param params
     */
    public void searchCards(TreeMap<String, String> params) {
        RaceCardView view = getView();
        view.showProgress(ZmApplication.getInstance().getString(R.string.saving));
        client.queryRaceCards(new SearchRaceCardCallback(this, ZmApplication.getInstance()), params);
    }

    /**
     * True only while detachView has not run and the view has not been collected.
     */
    public boolean isViewAttached() {
        return getView() != null;
    }

    public RaceCardView getView() {

        return viewRef != null ? viewRef.get() : null;
    }

    /***
     * 加载第一页
     */
    public void loadFirstPage() {
        loadCards(null, 1);
    }

    /*****
     * 加载第二页
     */
    public void loadSecondPage() {
        loadCards(null, 2);
    }
}
