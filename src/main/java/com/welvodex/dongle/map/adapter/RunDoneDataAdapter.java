/*
 * Backs a list of RunDoneSpeedModel rows. getView inflates item_run_done_speed only when no view
 * is recycled and fills its three text views every time.
 */
package com.welvodex.dongle.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.map.model.RunDoneSpeedModel;

import java.util.List;

/**
 * One row per kilometre: the km number, the time of that km and the time since the start. The
 * caller calls notifyDataSetChanged after setData.
 */
public class RunDoneDataAdapter extends BaseAdapter {

    private Context context;
    private List<RunDoneSpeedModel> data;

    public RunDoneDataAdapter(Context context, List<RunDoneSpeedModel> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<RunDoneSpeedModel> data) {
        // The list is held, not copied, so later changes to it appear at the next redraw.
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list shows as empty, and getItem and getView are asked only for positions below
        // this count.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // without adding it to the parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_run_done_speed, parent, false);
        }
        // The km label is the distance cast to int, so a fractional 2.7 shows as 2.
        RunDoneSpeedModel speed = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_split_km)).setText(String.valueOf((int) speed.getDistance()));
        ((TextView) convertView.findViewById(R.id.tv_split_time)).setText(speed.getKmUsedTime());
        ((TextView) convertView.findViewById(R.id.tv_split_total)).setText(speed.getTotalUsedTime());
        return convertView;
    }
}
