/*
 * Shared HTTP settings: a timeout of 15 * 1000 (15000) and one retry.
 */
package com.welvodex.dongle.net.config;

public interface HttpConstants {
    int TIME_OUT = 15 * 1000;
    int RETRY_TIMES = 1;
}
