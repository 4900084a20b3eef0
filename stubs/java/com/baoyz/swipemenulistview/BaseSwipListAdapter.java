// Stand-in for SwipeMenuListView's BaseSwipListAdapter (the library is not served): the base of
// adapters shown in a SwipeMenuListView.
package com.baoyz.swipemenulistview;

import android.widget.BaseAdapter;

public abstract class BaseSwipListAdapter extends BaseAdapter {
}
