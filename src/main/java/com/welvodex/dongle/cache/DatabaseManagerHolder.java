/*
 * Holds the one shared DatabaseManager that getInstance returns.
 */
package com.welvodex.dongle.cache;

/**
 * 单例持有类（在首次调用getInstance时才实例化DatabaseManager）
 */
class DatabaseManagerHolder {
  static DatabaseManager instance = new DatabaseManager();
}
