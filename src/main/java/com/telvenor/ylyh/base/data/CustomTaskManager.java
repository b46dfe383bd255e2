/*
 * Keeps a user's custom tasks in four ORMLite tables: CustomTask, Things (time, title, reminder
 * flag), ThingsRepeat (repeat rule) and ThingsLogBook (a dated entry). These are tied together by
 * task id, user suid and the type "customtask". addCustomTask writes one row per table, using
 * nextLocalId as both local_id and id, and updateCustomTask rewrites the matching rows. Local
 * edits set has_local_change to 1; getUnsyncedTasksJson serializes the user's changed tasks. Once
 * the server returns them with new ids, updateTaskIdsAfterSync moves the linked rows from the
 * local id to the server id and reschedules alarms. Database errors are caught and logged, leaving
 * earlier writes in place.
 */
package com.telvenor.ylyh.base.data;

import android.content.Context;

import com.telvenor.ylyh.base.AppConstants;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.util.AlarmScheduler;
import com.telvenor.ylyh.base.util.AppLogger;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.datamodel.CustomTask;
import com.telvenor.ylyh.datamodel.Things;
import com.telvenor.ylyh.datamodel.ThingsLogBook;
import com.telvenor.ylyh.datamodel.ThingsRepeat;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public class CustomTaskManager {

	
	/**
	 * Repeat options are matched against these exact labels (none, monthly, daily, weekly), so
	 * callers must pass one of them.
	 */
	private static final String REPEAT_NONE = "不重复";
	private static final String REPEAT_MONTHLY = "每月";
	private static final String REPEAT_DAILY = "每天";
	private static final String REPEAT_WEEKLY = "每周";

	//Locally created tasks get local ids below this value.
	private static final int MAX_LOCAL_ID = 10000;
	
	/**
	 * Created lazily; getInstance is synchronized so only one instance is built.
	 */
	private static CustomTaskManager instance;
	private static final String TAG = AppLogger.getTag(CustomTaskManager.class);
	
	Dao<CustomTask, Integer> customTaskDao;
	Dao<Things, String> thingsDao;
	Dao<ThingsRepeat, Integer> thingsRepeatDao;
	Dao<ThingsLogBook, String> thingsLogBookDao;
	
	/**
	 * app.user is read on each call, so queries always use the user current at call time.
	 */
	YlyhApplication app = YlyhApplication.getInstance();
	
	/**
	 * A failure is only logged, leaving that DAO and the ones after it null.
	 */
	private CustomTaskManager() {
		try {
			customTaskDao = app.dbHelper.getCustomTaskDao();
			thingsDao = app.dbHelper.getThingsDao();
			thingsRepeatDao = app.dbHelper.getThingsRepeatDao();
			thingsLogBookDao = app.dbHelper.getThingsLogBookDao();
		} catch (Exception e) {
			AppLogger.logError(TAG, e.getLocalizedMessage());
		}
	}
	
	public static synchronized CustomTaskManager getInstance() {
		if (instance == null) {
			instance = new CustomTaskManager();
		}
		return instance;
	}
	
	/**
	 * Each synced task carries its local_id and the server id. E.g. local_id 3, id 571, suid "u1":
	 * the task row gets id 571, the Things row gets task_id 571 and id "u1customtask571", and log
	 * book rows get ids "u1" + date + "571". Alarms are rescheduled before the loop and all
	 * reminders are scheduled after it. An SQL error on one task is logged and the loop goes on.
	 */
	public void updateTaskIdsAfterSync(List<CustomTask> syncedTasks, Context context) {
		if (syncedTasks != null && syncedTasks.size() > 0) {
            AlarmScheduler.rescheduleAll(context, app);
			for (CustomTask syncedTask : syncedTasks) {
				try {
					// Matches on local_id alone; the first match takes the server id and has its
					// change flag cleared.
					List<CustomTask> localTasks = customTaskDao.queryForEq("local_id", syncedTask.local_id);
					CustomTask localTask = localTasks != null && localTasks.size() > 0 ? localTasks.get(0) : null;
					if (localTask != null) {
						localTask.id = syncedTask.id;
						localTask.has_local_change = 0;
						
						customTaskDao.update(localTask);
					}
					
					UpdateBuilder<Things, String> thingsUpdateBuilder = thingsDao.updateBuilder();
					thingsUpdateBuilder.where().eq("task_id", syncedTask.local_id)
							.and().eq("uid", syncedTask.suid)
							.and().eq("type", "customtask");
					thingsUpdateBuilder.updateColumnValue("task_id", syncedTask.id);
					thingsUpdateBuilder.updateColumnValue("has_local_change", 1);
					// The Things key follows suid + "customtask" + task id, so it is rewritten
					// with the server id to keep that form.
					thingsUpdateBuilder.updateColumnValue("id", syncedTask.suid + "customtask" + syncedTask.id);
					thingsUpdateBuilder.update();
					
					UpdateBuilder<ThingsRepeat, Integer> thingsRepeatUpdateBuilder = thingsRepeatDao.updateBuilder();
					thingsRepeatUpdateBuilder.where().eq("task_id", syncedTask.local_id)
							.and().eq("uid", syncedTask.suid)
							.and().eq("task_type", "customtask");
					thingsRepeatUpdateBuilder.updateColumnValue("task_id", syncedTask.id);
					thingsRepeatUpdateBuilder.updateColumnValue("has_local_change", 1);
					thingsRepeatUpdateBuilder.update();
					
					QueryBuilder<ThingsLogBook, String> thingsLogBookQueryBuilder = thingsLogBookDao.queryBuilder();
					thingsLogBookQueryBuilder.where().eq("type_id", syncedTask.local_id)
							.and().eq("uid", syncedTask.suid)
							.and().eq("type", "customtask");
					List<ThingsLogBook> thingsLogBooks = thingsLogBookQueryBuilder.query();
					if (thingsLogBooks != null && thingsLogBooks.size() > 0) {
						for (ThingsLogBook thingsLogBook : thingsLogBooks) {
							// updateId changes the primary key first, then update writes type_id
							// and the flag under the new key; the reverse order would update the
							// row under its old key.
							thingsLogBookDao.updateId(thingsLogBook, syncedTask.suid + thingsLogBook.date + syncedTask.id);
							thingsLogBook.type_id = String.valueOf(syncedTask.id);
							thingsLogBook.has_local_change = 1;
							thingsLogBookDao.update(thingsLogBook);
						}
					}
				} catch (SQLException e) {
					AppLogger.logError(TAG, e.getLocalizedMessage());
				}
			}
            AlarmScheduler.scheduleAllReminders(context, app);
		}
	}

	/**
	 * Returns "" when nothing is pending or a query fails, so callers see both as nothing to send.
	 */
	public String getUnsyncedTasksJson() {
		String json = "";
		try {
			QueryBuilder<CustomTask, Integer> queryBuilder = customTaskDao.queryBuilder();
			queryBuilder.where().eq("uid", app.user.suid)
					.and().eq("has_local_change", 1);
			List<CustomTask> list = queryBuilder.query();
			if (list != null && list.size() > 0) {
				json = JsonHelper.getInstance().toJson(list);
			}
		} catch (Exception e) {
			AppLogger.logError(TAG, e.getLocalizedMessage());
		}
		return json;
	}
	
	/**
	 * Matches the Things row's type_id against CustomTask.id for the current user; null when
	 * missing or on error.
	 */
	public CustomTask findCustomTask(Things things) {
		CustomTask result = null;
		
		try {
			QueryBuilder<CustomTask, Integer> queryBuilder = customTaskDao.queryBuilder();
			queryBuilder.where().eq("uid", app.user.suid)
				.and().eq("id", things.type_id);
			result = queryBuilder.queryForFirst();
			if (result != null) {
				return result;
			}
		} catch (SQLException e) {
			AppLogger.logError(TAG, e.getLocalizedMessage());
		}
		
		return null;
	}
	
	/**
	 * Finds the repeat rule whose task_id equals the Things row's type_id; null when missing or on
	 * error.
	 */
	public ThingsRepeat findRepeatOf(Things things) {
		ThingsRepeat result = null;
		
		try {
			QueryBuilder<ThingsRepeat, Integer> queryBuilder = thingsRepeatDao.queryBuilder();
			queryBuilder.where().eq("uid", app.user.suid)
				.and().eq("task_id", things.type_id)
				.and().eq("task_type", "customtask");
			result = queryBuilder.queryForFirst();
			if (result != null) {
				return result;
			}
		} catch (SQLException e) {
			AppLogger.logError(TAG, e.getLocalizedMessage());
		}
		
		return null;
	}

	/*
	 * repeatOption: 不重复/每月/每周/每天
	 * */
	public void addCustomTask(String title, String content, Boolean isRemind, 
			String startTime, String hour, String minute, String repeatOption) {
		
		String uid = app.user.suid;
		try {
			// Highest existing local id below MAX_LOCAL_ID plus one, e.g. 8 after 7; 0 if that
			// lookup failed.
			int newId = nextLocalId();
			CustomTask task = new CustomTask();
			task.suid = uid;
			task.local_id = newId;
			// id starts equal to the local id until updateTaskIdsAfterSync replaces it with the
			// server id.
			task.id = newId;
			task.title = title;
			task.desc = content;
			task.addtime = AppConstants.DATE_FORMAT_TIMESTAMP.format(new Date());
			task.updatetime = AppConstants.DATE_FORMAT_TIMESTAMP.format(new Date());
			task.has_local_change = 1;
			customTaskDao.createOrUpdate(task);
	
			Things things = new Things();
			things.uid = uid;
			things.doTime = hour + ":" + minute;
			things.hour = hour;
			things.minute = minute;
			// Same key form that updateTaskIdsAfterSync rewrites after sync.
			things.id = uid + "customtask" + newId;
			things.type_id = String.valueOf(newId);
			things.title = title;
			things.type = "customtask";
			things.status = 1;
			things.is_remind = isRemind;
			things.useCount = "0";
			things.has_local_change = 1;
			thingsDao.createOrUpdate(things);
	
			ThingsRepeat repeat = new ThingsRepeat();
			repeat.uid = uid;
			repeat.task_type = "customtask";
			repeat.task_id = String.valueOf(newId);
			// startTime must parse with DATE_FORMAT_DATE_CN. A ParseException is caught below after the
			// task and Things rows are already saved.
			repeat.start = AppConstants.DATE_FORMAT_YYYYMMDD.format(AppConstants.DATE_FORMAT_DATE_CN.parse(startTime));
			repeat.peroid = 9;
			repeat.status = 1;
			// Any option other than none gets an open end and is_repeat 1. Daily sets week and
			// month to 0, while weekly and monthly set only their own flag. An unknown label still
			// repeats with neither flag set.
			if (!repeatOption.equals(REPEAT_NONE)) {
				repeat.end = "20990101";
				repeat.is_repeat = 1;
				if (repeatOption.equals(REPEAT_DAILY)) {
					repeat.week = 0;
					repeat.month = 0;
				} else if (repeatOption.equals(REPEAT_WEEKLY)) {
					repeat.week = 1;
				} else if (repeatOption.equals(REPEAT_MONTHLY)) {
					repeat.month = 1;
				}
			} else if (repeatOption.equals(REPEAT_NONE)) {
				// With no repeat, end equals start, so the rule covers that one day.
				repeat.end = AppConstants.DATE_FORMAT_YYYYMMDD.format(AppConstants.DATE_FORMAT_DATE_CN.parse(startTime));
				repeat.is_repeat = 0;
			}
	
			repeat.has_local_change = 1;
			thingsRepeatDao.createOrUpdate(repeat);
			
			//当前时间
			String todayString = AppConstants.DATE_FORMAT_YYYYMMDD.format(new Date());
			ThingsLogBook thingsLogBook = new ThingsLogBook();
			// Key is uid + today + id, e.g. "u1" + today + "8", the form updateTaskIdsAfterSync
			// rewrites.
			thingsLogBook.id = uid + todayString + String.valueOf(newId);
			thingsLogBook.date = todayString;
			thingsLogBook.uid = uid;
			thingsLogBook.type_id = String.valueOf(newId);
			thingsLogBook.type = "customtask";
			thingsLogBook.status = 1;
			thingsLogBook.has_local_change = 1;
			thingsLogBookDao.createOrUpdate(thingsLogBook);
			
		} catch (Exception e) {
			AppLogger.logError(TAG, e.getLocalizedMessage());
		}
	}
	
	/*
	 * repeatOption: 不重复/每月/每周/每天
	 * */
	public void updateCustomTask(int id, String title, String content, Boolean isRemind, 
									String startTime, String hour, String minute, String repeatOption) {
		try {
			// Each of the four rows is changed only if found; missing rows are not created, and a
			// parse failure stops the rows after the task and Things row.
			QueryBuilder<CustomTask, Integer> customTaskQueryBuilder = customTaskDao.queryBuilder();
			customTaskQueryBuilder.where().eq("uid", app.user.suid)
					.and().eq("id", id);
			
			CustomTask customTask = customTaskQueryBuilder.queryForFirst();
			if (customTask != null) {
				customTask.title = title;
				customTask.desc = content;
				customTask.updatetime = AppConstants.DATE_FORMAT_TIMESTAMP.format(new Date());
				customTask.has_local_change = 1;
				customTaskDao.createOrUpdate(customTask);
			}
				
			QueryBuilder<Things, String> thingsQueryBuilder = thingsDao.queryBuilder();
			thingsQueryBuilder.where().eq("uid", app.user.suid)
					.and().eq("task_id", id)
					.and().eq("type", "customtask");
			Things things = thingsQueryBuilder.queryForFirst();
			
			if (things != null) {
				things.uid = app.user.suid;
				things.doTime = hour + ":" + minute;
				things.hour = hour;
				things.minute = minute;
				// The key is rebuilt from the given id in the same form addCustomTask uses.
				things.id = app.user.suid + "customtask" + id;
				things.type_id = String.valueOf(id);
				things.title = title;
				things.type = "customtask";
				things.status = 1;
				things.is_remind = isRemind;
				things.has_local_change = 1;
				thingsDao.createOrUpdate(things);
			}
			
			QueryBuilder<ThingsRepeat, Integer> thingsRepeatQueryBuilder = thingsRepeatDao.queryBuilder();
			thingsRepeatQueryBuilder.where().eq("uid", app.user.suid)
					.and().eq("task_id", id)
					.and().eq("task_type", "customtask");
			ThingsRepeat thingsRepeat = thingsRepeatQueryBuilder.queryForFirst();
			
			if (thingsRepeat != null) {
				thingsRepeat.uid = app.user.suid;
				thingsRepeat.task_type = "customtask";
				thingsRepeat.task_id = String.valueOf(id);
				thingsRepeat.start = AppConstants.DATE_FORMAT_YYYYMMDD.format(AppConstants.DATE_FORMAT_DATE_CN.parse(startTime));
				thingsRepeat.peroid = 9;
				thingsRepeat.status = 1;
				if (!repeatOption.equals(REPEAT_NONE)) {
					thingsRepeat.end = "20990101";
					thingsRepeat.is_repeat = 1;
					if (repeatOption.equals(REPEAT_DAILY)) {
						thingsRepeat.week = 0;
						thingsRepeat.month = 0;
					} else if (repeatOption.equals(REPEAT_WEEKLY)) {
						// Unlike addCustomTask, the other flag is cleared too, so switching weekly
						// to monthly leaves just one flag set.
						thingsRepeat.week = 1;
						thingsRepeat.month = 0;
					} else if (repeatOption.equals(REPEAT_MONTHLY)) {
						thingsRepeat.month = 1;
						thingsRepeat.week = 0;
					}
				} else if (repeatOption.equals(REPEAT_NONE)) {
					//每周每月都设为0
					thingsRepeat.month = 0;
					thingsRepeat.week = 0;
					thingsRepeat.end = AppConstants.DATE_FORMAT_YYYYMMDD.format(AppConstants.DATE_FORMAT_DATE_CN.parse(startTime));
					thingsRepeat.is_repeat = 0;
				}
				thingsRepeat.has_local_change = 1;
				thingsRepeatDao.createOrUpdate(thingsRepeat);
			}
			
			QueryBuilder<ThingsLogBook, String> thingsLogBookQueryBuilder = thingsLogBookDao.queryBuilder();
			thingsLogBookQueryBuilder.where().eq("uid", app.user.suid)
				.and().eq("type_id", id)
				.and().eq("type", "customtask");
			// Only the first matching log book row is updated, and its date is moved to today.
			ThingsLogBook thingsLogBook = thingsLogBookQueryBuilder.queryForFirst();
			if (thingsLogBook != null) {
				//当前时间
				String todayString = AppConstants.DATE_FORMAT_YYYYMMDD.format(new Date());
				thingsLogBook.date = todayString;
				thingsLogBook.uid = app.user.suid;
				thingsLogBook.type_id = String.valueOf(id);
				thingsLogBook.type = "customtask";
				thingsLogBook.status = 1;
				thingsLogBook.has_local_change = 1;
				thingsLogBookDao.createOrUpdate(thingsLogBook);
			}
			
		} catch (Exception e) {
			AppLogger.logError(TAG, e.getLocalizedMessage());
		}
	}
	
	/**
	 * Looks at the current user's rows with local_id below MAX_LOCAL_ID, takes the highest and
	 * adds 1. E.g. 3, 7 and 10002 give 8, and no rows gives 1. An SQL error returns 0.
	 */
	public int nextLocalId() {
		int result = 0;
		
		try {
			QueryBuilder<CustomTask, Integer> queryBuilder = customTaskDao.queryBuilder();
			//find local_id < MAX_LOCAL_ID and has largest local_id
			queryBuilder.where().eq("uid", app.user.suid)
					.and().lt("local_id", MAX_LOCAL_ID);
			queryBuilder.orderBy("local_id", false);
			
			CustomTask task = queryBuilder.queryForFirst();
			if (task != null) {
				result = task.local_id + 1;
			} else {
				result = 1;
			}
		} catch (SQLException e) {
			AppLogger.logError(TAG, e.getLocalizedMessage());
		}
		
		return result;
	}
	
}
