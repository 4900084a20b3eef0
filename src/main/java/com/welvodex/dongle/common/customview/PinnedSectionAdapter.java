package com.welvodex.dongle.common.customview;

import android.widget.ListAdapter;

/**
 * 带固定区域的ListView Adapter
 */
public interface PinnedSectionAdapter extends ListAdapter {

    /**
     * Returns true if view with appropriate viewType shout be a pinned section view;
     *
     * @return true if viewType is a pinned section type
     */
    boolean isItemViewTypePinned(int viewType);
}
