/*
 * Empty package-private class with no fields or methods.
 */
package com.welvodex.dongle.common.login;

class LoginPlaceholder {
}
