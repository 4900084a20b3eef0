/*
 * Declares no fields or methods and holds no state.
 */
package com.welvodex.dongle.map.location;

class EmptyStub {
}
