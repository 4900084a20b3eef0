/*
 * Creator that rebuilds MyScore objects through their Parcel constructor and sizes typed arrays
 * for Android's unmarshalling.
 */
package com.welvodex.dongle.userinfo.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MyScoreCreator implements Parcelable.Creator<MyScore> {
    @Override
    public MyScore createFromParcel(Parcel parcel) {
        return new MyScore(parcel);
    }

    @Override
    public MyScore[] newArray(int size) {
        return new MyScore[size];
    }

}
