package com.welvodex.dongle.configuration;

import android.os.Environment;
import android.util.Log;
import android.util.SparseArray;

import java.io.File;

public class AppDirMaker {
	private static final int DIR_ROOT = 1;
	private static final int DIR_VIDEO = 2;
	private static final int DIR_AUDIO = 3;
	private static final int DIR_IMAGE = 4;
	private static final int DIR_THUMB = 5;
	private static final int DIR_OTHERS = 6;
	private static final int DIR_TEMP = 7;
	private static final int DIR_DATA = 8;

	/**
	 * Order in which init checks and creates the directories, with the root first.
	 */
	private static final int[] DIRS = {
			DIR_ROOT,
			DIR_VIDEO,
			DIR_AUDIO,
			DIR_IMAGE,
			DIR_THUMB,
			DIR_OTHERS,
			DIR_TEMP,
			DIR_DATA
	};
	
	/**
	 * Created on the first getInstance call; it holds no state of its own, as every path lives in
	 * the static map.
	 */
	private static AppDirMaker sInstance;
	private static final SparseArray<String> sMap = new SparseArray<String>();

	/**
	 * 路径管理单例
	 * @return
	 */
	public static AppDirMaker getInstance(){
		if (sInstance == null){
			sInstance = new AppDirMaker();
		}
		return sInstance;
	}

	static{
		// Runs once when the class loads, so the directories are built before any getter can
		// return a path.
		init();
	}
	
	private static void init() {
		String root = getAppRootDir();
		sMap.put(DIR_ROOT, root);
		// Every subfolder defaults to Data/, so without overrides in app.properties all seven
		// non-root types share one directory, e.g. root R gives R plus Data/ for video and images
		// alike.
		sMap.put(DIR_VIDEO, root + AppProperties.getInstance().getString("DIR_VIDEO", "Data/"));
		sMap.put(DIR_AUDIO, root + AppProperties.getInstance().getString("DIR_AUDIO", "Data/"));
		sMap.put(DIR_IMAGE, root + AppProperties.getInstance().getString("DIR_IMAGE", "Data/"));
		sMap.put(DIR_THUMB, root + AppProperties.getInstance().getString("DIR_THUMB", "Data/"));
		sMap.put(DIR_OTHERS, root + AppProperties.getInstance().getString("DIR_OTHERS", "Data/"));
		sMap.put(DIR_TEMP,  root + AppProperties.getInstance().getString("DIR_TEMP", "Data/"));
		sMap.put(DIR_DATA,  root + AppProperties.getInstance().getString("DIR_DATA", "Data/"));

		for (int i : DIRS){
			File f = new File(sMap.get(i));
			Log.e("==========", f.getName());
			if (!f.exists()) {
				// The result of mkdirs is not checked, so a folder that could not be created still
				// has its path returned.
				f.mkdirs();
			}
		}
	}

	private static String getAppRootDir() {
		StringBuilder sb = new StringBuilder();
		sb.append(Environment.getExternalStorageDirectory().getAbsolutePath());
		// The root name should end with a separator, as the default does, because the subfolder
		// names are appended to it directly.
		sb.append(File.separator);
		sb.append(AppProperties.getInstance().getString("DIR_ROOT", "RenMinWang/"));
		return sb.toString();
	}

	/**
	 * 视频保存路径
	 * @return
	 */
	public static String getDefaultVideoPath(){
		return getPathByIndex(DIR_VIDEO);
	}
	
	/**
	 * 音频保存路径
	 * @return
	 */
	public static String getDefaultAudioPath(){
		return getPathByIndex(DIR_AUDIO);
	}

	/**
	 * 图片保存路径
	 * @return
	 */
	public static String getDefaultImagePath(){
		return getPathByIndex(DIR_IMAGE);
	}
	
	/**
	 * 缩略图图保存路径
	 * @return
	 */
	public static String getDefaultThumbPath(){
		return getPathByIndex(DIR_THUMB);
	}

	/**
	 * 应用根路径
	 * @return
	 */
	public static String getRootPath(){
		return getPathByIndex(DIR_ROOT);
	}
	
	
	public static String getDefaultTempPath(){
		return getPathByIndex(DIR_TEMP);
	}
	
	/**
	 * 其他的文件夹
	 * @return
	 */
	public static String getDefaultOthersPath(){
		return getPathByIndex(DIR_OTHERS);
	}
	
	public static String getDefaultDataPath(){
		return getPathByIndex(DIR_DATA);
	}

	private static String getPathByIndex(int index) {
		// Refills the map if it is empty; normally the static block has already filled it.
		if (sMap == null || sMap.size() == 0) {
			init();
		}
		String path = sMap.get(index);
		return path;
	}
}
