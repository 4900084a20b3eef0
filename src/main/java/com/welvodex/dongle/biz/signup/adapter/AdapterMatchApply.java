/*
 * Builds rows of the match registration list from RegistrationListEntity items and inflates a
 * fresh view on every call instead of reusing convertView. Each row sizes the poster from the
 * screen width and loads it through Universal Image Loader with a placeholder. It also shortens
 * long names, formats the date range and headcount, and styles the status badge by numeric status.
 * setmList appends to the list handed to the constructor instead of replacing it.
 */
package com.welvodex.dongle.biz.signup.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.biz.signup.custom.RoundedImageView;
import com.welvodex.dongle.biz.signup.entity.RegistrationListEntity;
import com.welvodex.dongle.common.utils.ActivityUtil;
import com.welvodex.dongle.common.utils.DateUtil;
import com.welvodex.dongle.common.utils.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 赛事报名列表adapter
 */
public class AdapterMatchApply extends BaseAdapter {
	/**
	 * The same list object the caller passed; setmList grows it in place with addAll.
	 */
	private List<RegistrationListEntity> mList;
	private Context mContext;

	public AdapterMatchApply(Context mContext, List<RegistrationListEntity> mList) {
		this.mList = mList;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Because convertView is ignored, each row starts from the layout's defaults and no
		// earlier row's state can carry over.
		View view =LayoutInflater.from(mContext).inflate(R.layout.registration_match_content, null);
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);
		RoundedImageView imgMatchItemPic = (RoundedImageView) view
				.findViewById(R.id.imgMatchItemPic);
		TextView txtMatchName = (TextView) view.findViewById(R.id.txtMatchName);
		TextView txtMatchTime = (TextView) view.findViewById(R.id.txtMatchTime);
		TextView txtMatchPeopleCount = (TextView) view
				.findViewById(R.id.txtMatchPeopleCount);
		TextView txtMatchApply = (TextView) view
				.findViewById(R.id.txtMatchApply);

		DisplayMetrics dm = ActivityUtil.getScreenPixel(mContext);
		int width = dm.widthPixels;
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgMatchItemPic.getLayoutParams();
		// Width is the screen width less the pixel value of 36dp; height uses the full screen
		// width, e.g. 1080 px gives 1080*21/62 = 365 after integer division.
		params.width = width - ActivityUtil.dip2px(mContext, 36.0F);
		params.height = width * 21 / 62;
		imgMatchItemPic.setLayoutParams(params);

		String matchTime = "比赛时间:";
		String matchPeople = "报名人数:";

		// 加载中和加载失败时显示默认图
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.defaultbb)
				.showImageOnFail(R.drawable.defaultbb).build();
		ImageLoader.getInstance().displayImage(mList.get(position).getSpreadChart(), imgMatchItemPic,
				options);

		String matchName = mList.get(position).getName();
		// Names over 13 characters keep the first 13 plus "...", so a 20-character name shows 16
		// characters; a null name would throw.
		if (matchName.length() > 13) {
			matchName = matchName.substring(0, 13) + "...";
		}

		txtMatchName.setText(matchName);

		// 结束日期作为字面文本拼入开始日期的格式串
		txtMatchTime
				.setText(matchTime
						+ (DateUtil.getDate(Long.parseLong(mList.get(position)
								.getMatchStartTime()), ("MM月dd日~" + DateUtil.getDate(
								Long.parseLong(mList.get(position)
										.getMatchEndTime()), "MM月dd日")))));

		// An empty count is shown as 0 instead of leaving the label bare.
		if (!StringUtil.isEmpty(mList.get(position).getMatchedCount())) {
			txtMatchPeopleCount.setText(matchPeople
					+ mList.get(position).getMatchedCount());
		} else {
			txtMatchPeopleCount.setText(matchPeople + "0");
		}
		
		// 比赛状态：0：筹备中 1：报名中 2：报名截止 3：比赛中 4：比赛结束
		switch (Integer.parseInt(mList.get(position).getStatus())) {
		case 0:
			txtMatchApply.setText("筹备中");
			txtMatchApply.setTextColor(mContext.getResources().getColor(
					R.color.white));

			// Every state except 1 (open) is dimmed to 30% alpha; status 1 keeps full opacity
			// because the view is freshly inflated.
			txtMatchApply.setAlpha((float) 0.3);
			txtMatchApply.setBackground(mContext.getResources().getDrawable(
					R.drawable.registration_status));

			break;
		case 1:
			txtMatchApply.setText("报名中");
			txtMatchApply.setBackground(mContext.getResources().getDrawable(
					R.drawable.registration_ing));
			txtMatchApply.setTextColor(mContext.getResources().getColor(
					R.color.yellow));
			break;
		case 2:
			txtMatchApply.setText("报名截止");
			txtMatchApply.setBackground(mContext.getResources().getDrawable(
					R.drawable.registration_status));
			txtMatchApply.setTextColor(mContext.getResources().getColor(
					R.color.white));
			txtMatchApply.setAlpha((float) 0.3);
			break;
		case 3:
			txtMatchApply.setText("比赛中");
			txtMatchApply.setBackground(mContext.getResources().getDrawable(
					R.drawable.registration_status));
			txtMatchApply.setTextColor(mContext.getResources().getColor(
					R.color.white));
			txtMatchApply.setAlpha((float) 0.3);
			break;
		case 4:
			txtMatchApply.setText("比赛结束");
			txtMatchApply.setBackground(mContext.getResources().getDrawable(
					R.drawable.registration_status));
			txtMatchApply.setTextColor(mContext.getResources().getColor(
					R.color.white));
			txtMatchApply.setAlpha((float) 0.3);
			break;
		}
		return view;
	}

	/**
	 * Appends rather than replaces, so calling it with an already loaded page shows those rows
	 * twice.
	 */
	public void setmList(List<RegistrationListEntity> mList) {
		this.mList.addAll(mList);
	}

}
