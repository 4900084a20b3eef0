// Stand-in for SwipeMenuListView's SwipeMenuView (the library is not served): the row of menu
// buttons behind a list row; a tap on a button reports the row position and button index.
package com.baoyz.swipemenulistview;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SwipeMenuView extends LinearLayout {

    interface OnSwipeItemClickListener {
        void onItemClick(SwipeMenuView view, SwipeMenu menu, int index);
    }

    final SwipeMenu menu;
    private int position;
    private OnSwipeItemClickListener listener;
    int menuWidth;

    SwipeMenuView(SwipeMenu menu) {
        super(menu.context);
        this.menu = menu;
        setOrientation(HORIZONTAL);
        for (int i = 0; i < menu.items.size(); i++) {
            addItem(menu.items.get(i), i);
        }
    }

    private void addItem(SwipeMenuItem item, final int index) {
        LinearLayout button = new LinearLayout(getContext());
        button.setOrientation(VERTICAL);
        button.setGravity(Gravity.CENTER);
        if (item.background != null) {
            button.setBackground(item.background);
        }
        if (item.icon != 0) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(item.icon);
            int size = item.iconSize > 0 ? item.iconSize : LayoutParams.WRAP_CONTENT;
            button.addView(icon, new LayoutParams(size, size));
        }
        if (item.title != null) {
            TextView title = new TextView(getContext());
            title.setText(item.title);
            title.setGravity(Gravity.CENTER);
            title.setTextColor(item.titleColor);
            if (item.titleSize > 0) {
                title.setTextSize(item.titleSize);
            }
            button.addView(title);
        }
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is reported whether or not the row's menu is open; the library reports it
                // only while the menu is open.
                if (listener != null) {
                    listener.onItemClick(SwipeMenuView.this, menu, index);
                }
            }
        });
        addView(button, new LayoutParams(item.width, LayoutParams.MATCH_PARENT));
        menuWidth += item.width;
    }

    void setOnSwipeItemClickListener(OnSwipeItemClickListener listener) {
        this.listener = listener;
    }

    void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
