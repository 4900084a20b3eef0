/*
 * Empty package-private class with no members or behaviour.
 */
package com.welvodex.dongle.common.customview.banner;

class BannerStub {

}
