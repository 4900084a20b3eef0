package com.welvodex.dongle.common.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvodex.dongle.R;

import java.util.List;

/**
 * Menu of an H5 page shown over a dimmed screen: one entry (icon and text) per menu item in a
 * white panel at the bottom, and a cancel row. A tap on the dimmed part or on cancel closes it.
 */
public class H5MenuView extends LinearLayout {
    private final LinearLayout panel;
    private final LinearLayout itemsLayout;
    private View.OnClickListener closeListener;

    public H5MenuView(Context context) {
        this(context, null);
    }

    public H5MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM);
        setBackgroundColor(0x80000000);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        panel = new LinearLayout(context);
        panel.setOrientation(VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(HORIZONTAL);
        int pad = dp(16);
        itemsLayout.setPadding(pad, pad, pad, pad);
        panel.addView(itemsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TextView cancel = new TextView(context);
        cancel.setText(R.string.cancel);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, pad, 0, pad);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        panel.addView(cancel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** icons, texts and clicks pair one to one, in order. */
    public void setMenus(List<Integer> icons, List<String> texts, List<View.OnClickListener> clicks) {
        itemsLayout.removeAllViews();
        for (int i = 0; i < icons.size(); i++) {
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(icons.get(i));
            item.addView(icon, new LayoutParams(dp(48), dp(48)));
            TextView text = new TextView(getContext());
            text.setText(texts.get(i));
            text.setGravity(Gravity.CENTER);
            item.addView(text);
            item.setOnClickListener(clicks.get(i));
            itemsLayout.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setOnCloseListener(View.OnClickListener listener) {
        closeListener = listener;
    }

    /** Hides the menu and tells the close listener. */
    public void close() {
        setVisibility(GONE);
        if (closeListener != null) {
            closeListener.onClick(this);
        }
    }
}
