package com.welvodex.dongle.common.customview;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

/**
 * ListView滚动监听
 */
class PinnedSectionScrollListener implements AbsListView.OnScrollListener {

    final PinnedSectionListView listView;

    PinnedSectionScrollListener(PinnedSectionListView pinnedSectionListView) {
        this.listView = pinnedSectionListView;
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        // The delegate hears every scroll first, even when there is no adapter or no visible row.
        if (listView.delegateOnScrollListener != null) {
            listView.delegateOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        ListAdapter adapter = listView.getAdapter();
        // The getChildAt(0) call below needs at least one visible child, so stop here when there
        // is none.
        if (null == adapter || visibleItemCount == 0) { // nothing to do
            return;
        }

        // Pinning is decided by the view type of the first visible row.
        boolean isFirstVisibleItemSection = PinnedSectionListView.isItemViewTypePinned(adapter, adapter.getItemViewType(firstVisibleItem));

        if (isFirstVisibleItemSection) {
            View sectionView = listView.getChildAt(0);
            if (sectionView.getTop() == listView.getPaddingTop()) {    // view sticks to the top, no need for pinned shadow
                listView.destroyPinnedShadow();
            } else {                                    // section doesn't stick to the top, make sure we have a pinned shadow
                listView.ensureShadowForPosition(firstVisibleItem, firstVisibleItem, visibleItemCount);
            }

        } else {                                        // section is not at the first visible position
            // A value of -1 means no section header precedes the first visible row.
            int sectionPosition = listView.findCurrentSectionPosition(firstVisibleItem);
            if (sectionPosition > -1) {                   // we have a valid section to draw and make sure the pinned shadow exists
                // The shadow shows the section found above, while the first visible position and
                // count place it.
                listView.ensureShadowForPosition(sectionPosition, firstVisibleItem, visibleItemCount);

            } else {                                      // there is no section for the first visible item, consider destroying shadow
                listView.destroyPinnedShadow();
            }
        }
    }


    /**
     * Scroll state changes are only forwarded, because pinning depends on position alone.
     */
    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        if (listView.delegateOnScrollListener != null) {
            listView.delegateOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

}
