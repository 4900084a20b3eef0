/*
 * Serializable bean for one track point, with latitude la, longitude lo, speed and the running
 * flag, read and written only through plain accessors.
 */
package com.welvodex.dongle.service.model;

import java.io.Serializable;

/**
 * One track point of a saved run: isSport 1 while running, 0 while paused.
 */
public class StepDataArrayModel implements Serializable {
    private double la;
    private double lo;
    private double speed;
    /**
     * An int rather than a boolean, so values other than 0 and 1 are stored as given.
     */
    private int isSport;

    public double getLa() {
        return la;
    }

    public void setLa(double la) {
        this.la = la;
    }

    public double getLo() {
        return lo;
    }

    public void setLo(double lo) {
        this.lo = lo;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public int getIsSport() {
        return isSport;
    }

    public void setIsSport(int isSport) {
        this.isSport = isSport;
    }
}
