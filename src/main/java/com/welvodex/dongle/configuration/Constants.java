/*
 * Holds a base address and a login address built from it, as package-private instance fields.
 */
package com.welvodex.dongle.configuration;

public class Constants {

	String main_host = "http://www.jfsdljfdsk.com/live";
	String login = main_host + "/login.do";

}
