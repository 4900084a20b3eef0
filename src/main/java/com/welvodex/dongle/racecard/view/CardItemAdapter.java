/*
 * Shows form fields as rows of the card editor, one row per FormField, each with a required-marker
 * icon, the field title and its display text in the field's color.
 */
package com.welvodex.dongle.racecard.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.sports.model.FormField;
import com.welvodex.dongle.util.AppUtils;

import java.util.List;

public class CardItemAdapter extends BaseAdapter {
    private List<FormField> items;

    public CardItemAdapter(List<FormField> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View vw = inflater.inflate(R.layout.layout_card_editor_item, viewGroup, false);
        // Only the final row is flagged as last; for example, index 4 of 5 items.
        bindItem(vw, items.get(i), (i == items.size() - 1));
        return vw;
    }

    private void bindItem(View v, FormField item, boolean last) {
        ImageView ivIcon = v.findViewById(R.id.let_img);
        ivIcon.setImageResource(R.mipmap.icon_snow);
        // INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned whether or not
        // the field is required.
        ivIcon.setVisibility(item.required ? View.VISIBLE : View.INVISIBLE);

        TextView tvName = v.findViewById(R.id.let_tv_name);
        tvName.setText(item.title);
        View view = v.findViewById(R.id.let_view);
        // Every row except the last shows its divider view with a 15dp right margin; the last row
        // hides the divider entirely.
        if (last == false) {
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) view.getLayoutParams();
            param.rightMargin = AppUtils.dipToPx(v.getContext(), 15);
            view.setLayoutParams(param);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        TextView tvRight = v.findViewById(R.id.let_tv_right);
        tvRight.setText(item.displayText);
        tvRight.setTextColor(item.color);
    }
}
