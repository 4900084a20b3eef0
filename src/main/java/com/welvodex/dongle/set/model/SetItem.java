/*
 * Plain data row for the settings list, read by SetAdapter to fill each row.
 */
package com.welvodex.dongle.set.model;

public class SetItem {

    /**
     * 标题
     */
    public String title;

    /**
     * 右边文本
     */
    public String rightText;
}
