/*
 * Result callbacks a list presenter uses to show first pages, appended pages and errors for scores
 * or sign-ups. The two fragments here each leave the other list's methods empty.
 */
package com.welvodex.dongle.userinfo.view;

import com.welvodex.dongle.userinfo.model.MyScore;
import com.welvodex.dongle.userinfo.model.SignRecord;

import java.util.List;

public interface ScoreListView {

	public void showSignUpList(List<SignRecord> signs);

	public void showError(String errorMessage);

	public void showScores(List<MyScore> scores);

	public void showScoreError(String errorMessage);

	public void appendSignUpList(List<SignRecord> signs);

	public void appendScores(List<MyScore> scores);

	public void hideLoadingMore();
}
