/*
 * Adapter for the swipe-menu list of other cards. Each row shows a RaceCard's user name, card
 * type, ID document type and the ID number after AppUtils.maskMiddle. setCards replaces the list
 * and removeCard shrinks it by card id, and both refresh the list view. A null list counts as
 * empty.
 */
package com.welvodex.dongle.racecard.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import com.welvodex.dongle.R;
import com.welvodex.dongle.common.ViewHolder;
import com.welvodex.dongle.sports.model.RaceCard;
import com.welvodex.dongle.util.AppUtils;

import java.util.List;

/**
 * 其他卡片列表的适配器
 */
public class RaceCardListAdapter extends com.baoyz.swipemenulistview.BaseSwipListAdapter {

    private List<RaceCard> cards;
    private Context context;

    public RaceCardListAdapter(Context context, List<RaceCard> cards) {
        this.cards = cards;
        this.context = context;
    }

    public void setCards(List<RaceCard> cards) {
        // The list is kept by reference, so removeCard later removes from the same list object the
        // caller passed in.
        this.cards = cards;
        notifyDataSetChanged();
    }

    public void removeCard(int cardId) {
        // Removes only the first card with a matching id and then stops. Going on with the
        // for-each loop after a removal would throw ConcurrentModificationException. An unknown id
        // or a null list changes nothing.
        if (cards != null) {
            for (RaceCard oldCard : cards) {
                if (cardId == oldCard.id) {
                    cards.remove(oldCard);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public int getCount() {
        return cards == null ? 0 : cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a row's id shifts when a card above it is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row reuses the ViewHolder kept in its tag; a new row is inflated with no
        // parent and tagged with a fresh holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_other_card_list_item, null);
            holder = new ViewHolder(context, convertView, parent, position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RaceCard card = cards.get(position);
        holder.setText2(R.id.tv_name, card.userName);
        holder.setText2(R.id.tv_card_type, card.getCardTypeString());
        holder.setText2(R.id.tv_idcard_type, AppUtils.getCardTypeName(card.idCardType));
        holder.setText2(R.id.tv_idcard_number, AppUtils.maskMiddle(card.idCardNumber));

        return convertView;
    }
}
