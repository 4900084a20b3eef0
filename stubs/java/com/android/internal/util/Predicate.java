// Stand-in for Android's internal com.android.internal.util.Predicate, which Fresco 0.10's image
// pipeline names but which newer Android releases (and so Robolectric's SDK 35) no longer have.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
