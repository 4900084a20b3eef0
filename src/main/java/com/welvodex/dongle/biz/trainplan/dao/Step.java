/*
 * ActiveAndroid model storing one tracked point per row: id, timestamp, longitude, latitude,
 * speed, pause state, validity value and distance. Each field maps to a column of the same name.
 * Static helpers run select and delete queries over the table.
 */
package com.welvodex.dongle.biz.trainplan.dao;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

public class Step extends Model {

	@Column(name = "mId")
	public long mId;
	@Column(name = "currentTime")
	public long currentTime;
	@Column(name = "longitude")
	public double longitude;
	@Column(name = "latitude")
	public double latitude;
	@Column(name = "speed")
	public float speed;
	@Column(name = "isPause")
	public boolean isPause;
	@Column(name = "pointValid")
	public int pointValid;
	@Column(name = "distance")
	public double distance;

	/**
	 * Returns one row whose mId equals id, through executeSingle.
	 */
	public static Step getCurrentStepCount(long id) {
		return new Select().from(Step.class).where("mId = ?", id)
				.executeSingle();
	}

	/**
	 * Returns every row whose pointValid column equals the argument.
	 */
	public static List<Step> getNoPause(int pointValid) {
		return new Select().from(Step.class).where("pointValid = ?", pointValid)
				.execute();
	}

	public static List<Step> getAll() {
		return new Select().from(Step.class).execute();
	}

	public static List<Step> deleteAll() {
		return new Delete().from(Step.class).execute();
	}

}
