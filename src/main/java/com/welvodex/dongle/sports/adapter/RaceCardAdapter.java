/*
 * Backs a list of RaceCard rows that each carry a check icon, and records the chosen rows in
 * selectedPositions. selectPosition keeps that list sorted and free of duplicates. Row 0 is added
 * whenever the card list is non-empty, both at construction and after each notifyDataSetChanged.
 * getView binds a new or recycled row and attaches a CardClickListener, which toggles the row's
 * entry and informs the SelectionListener.
 */
package com.welvodex.dongle.sports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.sports.model.RaceCard;
import com.welvodex.dongle.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RaceCardAdapter extends BaseAdapter {

    private Context context;

    /**
     * Holds the caller's list itself, so changes the caller makes show up after
     * notifyDataSetChanged.
     */
    private List<RaceCard> cards;

    /**
     * Optional and may be null, so CardClickListener checks it before calling.
     */
    SelectionListener selectionListener;

    /**
     * Positions of selected rows in ascending order. CardClickListener also adds and removes
     * entries here directly.
     */
    List<Integer> selectedPositions = new ArrayList<>();

    public RaceCardAdapter(List<RaceCard> cards, Context context) {
        this.cards = cards;
        this.context = context;

        // An empty list starts with no selection.
        if (cards.size() > 0) {
            selectPosition(0);
        }
    }

    /**
     * Adding a position twice does nothing. Sorting after each insert keeps the order: with 0
     * already present, selecting 3 then 1 gives [0, 1, 3].
     */
    void selectPosition(int position) {
        if (!selectedPositions.contains(position)) {
            selectedPositions.add(position);

            Collections.sort(selectedPositions);
        }
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CardViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_card_item, null);
            viewHolder = new CardViewHolder(this);

            viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.aci_layout_state);
            viewHolder.stateIcon = (ImageView) convertView.findViewById(R.id.aci_img_state);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.aci_tv_username);
            viewHolder.idTypeView = (TextView) convertView.findViewById(R.id.aci_tv_idcard_type);
            viewHolder.idNumberView = (TextView) convertView.findViewById(R.id.aci_tv_idcard_number);
            viewHolder.cardTypeView = (TextView) convertView.findViewById(R.id.aci_tv_card_type);

            // The holder is stored as the row's tag so the else branch can recover it when this
            // view is passed back for reuse.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CardViewHolder) convertView.getTag();
        }

        // Row 0 gets the gray check because it is fixed as selected. A recycled row shows its own
        // position's state.
        if (position == 0) {
            viewHolder.stateIcon.setImageResource(R.mipmap.icon_gou_gray);
        } else {
            viewHolder.stateIcon.setImageResource(selectedPositions.contains(position) ? R.mipmap.icon_gou_red : R.mipmap.icon_gou_null);
        }

        RaceCard card = cards.get(position);
        //1为成人active，0为青少年 active
        viewHolder.nameView.setText(card.userName);
        String cardType;
        // A cardType of 1 shows the adult label; any other value, including 0, shows the child
        // label.
        if (card.cardType == 1) {
            cardType = context.getString(R.string.adult_card);
        } else {
            cardType = context.getString(R.string.child_card);
        }

        viewHolder.idTypeView.setText(AppUtils.getCardTypeName(card.idCardType));
        viewHolder.idNumberView.setText(AppUtils.maskMiddle(card.idCardNumber));
        viewHolder.cardTypeView.setText(cardType);

        // A new listener is bound on every bind because a recycled row now stands for a different
        // position.
        bindCheckListener(viewHolder, position);

        return convertView;
    }

    private void bindCheckListener(CardViewHolder viewHolder, int position) {
        viewHolder.layout.setOnClickListener(new CardClickListener(RaceCardAdapter.this, position, viewHolder));
    }

    /**
     * Returns the live list, so callers see later taps and their own edits change the adapter's
     * state.
     */
    public List<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

        // Row 0 is re-added after every data change so a new card list keeps its first card
        // selected; other stored positions stay as they were.
        if (cards.size() > 0) {
            selectPosition(0);
        }
    }
}
