/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.welvodex.dongle.cache;

class DatabaseHolder {

}
