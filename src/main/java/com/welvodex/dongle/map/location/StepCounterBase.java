package com.welvodex.dongle.map.location;

/**
 * 计步器基类
 */
public abstract class StepCounterBase {

	/**
	 * 开始计步
	 */
	public abstract void start();

	/**
	 * 结束计步
	 */
	public abstract void stop();

	/**
	 * 获取计步数量
	 */
	public abstract int getStepCount();

	/**
	 * 设置跨度
	 */
	public abstract void setStepLength(int stepLength);
}
