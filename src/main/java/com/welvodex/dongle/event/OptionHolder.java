/*
 * Declares an empty public class with no fields or methods.
 */
package com.welvodex.dongle.event;

public class OptionHolder {
}
