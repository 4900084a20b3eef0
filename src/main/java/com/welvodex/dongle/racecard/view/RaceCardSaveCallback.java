/*
 * Receives the results of loading and saving the user's race card and applies them to
 * MyRaceCardActivity. It shows and hides the loading dialog, updates RaceCardCache and the user's
 * default card id, and resets the activity's isSaving flag. After a successful save the flag
 * decides what follows: 1 closes the screen, 2 clears the edits and opens OtherCardsActivity, and
 * 0 stays on the screen. Every result handler here, including messages and errors, sets isSaving
 * back to 0; the two progress handlers leave it alone.
 */
package com.welvodex.dongle.racecard.view;

import android.content.Intent;
import android.widget.Toast;

import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.model.RaceCardGroup;
import com.welvodex.dongle.model.UserInfo;
import com.welvodex.dongle.racecard.cache.RaceCardCache;
import com.welvodex.dongle.sports.model.RaceCard;
import com.welvodex.dongle.util.AppUtils;

/**
 * 保存卡片信息的回调
 */
class RaceCardSaveCallback extends RaceCardCallbackAdapter {
    final MyRaceCardActivity activity;

    RaceCardSaveCallback(MyRaceCardActivity theActivity) {
        activity = theActivity;
    }

    @Override
    public void hideProgress() {
        activity.loadingDialog.dismiss();
    }

    @Override
    public void loadCardList(RaceCardGroup cardGroup) {
        // Only the first card of a non-empty group is used; a null or empty group loads nothing
        // but still clears isSaving.
        if (cardGroup != null && cardGroup.cards != null && cardGroup.cards.size() > 0) {
            activity.loadedCard = cardGroup.cards.get(0);
            activity.editManager.setRaceCard(activity.loadedCard, true);

            // 保存默认的赛练卡ID，并且更新缓存
            UserInfo currentUser = ZmApplication.getInstance().getUserInfo();
            currentUser.defaultRaceCardId = activity.loadedCard.id;
            ZmApplication.getInstance().setUserInfo(currentUser);
            RaceCardCache.saveCard(activity.loadedCard);
        }

        activity.isSaving = 0;
    }

    @Override
    public void showProgress(String text) {
        activity.loadingDialog.setTitle(text);
        activity.loadingDialog.show();
    }

    @Override
    public void onCardSaved(RaceCard savedCard) {
        Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
        // The saved card is cached before the isSaving branch, so it is cached whether the screen
        // closes, navigates or stays.
        RaceCardCache.saveCard(savedCard);

        // 是完成后退出，还是进入其他卡片列表？
        if (activity.isSaving == 1) {
            activity.finish();
        } else if (activity.isSaving == 2) {
            activity.editManager.clearEditedValues();
            activity.startActivity(new Intent(activity, OtherCardsActivity.class));
        }

        // loadedCard is taken from the activity's selectedCard, while the default card id below
        // comes from savedCard.
        activity.loadedCard = activity.selectedCard;

        // 保存默认的赛练卡ID
        UserInfo currentUser = ZmApplication.getInstance().getUserInfo();
        currentUser.defaultRaceCardId = savedCard.id;
        ZmApplication.getInstance().setUserInfo(currentUser);

        activity.editManager.clearEditedValues();
        activity.isSaving = 0;
    }

    @Override
    public void onCardUpdated(RaceCard updatedCard) {
        Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
        RaceCardCache.saveCard(updatedCard);

        // 是完成后退出，还是进入其他卡片列表？
        if (activity.isSaving == 1) {
            activity.finish();
        } else if (activity.isSaving == 2) {
            activity.editManager.clearEditedValues();
            activity.startActivity(new Intent(activity, OtherCardsActivity.class));
        } else {
            // Only when the screen stays does the updated card become loadedCard.
            activity.loadedCard = updatedCard;
        }

        activity.editManager.clearEditedValues();
        activity.isSaving = 0;
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        activity.isSaving = 0;
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        activity.isSaving = 0;
    }

    @Override
    public void showInfo(String msg) {
        // Unlike the other message handlers, this one goes through AppUtils.showToast rather than
        // a short Toast.
        AppUtils.showToast(activity, msg);
        activity.isSaving = 0;
    }
}
