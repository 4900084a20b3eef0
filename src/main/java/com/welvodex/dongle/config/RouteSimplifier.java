/*
 * Thins a run's point list in place for altitude plotting. filterAltitudeSpikes keeps the first
 * and last points plus local altitude maxima and minima, topped up with evenly spaced points when
 * fewer than 50 extrema are found. sampleByDistance groups points by cumulative distance and keeps
 * one point per group. Both build a new list and then replace the caller's list contents, and both
 * expect a non-empty list ordered by total run distance.
 */
package com.welvodex.dongle.config;

import com.welvodex.dongle.map.model.RunLocationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹采样类。
 */

public class RouteSimplifier {

    public static void filterAltitudeSpikes(List<RunLocationModel> points) {
        List<RunLocationModel> result = new ArrayList<RunLocationModel>();
        // An empty list throws here; the first point is always kept.
        result.add(points.get(0));
        for (int i = 1; i < points.size() - 1; i++) {
            double curAlititude = points.get(i).getAlititude();
            double prevAlititude = points.get(i - 1).getAlititude();
            double nextAlititude = points.get(i + 1).getAlititude();
            // Comparisons are strict, so a point equal to either neighbour, as on a plateau, is
            // dropped.
            if (curAlititude > prevAlititude && curAlititude > nextAlititude) {
                result.add(points.get(i));
                continue;
            }
            if (curAlititude < prevAlititude && curAlititude < nextAlititude) {
                result.add(points.get(i));
                continue;
            }
        }
        // Sampled points are merged in before the last point is appended, so the end point stays
        // last.
        thinPoints(points, result);
        result.add(points.get(points.size() - 1));
        points.clear();
        points.addAll(result);

    }

    public static void sampleByDistance(List<RunLocationModel> points, int distThreshold) {
        // 按距离间隔分组，组内只保留与平均海拔偏差最大的点
        int intervalDist = (int) Math.floor(distThreshold / 120f); //按间隔距离进行采样
        List<RunLocationModel> result = new ArrayList<RunLocationModel>();
        result.add(points.get(0));
        List<RunLocationModel> tempPoints = new ArrayList<RunLocationModel>();
        RunLocationModel startModel = points.get(0);
        // Points within the first interval and, through KMDis, within the last interval are
        // skipped, so only the first and last points survive there.
        double lastKMDis = intervalDist;
        double KMDis = points.get(points.size() - 1).getTotalRunDistance() - intervalDist;
        for (int i = 0; i < points.size() - 1; i++) {
            if (points.get(i).getTotalRunDistance() < lastKMDis) {
                continue;
            }
            if (points.get(i).getTotalRunDistance() > KMDis) {
                break;
            }
            if (tempPoints.size() == 0) {
                startModel = points.get(i);
                tempPoints.add(startModel);
                continue;
            }
            // The first point at least one interval past the group start closes the group and is
            // itself dropped; lastKMDis then skips points up to one interval past the kept point.
            if (!(points.get(i).getTotalRunDistance() - startModel.getTotalRunDistance() < intervalDist)) {
                if (tempPoints.size() > 1) {
                    RunLocationModel point = findPeakAltitudePoint(tempPoints);
                    lastKMDis = point.getTotalRunDistance() + intervalDist;
                    result.add(point);
                } else {
                    lastKMDis = startModel.getTotalRunDistance() + intervalDist;
                    result.addAll(tempPoints);
                }
                tempPoints.clear();
                continue;
            }
            tempPoints.add(points.get(i));
        }
        result.add(points.get(points.size() - 1));
        points.clear();
        points.addAll(result);

    }

    private static RunLocationModel findPeakAltitudePoint(List<RunLocationModel> tempPoints) {
        float avgAlt = averageAltitude(tempPoints);
        double temp = 0;
        int index = 0;
        // Starting from 0 with a strict greater-than, ties keep the earliest point, and a group
        // whose points all equal the average returns index 0.
        for (int i = 0; i < tempPoints.size(); i++) {
            RunLocationModel point = tempPoints.get(i);
            if (Math.abs(point.getAlititude() - avgAlt) > temp) {
                temp = Math.abs(point.getAlititude() - avgAlt);
                index = i;
            }
        }

        return tempPoints.get(index);
    }

    private static void thinPoints(List<RunLocationModel> points, List<RunLocationModel> result) {
        // Only sparse results are topped up; with 50 or more extrema the list is left unchanged.
        if (result.size() < 50) {
            List<RunLocationModel> tempList = new ArrayList<RunLocationModel>();
            // Example: 400 points give a step of 5, sampling indices 5, 10 up to 395, about 80
            // points and never the last index.
            int PointStep = (int) Math.ceil(points.size() / 80f);
            if (PointStep < 1)
                PointStep = 1;
            for (int i = PointStep; i < points.size() && i < points.size() - 1; i += PointStep) {
                RunLocationModel runLocationModel = points.get(i);
                if (result.size() > 0) {
                    RunLocationModel peakAltitudePoint = result.get(0);
                    // Moves every pending extremum whose distance is not beyond the sampled point
                    // ahead of it, so the merged list stays ordered by distance; leftovers are
                    // appended afterwards.
                    while (peakAltitudePoint.getTotalRunDistance() <= runLocationModel.getTotalRunDistance()) {
                        tempList.add(result.remove(0));
                        if (result.size() == 0) break;
                        peakAltitudePoint = result.get(0);
                    }
                }
                tempList.add(runLocationModel);
            }
            tempList.addAll(result);
            result.clear();
            result.addAll(tempList);

        }
    }

    private static float averageAltitude(List<RunLocationModel> tempList) {
        float total = 0;
        for (int j = 0; j < tempList.size(); j++) {
            total += tempList.get(j).getAlititude();
        }
        float avgAlt = total / tempList.size();
        return avgAlt;
    }


}
