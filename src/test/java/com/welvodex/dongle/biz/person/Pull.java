package com.welvodex.dongle.biz.person;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import java.time.Duration;

import com.welvodex.dongle.biz.signup.custom.PullToRefreshListView;

/** A finger on a pull-to-refresh list: down at the top, or up at the end of the list. */
final class Pull {
    private Pull() {
    }

    static void down(PullToRefreshListView view) {
        view.getPullableView().setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        drag(view, 100, 500);
    }

    static void up(PullToRefreshListView view) {
        ListView list = view.getPullableView();
        list.setSelection(list.getCount() - 1);
        // lets the list lay out its rows at the new position
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        drag(view, 400, 100);
    }

    private static void drag(PullToRefreshListView view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, toY, 0));
    }
}
