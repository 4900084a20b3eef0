// Stand-in for Android-PickerView 2.x's TimePickerView (the library is not served): only the
// picker type the app names.
package com.bigkoo.pickerview;

public class TimePickerView {
    public enum Type {
        YEAR_MONTH_DAY, HOURS_MINS
    }
}
