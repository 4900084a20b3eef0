/*
 * Implemented by a finished-run screen so upload code can read its date, title, description,
 * photos and tags and drive upload state, progress and failure display.
 */
package com.welvodex.dongle.map.uploadapi;

import java.util.ArrayList;

public interface RunDoneDataSource {
	public void setRunDate(String runDate);
	public void setRunTitle(String runTitle);
	public ArrayList<String> getPhotoPaths();
	public ArrayList<String> getTagList();
	public String getRunDate();
	public String getRunTitle();
	public String getRunDescription();
	public void setUploading(boolean isUploading);
	public void showUploadProgress();
	public void setProgress(int progress);
	public ArrayList<String>  showUploadFailed();
}
