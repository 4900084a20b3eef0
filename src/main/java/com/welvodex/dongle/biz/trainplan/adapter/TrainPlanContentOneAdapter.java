/*
 * Shows one row per training-plan video with its picture, name and explanation. The picture
 * address is Config.main_add followed by the model's picture path, loaded through ImageLoader. The
 * two texts come straight from the model. Found views are cached in a ViewHodle tag, so recycled
 * rows skip findViewById.
 */
package com.welvodex.dongle.biz.trainplan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.app.adapter.BaseAppActivityAdapter;
import com.welvodex.dongle.configuration.Config;
import com.welvodex.dongle.service.model.TPContentOneVidelModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TrainPlanContentOneAdapter extends BaseAppActivityAdapter<TPContentOneVidelModel>
{
	

	public TrainPlanContentOneAdapter(Context context,
			List<TPContentOneVidelModel> list)
	{
		super(context, list);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent)
	{
		
		ViewHodle vh;
		if(convertView == null){
			vh = new ViewHodle();	
			convertView = inflater.inflate(R.layout.item_trainplan_content_one, null);
			vh.picturePath = (ImageView) convertView.findViewById(R.id.imageView_trainplan_content_one_picturePath);
			vh.videoName = (TextView) convertView.findViewById(R.id.textView_trainplan_content_one_videoName);
			vh.videoExplain = (TextView) convertView.findViewById(R.id.textView_trainplan_content_one_videoExplain);
			
			convertView.setTag(vh);
		}else{
			vh  = (ViewHodle) convertView.getTag();
		}
		
		// Every bind reloads the picture and rewrites both texts, so a recycled row carries
		// nothing over from its previous item.
		String imagePath = Config.main_add + list.get(position).getPicturePath();
		
		ImageLoader.getInstance().displayImage(imagePath, vh.picturePath);
		
		
		vh.videoName.setText(list.get(position).getVideoName());
		vh.videoExplain.setText(list.get(position).getVideoExplain());
		
		return convertView;
	}

	
	
	class ViewHodle{
		
		ImageView picturePath;
		TextView videoName;
		TextView videoExplain;
	}

}
