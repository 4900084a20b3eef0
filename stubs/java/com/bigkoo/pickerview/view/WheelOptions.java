// Stand-in for Android-PickerView 2.x's WheelOptions (the library is not served). Own code: up to
// three wheels in the given layout; with linkage the second and third wheels show the lists that
// belong to the items chosen on the wheels before them.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;

import java.util.ArrayList;

public class WheelOptions<T> {
    private final WheelView[] wheels;
    private ArrayList<T> items1;
    private ArrayList<ArrayList<T>> items2;
    private ArrayList<ArrayList<ArrayList<T>>> items3;
    private boolean linkage;

    public WheelOptions(View view) {
        wheels = WheelFinder.find(view, 3);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        this.items1 = options1Items;
        this.items2 = options2Items;
        this.items3 = options3Items;
        this.linkage = linkage;
        wheels[0].setAdapter(new ArrayWheelAdapter<T>(items1));
        wheels[1].setVisibility(items2 == null ? View.GONE : View.VISIBLE);
        wheels[2].setVisibility(items3 == null ? View.GONE : View.VISIBLE);
        fillSecond(0);
        wheels[0].setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (WheelOptions.this.linkage) {
                    fillSecond(0);
                }
            }
        });
        wheels[1].setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (WheelOptions.this.linkage) {
                    fillThird(0);
                }
            }
        });
    }

    private int listIndex(int wheel) {
        return linkage ? wheels[wheel].getCurrentItem() : 0;
    }

    private void fillSecond(int current) {
        if (items2 != null && !items2.isEmpty()) {
            int i = Math.min(listIndex(0), items2.size() - 1);
            wheels[1].setAdapter(new ArrayWheelAdapter<T>(items2.get(i)));
            wheels[1].setCurrentItem(current);
        }
        fillThird(0);
    }

    private void fillThird(int current) {
        if (items3 != null && !items3.isEmpty()) {
            ArrayList<ArrayList<T>> lists = items3.get(Math.min(listIndex(0), items3.size() - 1));
            if (!lists.isEmpty()) {
                wheels[2].setAdapter(new ArrayWheelAdapter<T>(lists.get(Math.min(listIndex(1), lists.size() - 1))));
                wheels[2].setCurrentItem(current);
            }
        }
    }

    public void setCyclic(boolean cyclic) {
        setCyclic(cyclic, cyclic, cyclic);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wheels[0].setCyclic(cyclic1);
        wheels[1].setCyclic(cyclic2);
        wheels[2].setCyclic(cyclic3);
    }

    public void setCurrentItems(int option1, int option2, int option3) {
        wheels[0].setCurrentItem(option1);
        fillSecond(option2);
        wheels[2].setCurrentItem(option3);
    }

    public int[] getCurrentItems() {
        return new int[]{wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem()};
    }
}
