/*
 * Walks three point lists in timestamp order, like a three-way merge, without copying them. Each
 * next() call advances the list that supplied the previous point, then picks the earliest head
 * among the three. Callers read getCurrentPoint and getState afterwards and stop when
 * getNextTimeStamp returns -1. The output is in ascending order only when each list is already
 * sorted by run timestamp.
 */
package com.welvodex.dongle.config;

import com.welvodex.dongle.map.model.RunLocationModel;

import java.util.List;

/**
 * 用于多个list中的点，按照时间顺序合并
 */

public class RunPointMerger {

    private List<RunLocationModel> firstList;
    private List<RunLocationModel> secondList;
    private List<RunLocationModel> thirdList;
    private RunLocationModel point;
    /**
     * These are read positions; next() advances only the one whose list supplied the previous
     * point.
     */
    private int hIndex = 0;
    private int iIndex = 0;
    private int gIndex = 0;
    /**
     * Holds the timestamp of the current point, or -1 once all lists are exhausted.
     */
    private long nextTimeStamp;
    private int state;

    public RunPointMerger(List<RunLocationModel> firstList, List<RunLocationModel> secondList, List<RunLocationModel> thirdList) {
        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdList = thirdList;
        state = 4001;
    }

    public RunLocationModel getCurrentPoint() {
        return point;
    }

    public long getNextTimeStamp() {
        return nextTimeStamp;
    }

    public int getState() {
        return state;
    }

    public void next() {
        // 4001 为初始状态；4004、4002、4003 表示当前点分别取自第一、第二、第三个列表
        switch (state) {
            case 4001:
                nextTimeStamp = Long.MAX_VALUE;
                break;
            case 4002:
                hIndex++;
                break;
            case 4003:
                iIndex++;
                break;
            case 4004:
                gIndex++;
                break;
            default:
                break;
        }
        long gStamp = -1;
        long hStamp = -1;
        long iStamp = -1;
        // A null or exhausted list keeps -1 and drops out of the comparison.
        if (firstList != null && gIndex < firstList.size()) {
            gStamp = firstList.get(gIndex).getRunTimeStamp();
        }
        if (secondList != null && hIndex < secondList.size()) {
            hStamp = secondList.get(hIndex).getRunTimeStamp();
        }
        if (thirdList != null && iIndex < thirdList.size()) {
            iStamp = thirdList.get(iIndex).getRunTimeStamp();
        }

        long markStamp = Long.MAX_VALUE; //时间戳排列的标志位
        // Only positive timestamps are eligible, and strict less-than gives ties to the first
        // list, then the second. Example: first [10, 30] and second [20] yield 10, 20, 30 and then
        // -1.
        if (gStamp > 0 && gStamp < markStamp) {
            markStamp = gStamp;
            state = 4004; //第一个列表有点时，先标识这个点
            point = firstList.get(gIndex);
        }
        if (hStamp > 0 && hStamp < markStamp) {
            markStamp = hStamp;
            state = 4002; //第二个列表的点更早时取该点
            point = secondList.get(hIndex);
        }
        if (iStamp > 0 && iStamp < markStamp) {
            markStamp = iStamp;
            state = 4003; //第三个列表的点更早时取该点
            point = thirdList.get(iIndex);
        }
        nextTimeStamp = markStamp;
        // When all lists are exhausted, point and state keep their last values.
        if (gStamp == -1 && hStamp == -1 && iStamp == -1) {
            nextTimeStamp = -1;
        }
    }
}
