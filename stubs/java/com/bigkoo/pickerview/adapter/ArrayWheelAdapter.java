// Stand-in for Android-PickerView 2.x's ArrayWheelAdapter (the library is not served): a wheel's
// items from a list. The length argument is a width hint the stand-in does not need.
package com.bigkoo.pickerview.adapter;

import java.util.ArrayList;

public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    private final ArrayList<T> items;

    public ArrayWheelAdapter(ArrayList<T> items) {
        this.items = items;
    }

    public ArrayWheelAdapter(ArrayList<T> items, int length) {
        this(items);
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int index) {
        return index >= 0 && index < getItemsCount() ? items.get(index) : null;
    }
}
