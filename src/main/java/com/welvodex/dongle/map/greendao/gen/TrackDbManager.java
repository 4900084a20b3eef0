/*
 * Single shared entry point for storing runs. It opens the dongle_track database through
 * TrackOpenHelper, makes sure the sample and track tables exist, and routes each call to
 * SampleTable, TrackDao or TrackPointDao with a fixed table name. A track's startTime acts as its
 * key: it selects rows in the five sample tables and names the per-track point table
 * dl_vaild_points_<startTime>, which is created when a track is first inserted and dropped when it
 * is deleted. Callers that group writes call beginTransaction, commitTransaction and
 * endTransaction in that order.
 */
package com.welvodex.dongle.map.greendao.gen;

import android.content.Context;

import java.util.List;

import com.welvodex.dongle.map.entity.RunLapStats;
import com.welvodex.dongle.map.entity.RunMetrics;
import com.welvodex.dongle.map.entity.RunRecord;

import org.greenrobot.greendao.database.Database;

public class TrackDbManager {

	/** 单例的dbManager实例 */
	private static TrackDbManager instance;
	private static final String TAG = TrackDbManager.class.getSimpleName();
	private Database database;
	private Context context;
	private SampleTable sampleTable;
	private TrackDao trackTable;
	private TrackPointDao validPointTable;
	private TestDaoSession session;

	/**
	 * 获取整个app生命周期对应的TrackDbManager实例.
	 * 
	 * @param context
	 * @return
	 */
	public static TrackDbManager getInstance(Context context) {
		// The instance is created on the first call only; the context passed on later calls is
		// ignored.
		if (instance == null) {
			instance = new TrackDbManager(context);
		}
		return instance;
	}

	private TrackDbManager(Context context) {
		this.context = context;
		initialize(this.context);
	}

	private void initialize(Context context) {
		TrackOpenHelper helper = new TrackOpenHelper(context, "dongle_track");
		Database writableDatabase = helper.getWritableDb();
		// database comes from the session, which wraps the writable handle opened on the line
		// above.
		session = new TestDaoMaster(writableDatabase).newSession();
		database = session.getDatabase();
		sampleTable = new SampleTable();
		trackTable = new TrackDao();
		validPointTable = new TrackPointDao();
		// Runs after the three table helpers are built, because createTables uses them; the sample
		// tables use IF NOT EXISTS, so repeating their creation on each start does nothing.
		createTables();
	}
		
	/**
	 * 创建必要的表.
	 */
	private void createTables(){
		sampleTable.createTable(database, "dl_origin");
		sampleTable.createTable(database, "dl_km");
		sampleTable.createTable(database, "dl_pause");
		sampleTable.createTable(database, "dl_continue");
		sampleTable.createTable(database, "dl_end");
		trackTable.createTrackTable(database);
	}
	
	/**
	 * 加载整个数据库中的所有Track数据
	 * 
	 * @return
	 */
	public List<RunRecord> loadAllTracks() {
		return trackTable.queryAllTracks(database);
	}
	
	/**
	 * 加载指定track对应的有效点表中的数据
	 * 
	 * @param track
	 * @return
	 */
	public List<RunLapStats> loadValidPoints(RunRecord track){
		// The point table name is rebuilt from startTime here and in the other point methods, so
		// the spelling must match in every place.
		String tableName = "dl_vaild_points_"+track.getStartTime();
		return validPointTable.queryPoints(database, tableName);
	}
	
	/**
	 * 更新指定Track表中的数据
	 * 
	 * @param track
	 */
	public void updateTrack(RunRecord track) {
		trackTable.updateTrack(database, track);
	}
	
	/**
	 * 保存或者更新指定track数据.
	 * @param track
	 */
	public void saveOrUpdateTrack(RunRecord track){
		// The track is looked up by its startTime. Only the insert branch creates the point table,
		// so an existing track keeps its table and its points.
		if(trackTable.queryTrack(database, track.getStartTime()) != null){
			updateTrack(track);
		}else{
			trackTable.insertTrack(database, track);
			validPointTable.createPointTable(database, "dl_vaild_points_"+track.getStartTime());
		}
	}
	
	/**
	 * 插入指定Track表中数据,并创建其有效点表.
	 * 
	 * @param track
	 */
	public void saveTrack(RunRecord track) {
		// Unlike saveOrUpdateTrack, this does not check for an existing row first.
		trackTable.insertTrack(database, track);
		validPointTable.createPointTable(database, "dl_vaild_points_"+track.getStartTime());
	}
	
	/**
	 * 保存原点.
	 * @param track 要插入原点属于的Track
	 * @param origin 要插入的原点
	 */
	public void saveOrigin(RunRecord track,RunMetrics origin){
		// The track argument is not used; the sample is linked to its track by its own startTime
		// value.
		if(origin != null){
			sampleTable.insertSample(database, "dl_origin", origin);
		}
	}
	
	/**
	 * 存储有效点到对应的dl_vaild_points_<startTime>表
	 * @param track
	 * @param point
	 */
	public void addValidPoint(RunRecord track,RunLapStats point){
		if(point != null){
			String tableName = "dl_vaild_points_"+track.getStartTime();
			validPointTable.insertPoint(database, tableName, point);
		}
	}
	
	/**
	 * 批量存储有效点到对应的dl_vaild_points_<startTime>表
	 * @param track
	 * @param points
	 */
	public void addValidPoints(RunRecord track,List<RunLapStats> points){
		if(points != null){
			String tableName = "dl_vaild_points_"+track.getStartTime();
			for (int i = 0; i < points.size(); i++) {
				validPointTable.insertPoint(database, tableName, points.get(i));
			}
		}
	}
	
	public void deleteValidPoints(long trackStartTime){
		String tableName = "dl_vaild_points_"+trackStartTime;
		validPointTable.dropPointTable(database, tableName);
	}
	
	/**
	 * 查询指定trackId的Track表中的数据
	 * 
	 * @param trackId
	 */
	public RunRecord findTrack(long trackId) {
		return trackTable.queryTrack(database, trackId);
	}
	
	/**
	 * 删除指定trackId的Track表中的数据及其有效点表
	 * 
	 * @param trackId
	 */
	public void deleteTrack(long trackId) {
		trackTable.deleteTrack(database, trackId);
		// trackId is used as the table suffix, so it must be the track's startTime for the right
		// point table to be dropped.
		validPointTable.dropPointTable(database, "dl_vaild_points_"+trackId);
	}

	/**
	 * 保存终点.
	 * @param track 要插入终点属于的Track
	 * @param end 要插入的终点
	 */
	public void saveEnd(RunRecord track, RunMetrics end) {
		if (end != null) {
			sampleTable.insertSample(database, "dl_end", end);
		}
	}
	
	
	/**
	 * 保存停留休息点
	 * @param point
	 */
	public void savePause(RunRecord track,RunMetrics point){
		if(point != null){
			sampleTable.insertSample(database, "dl_pause", point);
		}
	}
	
	public void savePauseSamples(RunRecord track,List<RunMetrics> points){
		// Returns early on a null or empty list; savePause skips any null entries inside the list.
		if(points == null || points.size() == 0){
			return;
		}
		for (RunMetrics point : points) {
			savePause(track, point);
		}
	}
	
	/**
	 * 保存继续点
	 * @param point
	 */
	public void saveContinue(RunRecord track,RunMetrics point){
		if(point != null){
			sampleTable.insertSample(database, "dl_continue", point);
		}
	}
	
	public void saveContinueSamples(RunRecord track,List<RunMetrics> points){
		if(points == null || points.size() == 0){
			return;
		}
		for (RunMetrics point : points) {
			saveContinue(track, point);
		}
	}
	
	/**
	 * 批量保存公里点
	 * @param points
	 */
	public void saveEndSamples(RunRecord track,List<RunMetrics> points){
		// Each point is written to dl_km through saveKm, which skips null entries.
		if(points == null || points.size() == 0){
			return;
		}
		for (RunMetrics point : points) {
			saveKm(track, point);
		}
	}
	
	public void saveKm(RunRecord track,RunMetrics point){
		if(point != null){
			sampleTable.insertSample(database, "dl_km", point);
		}
	}
	
	public void deleteOriginSamples(long trackStartTime){
		sampleTable.deleteByStartTime(database, "dl_origin", trackStartTime);
	}
	
	public void deletePauseSamples(long trackStartTime){
		sampleTable.deleteByStartTime(database, "dl_pause", trackStartTime);
	}
	
	public void deleteContinueSamples(long trackStartTime){
		sampleTable.deleteByStartTime(database, "dl_continue", trackStartTime);
	}
	
	public void deleteKmSamples(long trackStartTime){
		sampleTable.deleteByStartTime(database, "dl_km", trackStartTime);
	}
	
	public void deleteEndSamples(long trackStartTime){
		sampleTable.deleteByStartTime(database, "dl_end", trackStartTime);
	}
	
	/**
	 * Removes this track's rows from all five sample tables; the point table and the dl_track row
	 * are left in place.
	 */
	public void deleteAllSamples(long trackStartTime){
		deleteOriginSamples(trackStartTime);
		deletePauseSamples(trackStartTime);
		deleteContinueSamples(trackStartTime);
		deleteKmSamples(trackStartTime);
		deleteEndSamples(trackStartTime);
	}
	
	/**
	 * 获取指定跑步轨迹中所有的停留点
	 * @param track
	 * @return
	 */
	public List<RunMetrics> loadPauseSamples(RunRecord track){
		return loadSamples(track, "dl_pause");
	}
	
	public List<RunMetrics> loadContinueSamples(RunRecord track){
		return loadSamples(track, "dl_continue");
	}
	
	public List<RunMetrics> loadKmSamples(RunRecord track){
		return loadSamples(track, "dl_km");
	}
	
	/**
	 * Returns the first row or null. The check covers both the null list that querySamples gives
	 * for no rows and an empty list.
	 */
	public RunMetrics findOriginSample(RunRecord track){
		List<RunMetrics> origins = loadSamples(track, "dl_origin");
		RunMetrics origin = null;
		if(origins != null && origins.size() != 0){
			origin = origins.get(0);
		}
		return origin;
	}
	
	public RunMetrics findEndSample(RunRecord track){
		List<RunMetrics> origins = loadSamples(track, "dl_end");
		RunMetrics origin = null;
		if(origins != null && origins.size() != 0){
			origin = origins.get(0);
		}
		return origin;
	}
	
	public List<RunMetrics> loadSamples(RunRecord track,String tableName){
		return sampleTable.querySamples(database, tableName, track.getStartTime());
	}
	
	/**
	 * Passes the track's startTime and the new step count to TrackDao.updateUpload.
	 */
	public void updateStepCount(long startTime,int stepCount){
		trackTable.updateUpload(database, startTime, stepCount);
	}
	
	/* 事务操作 */
	
	/**
	 * 开始一个事务操作
	 */
	public void beginTransaction(){
		// Pair this with endTransaction and call commitTransaction before it; ending without
		// marking success rolls the work back.
		database.beginTransaction();
	}
	
	/**
	 * 标记事务成功
	 */
	public void commitTransaction(){
		database.setTransactionSuccessful();
	}
	
	/**
	 * 结束事务操作
	 */
	public void endTransaction(){
		database.endTransaction();
	}
	
	/**
	 * 手动创建指定track的有效点表
	 * @param trackstartTime
	 */
	public void createValidPointTable(long trackstartTime){
		validPointTable.createPointTable(database, "dl_vaild_points_"+trackstartTime);
	}
	
	
	/**
	 * 清空数据库里的所有表格数据
	 */
	public void clearAll(){
		database.beginTransaction();
		// Tracks are loaded before dl_track is emptied because their start times are the only
		// source of the point table names to drop.
		List<RunRecord> tracks = loadAllTracks();
		if(tracks != null && tracks.size() > 0){
			for (int i = 0; i < tracks.size(); i++) {
				String tableName = "dl_vaild_points_"+tracks.get(i).getStartTime();
				validPointTable.dropPointTable(database, tableName);
			}
		}
		trackTable.deleteAllTracks(database);
		sampleTable.clearTable(database, "dl_origin");
		sampleTable.clearTable(database, "dl_pause");
		sampleTable.clearTable(database, "dl_continue");
		sampleTable.clearTable(database, "dl_km");
		sampleTable.clearTable(database, "dl_end");
		// All drops and deletes share one transaction, so the whole clear is committed together.
		database.setTransactionSuccessful();
		database.endTransaction();
	}
	
	/**
	 * 查询track数据,出错时返回null.
	 * 
	 * @return
	 */
	public List<RunRecord> loadAllTracksSafely() {
		try {
			// Calls queryPendingTracks, not queryAllTracks, and turns any exception into a null
			// return. A null result can therefore mean an error or whatever TrackDao returns when
			// there are no rows.
			return trackTable.queryPendingTracks(database);
		} catch (Exception e) {
		}
		return null;
	}
	
}
