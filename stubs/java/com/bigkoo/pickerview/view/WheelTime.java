// Stand-in for Android-PickerView 2.x's WheelTime (the library is not served). Own code: five
// wheels (year, month, day, hour, minute) in the given layout, of which the type shows the date
// or the time ones; the day wheel follows the chosen month's length. getTime gives
// "year-month-day hour:minute" with the month counted from 1.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class WheelTime {
    private final WheelView year, month, day, hour, minute;
    private int startYear = 1900;
    private int endYear = 2100;

    public WheelTime(View view, TimePickerView.Type type) {
        WheelView[] wheels = WheelFinder.find(view, 5);
        year = wheels[0];
        month = wheels[1];
        day = wheels[2];
        hour = wheels[3];
        minute = wheels[4];
        boolean date = type == TimePickerView.Type.YEAR_MONTH_DAY;
        year.setVisibility(date ? View.VISIBLE : View.GONE);
        month.setVisibility(date ? View.VISIBLE : View.GONE);
        day.setVisibility(date ? View.VISIBLE : View.GONE);
        hour.setVisibility(date ? View.GONE : View.VISIBLE);
        minute.setVisibility(date ? View.GONE : View.VISIBLE);
        year.setLabel("年");
        month.setLabel("月");
        day.setLabel("日");
        hour.setLabel("时");
        minute.setLabel("分");
        WheelView.OnItemSelectedListener dayUpdater = new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fillDays(day.getCurrentItem() + 1);
            }
        };
        year.setOnItemSelectedListener(dayUpdater);
        month.setOnItemSelectedListener(dayUpdater);
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    public void setPicker(int year, int month, int day) {
        setPicker(year, month, day, 0, 0);
    }

    /** month counts from 0, as in Calendar. */
    public void setPicker(int y, int m, int d, int h, int min) {
        year.setAdapter(new ArrayWheelAdapter<>(range(startYear, endYear)));
        year.setCurrentItem(y - startYear);
        month.setAdapter(new ArrayWheelAdapter<>(range(1, 12)));
        month.setCurrentItem(m);
        fillDays(d);
        hour.setAdapter(new ArrayWheelAdapter<>(range(0, 23)));
        hour.setCurrentItem(h);
        minute.setAdapter(new ArrayWheelAdapter<>(range(0, 59)));
        minute.setCurrentItem(min);
    }

    private void fillDays(int selectedDay) {
        int days = new GregorianCalendar(startYear + year.getCurrentItem(), month.getCurrentItem(), 1)
                .getActualMaximum(Calendar.DAY_OF_MONTH);
        day.setAdapter(new ArrayWheelAdapter<>(range(1, days)));
        day.setCurrentItem(Math.min(selectedDay, days) - 1);
    }

    private static ArrayList<Integer> range(int from, int to) {
        ArrayList<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    public void setCyclic(boolean cyclic) {
        year.setCyclic(cyclic);
        month.setCyclic(cyclic);
        day.setCyclic(cyclic);
        hour.setCyclic(cyclic);
        minute.setCyclic(cyclic);
    }

    public String getTime() {
        return (startYear + year.getCurrentItem()) + "-" + (month.getCurrentItem() + 1) + "-"
                + (day.getCurrentItem() + 1) + " " + hour.getCurrentItem() + ":" + minute.getCurrentItem();
    }
}
