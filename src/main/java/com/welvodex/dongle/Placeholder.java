/*
 * Declares an empty final class with no members.
 */
package com.welvodex.dongle;

public final class Placeholder {
}
