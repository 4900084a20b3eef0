package com.welvodex.dongle.map.model.cache;

/**
 * One cached point of a run, held by CacheData in its role lists. Nothing reads its values.
 */
public class CachePoint {
}
