/*
 * Butter Knife view binding for an entrance view. The constructor looks up ten required child
 * views by resource id through the Finder and stores them in the target's fields, and unbind
 * clears them. A binding holds its target until unbind, after which it is spent. Build it only
 * after the target's layout is inflated, because every lookup is required.
 */
package com.welvodex.dongle.common.customview;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.welvodex.dongle.R;

public class EntranceViewBinding<T extends EntranceView> implements Unbinder {
    protected T target;

    /**
     * Each findRequiredViewAsType call fails if the id is absent or the view is not of the given
     * class, and the quoted field name identifies the field in that failure.
     */
    protected EntranceViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.ivEntranceAdd = finder.findRequiredViewAsType(source, R.id.iv_entrance_add, "field 'ivEntranceAdd'", ImageView.class);
        target.ivEntrance1 = finder.findRequiredViewAsType(source, R.id.iv_entrance_1, "field 'ivEntrance1'", ImageView.class);
        target.tvEntrance1 = finder.findRequiredViewAsType(source, R.id.tv_entrance_1, "field 'tvEntrance1'", TextView.class);
        target.llEntrance1 = finder.findRequiredViewAsType(source, R.id.ll_entrance_1, "field 'llEntrance1'", LinearLayout.class);
        target.ivEntrance2 = finder.findRequiredViewAsType(source, R.id.iv_entrance_2, "field 'ivEntrance2'", ImageView.class);
        target.tvEntrance2 = finder.findRequiredViewAsType(source, R.id.tv_entrance_2, "field 'tvEntrance2'", TextView.class);
        target.llEntrance2 = finder.findRequiredViewAsType(source, R.id.ll_entrance_2, "field 'llEntrance2'", LinearLayout.class);
        target.ivEntrance3 = finder.findRequiredViewAsType(source, R.id.iv_entrance_3, "field 'ivEntrance3'", ImageView.class);
        target.tvEntrance3 = finder.findRequiredViewAsType(source, R.id.tv_entrance_3, "field 'tvEntrance3'", TextView.class);
        target.llEntrance3 = finder.findRequiredViewAsType(source, R.id.ll_entrance_3, "field 'llEntrance3'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivEntranceAdd = null;
        target.ivEntrance1 = null;
        target.tvEntrance1 = null;
        target.llEntrance1 = null;
        target.ivEntrance2 = null;
        target.tvEntrance2 = null;
        target.llEntrance2 = null;
        target.ivEntrance3 = null;
        target.tvEntrance3 = null;
        target.llEntrance3 = null;

        // Dropping the reference lets the target be collected and marks this binding as cleared.
        this.target = null;
    }
}
