/*
 * Plays one day's training items in order, starting at the index passed in the intent extras.
 * showItem picks what to do with the item at index. A video item plays from the downloaded folder
 * for playid. A run item hands the whole list and the index to RunningActivity. When index runs
 * past the list, the day's info page opens. Each video completion or Next press goes through
 * itemDone, which posts a save request and then calls showItem again for the next index.
 */
package com.welvodex.dongle.biz.trainplan.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.app.activity.BaseActivity;
import com.welvodex.dongle.biz.trainplan.utils.SDCardHelper;
import com.welvodex.dongle.common.utils.AnimationUtils;
import com.welvodex.dongle.common.utils.RequestDataFeng;
import com.welvodex.dongle.common.utils.UserInfoConfig;
import com.welvodex.dongle.common.widget.TitleBar;
import com.welvodex.dongle.configuration.Config;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.welvodex.dongle.service.model.RunningSaveMapModel;
import com.welvodex.dongle.service.model.TPContentOneVidelModel;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * Plays the video items of today's training (warm-up, exercises, stretching) from the downloaded
 * folder files/dongle/<playid>/, one after the other from "index". When an item has been played
 * (or skipped, where it may be) it is saved as done; a run item opens RunningActivity, and after
 * the last item the day's result page opens as completed.
 */
public class TPReShenActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Message code given to the save request; the handler only passes the reply on to the base
	 * Handler.
	 */
	private static final int SAVE_WHAT = 8803;

	/**
	 * The day's items, read from the extras; the same list, with its done marks, is handed on to
	 * RunningActivity.
	 */
	private List<TPContentOneVidelModel> listVideoName;
	/**
	 * Position of the item on screen; once it reaches the list size, showItem ends the day.
	 */
	private int index;
	private String playid;
	private long trainid;
	private long mid;
	private String strdifficulty;
	/**
	 * Wall-clock milliseconds when the current item was shown; itemDone derives runTime and
	 * moveTime from it.
	 */
	private long startTime;

	private VideoView videoView;
	private TextView tvName;
	private TextView tvIndex;
	private Button btnNext;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_tp_reshen;
	}

	@Override
	protected boolean buildTitle(TitleBar titleBar) {
		return false;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void doCreate() {
		Bundle bundle = getIntent().getExtras();
		listVideoName = (List<TPContentOneVidelModel>) bundle.getSerializable("videoname");
		index = bundle.getInt("index");
		playid = bundle.getString("playid");
		trainid = bundle.getLong("trainid", 0L);
		mid = bundle.getLong("mid", 0L);
		strdifficulty = bundle.getString("strdifficulty");
		videoView = (VideoView) findViewById(R.id.tp_reshen_video);
		tvName = (TextView) findViewById(R.id.tp_reshen_name);
		tvIndex = (TextView) findViewById(R.id.tp_reshen_index);
		btnNext = (Button) findViewById(R.id.tp_reshen_next);
		ImageView back = (ImageView) findViewById(R.id.tp_reshen_back);
		back.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				itemDone();
			}
		});
		showItem();
	}

	/** Shows the item at index: plays a video item, hands a run item to RunningActivity, ends the day after the last. */
	private void showItem() {
		// A null list or an index past the end both mean the day is over; flag "1" is sent with
		// trainid and mid to the info page.
		if (listVideoName == null || index >= listVideoName.size()) {
			Intent intent = new Intent(this, TrainPlanVedioInfoActivity.class);
			intent.putExtra("flag", "1");
			intent.putExtra("trainid", trainid);
			intent.putExtra("mid", mid);
			startActivity(intent);
			finish();
			AnimationUtils.jumpActivity(this);
			return;
		}
		TPContentOneVidelModel item = listVideoName.get(index);
		// isRuning "0" marks a run item; this screen finishes, and RunningActivity gets the same
		// index so it shows that item.
		if ("0".equals(item.getIsRuning())) {
			Intent intent = new Intent(this, RunningActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("videoname", (Serializable) listVideoName);
			bundle.putInt("index", index);
			bundle.putString("playid", playid);
			bundle.putLong("trainid", trainid);
			bundle.putString("strdifficulty", strdifficulty);
			bundle.putBoolean("boolean", true);
			bundle.putLong("mid", mid);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			AnimationUtils.jumpActivity(this);
			return;
		}
		tvName.setText(item.getVideoName());
		// One-based position, e.g. index 2 of 5 items shows "3/5".
		tvIndex.setText((index + 1) + "/" + listVideoName.size());
		// The Next button appears only for items whose isSkip is "1".
		btnNext.setVisibility("1".equals(item.getIsSkip()) ? View.VISIBLE : View.GONE);
		startTime = System.currentTimeMillis();
		// An empty video name makes this point at the folder itself, so isFile fails and the item
		// is not played.
		File file = new File(SDCardHelper.getSDCardPrivateFilesDir(this, Config.fileDir + "/" + playid),
				TextUtils.isEmpty(item.getVideo()) ? "" : item.getVideo());
		if (file.isFile()) {
			videoView.setVideoPath(file.getAbsolutePath());
			videoView.start();
		} else {
			// With no playable file, Next is shown even for a non-skippable item, so the user can
			// still move on.
			btnNext.setVisibility(View.VISIBLE);
		}
	}

	/** Saves the item as done (time spent in seconds) and moves on to the next one. */
	private void itemDone() {
		TPContentOneVidelModel item = listVideoName.get(index);
		// Marks the shared list item as done, so the mark goes along when the list is handed to
		// RunningActivity.
		item.setIsEnd("1");
		String url = UrlHosts.getHttpRunAddress() + InterfaceRoute.RUNNING_SAVE_MAP;
		RequestParams params = new RequestParams();
		params.put("userId", UserInfoConfig.getId(this));
		params.put("totalKm", "0");
		// The start time in whole seconds since the epoch, e.g. 1,000,000 ms gives 1000.
		params.put("runTime", startTime / 1000);
		params.put("speed", "0");
		params.put("pace", "0");
		params.put("calories", TextUtils.isEmpty(item.getConsume()) ? "0" : item.getConsume());
		params.put("map", "");
		// Seconds spent on the item, e.g. shown at 1,000,000 ms and done at 1,045,500 ms gives 45.
		params.put("moveTime", (System.currentTimeMillis() - startTime) / 1000);
		params.put("trainName", item.getVideoName());
		params.put("myId", mid + "");
		params.put("runningFlag", 0);
		params.put("trainId", trainid);
		params.put("videoId", item.getVideoId());
		params.put("isComplete", 1);
		params.put("levels", TextUtils.isEmpty(item.getLevels()) ? "0" : item.getLevels());
		RequestDataFeng.autoParseRequestFeng(UserInfoConfig.getId(this), params, url,
				RunningSaveMapModel.class, handler, SAVE_WHAT);
		// Moves on straight away; nothing here waits for the save reply.
		index++;
		showItem();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tp_reshen_next:
			// Stops the current video before itemDone moves on, so two items never play at once.
			videoView.stopPlayback();
			itemDone();
			break;
		case R.id.tp_reshen_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Leaving this way saves nothing for the current item.
		videoView.stopPlayback();
		finish();
		AnimationUtils.endActivityAnim(this);
	}
}
