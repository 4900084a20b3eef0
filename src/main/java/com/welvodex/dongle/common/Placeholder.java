/*
 * An empty package-private class with no fields or methods.
 */
package com.welvodex.dongle.common;

class Placeholder {
}
