/*
 * Builds one list row per medal category in code: a vertical layout with 15 dp padding that holds
 * a white title and a MedalLayout grid. A row is built only when no recycled view is given. Each
 * bind then sets the title to the category name and hands the category's medals to the grid.
 */
package com.welvodex.dongle.medal.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvodex.dongle.medal.model.MedalCategory;
import com.welvodex.dongle.medal.view.MedalLayout;
import com.welvodex.dongle.util.AppUtils;

import java.util.List;

/**
 * One row per category: its name over a grid (MedalLayout) of its medals.
 */
public class MedalListAdapter extends BaseAdapter {
    private final List<MedalCategory> categories;

    public MedalListAdapter(List<MedalCategory> categories) {
        this.categories = categories;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem has no such guard, but with a count of zero the
        // list never asks for items.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public MedalCategory getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any recycled view is taken to be a row built below, so its children sit at fixed
        // indexes: 0 is the title and 1 is the grid.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            int padding = AppUtils.dipToPx(parent.getContext(), 15);
            row.setPadding(padding, padding, padding, padding);
            TextView title = new TextView(parent.getContext());
            title.setTextColor(Color.WHITE);
            row.addView(title);
            row.addView(new MedalLayout(parent.getContext()), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        MedalCategory category = getItem(position);
        ((TextView) row.getChildAt(0)).setText(category.name);
        ((MedalLayout) row.getChildAt(1)).setMedalList(category.medals);
        return row;
    }
}
