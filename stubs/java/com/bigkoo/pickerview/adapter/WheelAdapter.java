// Stand-in for Android-PickerView 2.x's WheelAdapter (the library is not served): the items of
// one wheel.
package com.bigkoo.pickerview.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
