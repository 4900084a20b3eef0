// Stand-in for SwipeMenuListView's SwipeMenuCreator (the library is not served): fills the menu
// of each row.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
