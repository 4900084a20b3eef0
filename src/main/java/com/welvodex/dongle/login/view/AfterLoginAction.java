/*
 * Work that LoginUtil runs once a login is in place.
 */
package com.welvodex.dongle.login.view;

public interface AfterLoginAction
{
	public void execute();
}
