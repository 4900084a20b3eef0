// Part of the Android-PickerView 2.x stand-in (the library is not served): finds the wheels a
// picker layout holds, in layout order, and adds the missing ones to the layout.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.List;

class WheelFinder {
    static WheelView[] find(View root, int count) {
        List<WheelView> found = new ArrayList<>();
        collect(root, found);
        while (found.size() < count && root instanceof ViewGroup) {
            WheelView wheel = new WheelView(root.getContext());
            ((ViewGroup) root).addView(wheel, new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            found.add(wheel);
        }
        return found.subList(0, count).toArray(new WheelView[count]);
    }

    private static void collect(View view, List<WheelView> out) {
        if (view instanceof WheelView) {
            out.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
