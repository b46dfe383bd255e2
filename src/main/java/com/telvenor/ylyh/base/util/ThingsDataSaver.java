/*
 * Writes server-supplied task data into local ORMLite tables, mostly with createOrUpdate, and
 * checks whether a Things row points to a stored target. saveThingsDetail stores four target
 * kinds: treatments with their steps, pianfang, yaoshan and jiankangrenwu. isThingsTargetExist
 * later looks these up by Things.type and type_id. In saveThingsDetail each kind is saved in its
 * own try block, so a failure in one is logged and the rest are still written. saveThingsRepeats
 * replaces the user's repeat rows and then reschedules reminders.
 */
package com.telvenor.ylyh.base.util;

import android.content.Context;
import android.text.TextUtils;

import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.datamodel.CustomTask;
import com.telvenor.ylyh.datamodel.JianKangRenWu;
import com.telvenor.ylyh.datamodel.PianFang;
import com.telvenor.ylyh.datamodel.Things;
import com.telvenor.ylyh.datamodel.ThingsLogBook;
import com.telvenor.ylyh.datamodel.ThingsRepeat;
import com.telvenor.ylyh.datamodel.Treatment;
import com.telvenor.ylyh.datamodel.TreatmentStep;
import com.telvenor.ylyh.datamodel.YaoShan;
import com.telvenor.ylyh.model.ThingsDetailRoot;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.List;

public class ThingsDataSaver {

	private static final String TAG = AppLogger.getTag(ThingsDataSaver.class);

	/**
	 * <pre>
	 * <b>描述：</b>保存事项的本地数据副本
	 * <b>参数：</b>@param yApplication
	 * <b>参数：</b>@param root
	 * <b>返回值：</b>void
	 * </pre>
	 */
	public static void saveThingsDetail(YlyhApplication yApplication, ThingsDetailRoot root) {
		if (root != null) {
			if (null != root && null != root.treatment && root.treatment.size() > 0) {
				try {
					Dao<Treatment, String> xTreatmentDao = yApplication.dbHelper.getTreatmentDao();
					Dao<TreatmentStep, String> xTreatmentStepDao = yApplication.dbHelper.getTreatmentStepDao();
					for (Treatment treatment : root.treatment) {
						xTreatmentDao.createOrUpdate(treatment);
						// Steps with zero duration are skipped. Each saved step gets the parent's
						// treatmentid and a reference to the parent, which is written just before
						// its steps.
						for (TreatmentStep treatmentStep : treatment.step) {
							if (treatmentStep.duration != 0) {
								treatmentStep.treatmentID = treatment.treatmentid;
								treatmentStep.treatment = treatment;
								xTreatmentStepDao.createOrUpdate(treatmentStep);
							}
						}
					}
				} catch (Exception e) {
					AppLogger.logError(TAG, e.getLocalizedMessage());
				}
			}
			if (null != root.pianfang && root.pianfang.size() > 0) {
				try {
					Dao<PianFang, String> xPianfangDao = yApplication.dbHelper.getPianFangDao();
					for (PianFang pf : root.pianfang) {
						xPianfangDao.createOrUpdate(pf);
					}
				} catch (Exception e) {
					AppLogger.logError(TAG, e.getLocalizedMessage());
				}
			}
			if (null != root.yaoshan && root.yaoshan.size() > 0) {
				try {
					Dao<YaoShan, String> xYaoshanDao = yApplication.dbHelper.getYaoShanDao();
					for (YaoShan ys : root.yaoshan) {
						xYaoshanDao.createOrUpdate(ys);
					}
				} catch (Exception e) {
					AppLogger.logError(TAG, e.getLocalizedMessage());
				}
			}
			if (null != root.jiankangrenwu && root.jiankangrenwu.size() > 0) {
				try {
					Dao<JianKangRenWu, String> xJiankangrenwuDao = yApplication.dbHelper.getJianKangRenWuDao();
					for (JianKangRenWu ys : root.jiankangrenwu) {
						xJiankangrenwuDao.createOrUpdate(ys);
					}
				} catch (Exception e) {
					AppLogger.logError(TAG, e.getLocalizedMessage());
				}
			}
		}
	}

	/**
	 * <pre>
	 * <b>描述：</b>判断Things指向的目标是否存在
	 * <b>参数：</b>@param yApplication
	 * <b>参数：</b>@param thing
	 * <b>参数：</b>@return
	 * <b>返回值：</b>boolean
	 * </pre>
	 */
	public static boolean isThingsTargetExist(YlyhApplication yApplication, Things thing) {
		// Maps the type strings "treatment", "yaoshan", "pianfang" and "jiankangrenwu" to their
		// table and queries it by type_id. Any other type, a null thing or an error gives false.
		try {
			String type = thing.type;
			if ("treatment".equals(type)) {
				Treatment treatment = yApplication.dbHelper.getTreatmentDao()
						.queryForId(thing.type_id);
				return null != treatment;
			} else if ("yaoshan".equals(type)) {
				YaoShan yaoshan = yApplication.dbHelper.getYaoShanDao().queryForId(thing.type_id);
				return null != yaoshan;
			} else if ("pianfang".equals(type)) {
				PianFang pianfang = yApplication.dbHelper.getPianFangDao().queryForId(
						thing.type_id);
				return null != pianfang;
			} else if ("jiankangrenwu".equals(type)) {
				JianKangRenWu jiankangrenwu = yApplication.dbHelper.getJianKangRenWuDao().queryForId(thing.type_id);
				return null != jiankangrenwu;
			}
		} catch (Exception e) {
			AppLogger.logError(TAG, e.getLocalizedMessage());
		}
		return false;
	}

	/**
	 * <pre>
	 * <b>描述：</b>保存Things列表
	 * <b>参数：</b>@param yApplication
	 * <b>参数：</b>@param list
	 * <b>返回值：</b>void
	 * </pre>
	 */
	public static void saveThings(YlyhApplication yApplication, List<Things> list) {
		if (null != list && list.size() > 0) {
			try {
				Dao<Things, String> xThingsDao = yApplication.dbHelper.getThingsDao();
				for (Things things : list) {
					// The key joins uid, type and type_id, so the same target for the same user
					// overwrites its row; uid "7", type "yaoshan" and type_id "12" give
					// "7yaoshan12".
					things.id = things.uid + things.type + things.type_id;
					// 对时间做二次处理
					if (!TextUtils.isEmpty(things.hour) && !TextUtils.isEmpty(things.minute)) {
						// The time is joined without padding, so hour "8" and minute "05" give
						// "8:05".
						things.doTime = things.hour + ":" + things.minute;
					} else {
						// 置为默认时间
						things.doTime = "20:30";
						// When hour or minute is missing, 20:30 is used and the row is flagged as
						// a local change.
						things.hour = "20";
						things.minute = "30";
						things.has_local_change = 1;
					}
					xThingsDao.createOrUpdate(things);
				}
			} catch (Exception e) {
				AppLogger.logError(TAG, e.getLocalizedMessage());
			}
		}
	}

	/**
	 * <pre>
	 * <b>描述：</b>保存事项重复配置
	 * <b>参数：</b>@param context
	 * <b>参数：</b>@param yApplication
	 * <b>参数：</b>@param list
	 * <b>返回值：</b>void
	 * </pre>
	 */
	public static void saveThingsRepeats(Context context, YlyhApplication yApplication,
			List<ThingsRepeat> list) {
		if (null != list && list.size() > 0) {
			try {
				// Every repeat row of this user is deleted first, so rows missing from the new
				// list are gone. This runs only for a non-empty list, so an empty list keeps the
				// old rows. If an insert fails after the delete, the rest are not written and
				// reminders are not rescheduled.
				DeleteBuilder<ThingsRepeat, Integer> xDeleteBuilder = yApplication.dbHelper
						.getThingsRepeatDao().deleteBuilder();
				xDeleteBuilder.where().eq("uid", yApplication.user.suid);
				xDeleteBuilder.delete();
				Dao<ThingsRepeat, Integer> thingsRepeatDao = yApplication.dbHelper.getThingsRepeatDao();
				for (ThingsRepeat thingsRepeat : list) {
					thingsRepeatDao.createOrUpdate(thingsRepeat);
				}
				// Rescheduling runs only after every repeat row has been written.
				AlarmScheduler.scheduleAllReminders(context, yApplication);
			} catch (Exception e) {
				AppLogger.logError(TAG, e.getLocalizedMessage());
			}
		}
	}

	/**
	 * <pre>
	 * <b>描述：</b>保存事项日志本的数据
	 * <b>参数：</b>@param yApplication
	 * <b>参数：</b>@param list
	 * <b>返回值：</b>void
	 * </pre>
	 */
	public static void saveThingsLogBooks(YlyhApplication yApplication, List<ThingsLogBook> list) {
		if (null != list && list.size() > 0) {
			try {
				Dao<ThingsLogBook, String> thingsLogBookDao = yApplication.dbHelper.getThingsLogBookDao();
				for (ThingsLogBook thingsLogBook : list) {
					// Uses create, not createOrUpdate; an exception from any insert ends the loop
					// and the remaining entries are skipped.
					thingsLogBookDao.create(thingsLogBook);
				}
			} catch (Exception e) {
				AppLogger.logError(TAG, e.getLocalizedMessage());
			}
		}
	}

	/**
	 * 保存自定义事项
	 * 
	 * @param yApplication
	 * @param list
	 */
	public static void saveCustomTasks(YlyhApplication yApplication, List<CustomTask> list) {
		try {
			if (null != list && list.size() > 0) {
				Dao<CustomTask, Integer> xDao = yApplication.dbHelper.getCustomTaskDao();
				for (CustomTask customTask : list) {
					// local_id is overwritten with the server id before each write.
					customTask.local_id = customTask.id;
					xDao.createOrUpdate(customTask);
				}
			}
		} catch (Exception e) {
			AppLogger.logError(TAG, e.getLocalizedMessage());
		}
	}

}
