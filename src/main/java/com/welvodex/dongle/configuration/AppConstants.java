/*
 * Shared constants for screen extra keys, flag values, timings, page sizes and request and result
 * codes, declared on an interface so that every field is implicitly public, static and final.
 */
package com.welvodex.dongle.configuration;

/**
 * 全局静态常量
 */
public interface AppConstants {

	public static final String Longitude = "Longitude";
	public static final String Latitude = "Latitude";
	public static final String LatLon = "LatLon";
	public static final String EMPTY_STR = "";
	public static final int NULL_INT = -1;
	public static final int FALSE = 0;
	public static final int TRUE = 1;
	public static final int TIME_STATE_SHORT = 1500;
	public static final int TIME_STATE_LONG = 3000;
	public static final String LOCAL_ID = "localId";

	/**
	 * Keys for values passed between screens; sender and receiver must use the same string.
	 */
	public static final String EXTRA_IMAGES = "images";
	public static final String EXTRA_NEW_COUNT = "eventDetail_newMessage_count";
	

	public static final String EXTRA_LATITUDE = "createLocationLatitude";
	public static final String EXTRA_LONGITUDE = "createLocationLongitude";
	
	public static final int PAGER_SIZE_MIDDLE = 65536;
	public static final int PAGER_SIZE_MAX = 131072;
	public static final int VOTE_PAGE_SIZE = 5; // 投票每页显示的条数
	public static final int REPLY_PAGESIZE = 20; // 评论每页显示的条数
	public static final int POSTS_PAGESIZE = 20; // 最新帖子每页显示的条数
	
	// 帖子详情页
	public static final int REQUEST_CODE_POSTS_DETAIL = 0x0119; // 帖子详情页请求码
	public static final int RESULTCODE_POSTS_DELETE = 0x0118; // 帖子详情页，删除帖子
}
