/*
 * Shows RaceCardSummary entries as rows with a name and a second text line, reusing row views
 * through PeopleViewHolder tags. A flag set in the constructor chooses what that second line holds
 * for the adapter's whole life. When true it shows the summary's date; when false it shows the
 * location passed through AppUtils.maskMiddle.
 */
package com.welvodex.dongle.sports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.racecard.member.RaceCardSummary;
import com.welvodex.dongle.util.AppUtils;

import java.util.List;

public class RacePeopleAdapter extends BaseAdapter {

    private Context context;
    private List<RaceCardSummary> people;
    /**
     * Set only by the constructor, which always overwrites this default.
     */
    private boolean showIdNumber = false;

    public RacePeopleAdapter(Context context, List<RaceCardSummary> people, boolean showIdNumber) {
        this.context = context;
        this.people = people;
        this.showIdNumber = showIdNumber;
    }

    @Override
    public int getCount() {
        return people.size();
    }

    @Override
    public Object getItem(int position) {
        return people.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PeopleViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new PeopleViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_race_people_list, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.arpl_name);
            viewHolder.idNumberView = (TextView) convertView.findViewById(R.id.arpl_card_number);

            // Inflated rows keep their holder as the tag so later binds skip the view lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PeopleViewHolder) convertView.getTag();
        }

        RaceCardSummary summary = people.get(position);
        viewHolder.nameView.setText(summary.name);

        // Both branches set the second line, so a recycled row never keeps the previous person's
        // text.
        if (showIdNumber) {
            viewHolder.idNumberView.setText(summary.date);
        } else {
            viewHolder.idNumberView.setText(AppUtils.maskMiddle(summary.location));
        }


        return convertView;
    }
}
