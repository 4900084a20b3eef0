/*
 * Phases of LocationService: getting a first stable fix, then tracking the run.
 */
package com.welvodex.dongle.map.location;

enum LocationState {
    START_LOCATION, RUNING_LOCATION
}
