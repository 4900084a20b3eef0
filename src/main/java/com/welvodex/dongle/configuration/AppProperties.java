/*
 * Loads app.properties from the app's assets once, on the first getInstance call, and serves
 * string values with a default chosen by the caller. Loading needs AppCtx to be available.
 */
package com.welvodex.dongle.configuration;

import com.welvodex.dongle.app.AppCtx;
import com.welvodex.dongle.common.utils.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 项目属性文件提供类
 */
public class AppProperties {
	private static AppProperties sInstance = null;
	private Properties sProperties = null;

	private AppProperties() {
		sProperties = loadProperties("app.properties");
	}

	public static AppProperties getInstance(){
		if (sInstance == null) {
			sInstance = new AppProperties();
		}
		return sInstance;
	}

	private static Properties loadProperties(String path) {
		Properties properties = null;
		try {
			properties = new Properties();
			InputStream stream = AppCtx.getInstance().getAssets().open(path);
			if (stream == null) {
				properties = null;
			} else {
				properties.load(stream);
				IOUtils.close(stream);
			}
		} catch (IOException e) {
			// Returns null rather than throwing when the asset cannot be opened or read.
			properties = null;
		}
		return properties;
	}

	public String getString(String tag, String defaultValue) {
		String value = sProperties.getProperty(tag);
		// Blank values count as missing: a key set to spaces returns the default, while a value
		// with spaces around text comes back untrimmed.
		if ((value == null) || (value.trim().equals(""))) {
			value = defaultValue;
		}
		return value;
	}

}
