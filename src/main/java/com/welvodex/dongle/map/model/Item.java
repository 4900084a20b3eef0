/*
 * Item pairs a type tag with a year, a month, a total distance and a RunHistoryModel. Each field
 * is read and written independently, and nothing here checks that the fields fit the chosen type.
 */
package com.welvodex.dongle.map.model;

public class Item {
    
    /**
     * ITEM and SECTION are the two values the type field is meant to hold, but setType stores any
     * int without checking it.
     */
    public static final int ITEM = 0;
    public static final int SECTION = 1;
    
    int type;
    int year;
    int month;
    double totalDistance;
    
    public RunHistoryModel getLocationModel() {
        return locationModel;
    }
    
    RunHistoryModel locationModel;
    
    public Item() {
        
    }
    
    public int getMonth() {
        return month;
    }
    
    public double getTotalDistance() {
        return totalDistance;
    }
    
    public int getType() {
        return type;
    }
    
    public int getYear() {
        return year;
    }
    
    public void setLocationModel(RunHistoryModel locationModel) {
        this.locationModel = locationModel;
    }
    
    public void setMonth(int month) {
        this.month = month;
    }
    
    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }
    
    public void setType(int type) {
        this.type = type;
    }
    
    public void setYear(int year) {
        this.year = year;
    }
    
}
