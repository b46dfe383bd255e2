/*
 * Loads the current user's rows through the database helper: the MyTreatment matching a Things'
 * type_id, and a Things by its composite string id. Both log any exception and return null, so
 * null means either no row or a failure.
 */
package com.telvenor.ylyh.base.util;

import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.datamodel.MyTreatment;
import com.telvenor.ylyh.datamodel.Things;
import com.j256.ormlite.stmt.QueryBuilder;

public class TreatmentRepository {

    private static final String TAG = AppLogger.getTag(TreatmentRepository.class);

    /**
     * 读取当前用户与things对应的记录，失败时返回null。
     * @param application
     * @param things
     * @return
     */
    public static MyTreatment queryMyTreatment(YlyhApplication application, Things things) {
        MyTreatment myTreatment=null;
        try {
            QueryBuilder<MyTreatment, Integer> myTreatmentQuery = application.dbHelper.getMyTreatmentDao().queryBuilder();
            // Matches uid against the current suid and methodID against things.type_id; when
            // several rows match, queryForFirst returns the first.
            myTreatmentQuery.where().eq("uid", application.user.suid).and().eq("methodID", things.type_id);
            myTreatment = myTreatmentQuery.queryForFirst();

        } catch (Exception e) {
            AppLogger.logError(TAG,e.getLocalizedMessage());
        }
        return myTreatment;
    }


    /**
     * 按id和类型读取当前用户的Things，失败时返回null。
     * @param id
     * @param type
     * @return
     */
    public static Things loadThings(String id, String type) {
        YlyhApplication application = YlyhApplication.getInstance();
        Things things = null;
        try {
            // The key is the suid, type and id joined as text, e.g. suid 42, type "treatment" and
            // id 9 give "42treatment9".
            things = application.dbHelper.getThingsDao().queryForId(application.user.suid+type+id);
        } catch (Exception e) {
            AppLogger.logError(TAG,e.getLocalizedMessage());
        }

        return things;

    }

}
