package com.welvodex.dongle.service.model;

import java.io.Serializable;

/**
 * One entry of a plan's video list; the app reads no field of it.
 */
public class DownloadListModel implements Serializable {
}
