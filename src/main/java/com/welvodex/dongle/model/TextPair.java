/*
 * A plain key and value pair of strings, both initially null.
 */
package com.welvodex.dongle.model;

public class TextPair {
	public String key;
	public String value;
}
