// Stand-in for SwipeMenuListView's SwipeMenuItem (the library is not served): one button of a
// row's swipe menu.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Here background takes only a Drawable, icon only a resource id and title only a String; the
 * library also accepts the other forms.
 */
public class SwipeMenuItem {
    final Context context;
    Drawable background;
    int width;
    int iconSize;
    int icon;
    String title;
    int titleColor;
    int titleSize;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setIconSize(int iconSize) {
        this.iconSize = iconSize;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }
}
