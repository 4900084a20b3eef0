/*
 * Annotation type used only to hold four int corner indices, numbered 0 to 3 clockwise from top
 * left.
 */
package com.welvodex.dongle.biz.signup.custom;

public @interface Corner {
    /**
     * 左上角
     */
    int TOP_LEFT = 0;
    /**
     * 右上角
     */
    int TOP_RIGHT = 1;
    /**
     * 右下角
     */
    int BOTTOM_RIGHT = 2;
    /**
     * 左下角
     */
    int BOTTOM_LEFT = 3;
}
