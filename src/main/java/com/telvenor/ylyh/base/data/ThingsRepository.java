/*
 * Builds the short recommendation sentence for a Things item and checks whether its detail row
 * exists. Both methods dispatch on things.type to one of four DAOs (jiankangrenwu, pianfang,
 * treatment, yaoshan) and look the row up by type_id. The sentence then appends the first name
 * TagSelector returns for the row's matters or tagID array, depending on application.isPregnant.
 * All DAOs are held by one lazily created singleton.
 */
package com.telvenor.ylyh.base.data;

import android.content.Context;
import android.text.TextUtils;

import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.util.TagSelector;
import com.telvenor.ylyh.datamodel.JianKangRenWu;
import com.telvenor.ylyh.datamodel.PianFang;
import com.telvenor.ylyh.datamodel.Things;
import com.telvenor.ylyh.datamodel.Treatment;
import com.telvenor.ylyh.datamodel.YaoShan;
import com.j256.ormlite.dao.Dao;

import java.util.List;

public class ThingsRepository {
    private static final String TAG = Logger2.getTag(ThingsRepository.class);
    static ThingsRepository instance;
    YlyhApplication application = YlyhApplication.getInstance();

    Dao<PianFang, String> pianFangDao;
    Dao<JianKangRenWu, String> jianKangRenWuDao;
    Dao<Treatment, String> treatmentDao;
    Dao<YaoShan, String> yaoShanDao;

    /**
     * The DAOs are fetched in this order. If one lookup throws, those after it stay null, and
     * later lookups through them throw inside the callers' try blocks and are logged.
     */
    private ThingsRepository() {
        try {
            pianFangDao = application.dbHelper.getPianFangDao();
            treatmentDao = application.dbHelper.getTreatmentDao();
            yaoShanDao = application.dbHelper.getYaoShanDao();
            jianKangRenWuDao = application.dbHelper.getJianKangRenWuDao();
        } catch (Exception e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
    }

    public static synchronized ThingsRepository getInstance() {
        if (instance == null) {
            instance = new ThingsRepository();
        }

        return instance;
    }


    public String buildDescription(Things things, Context context) {
        StringBuilder detail = new StringBuilder();

        // One fixed type_id always gets this fixed sentence, ahead of the app-name check.
        if ("5233d8fbc1e849147f000001".equals(things.type_id)) {
            detail.append("测排卵，测基础体温，更了解你的生理周期。");
        } else {
            // Apps matched by CommonUtils.isPeanutAppName get a fixed sentence with no database
            // lookup.
            if (CommonUtils.isPeanutAppName(context)) {
                detail.append("为宝宝，每天努力一点点。");
            } else {
                // The prefix is appended before any lookup, so if a lookup or name resolution
                // throws, the result ends at this prefix. Example: title "X" yields "做一个X吧,"; for
                // a pregnant user whose first matched name is "Y" it becomes "做一个X吧,这帮助你Y。".
                detail.append("做一个");
                detail.append(things.title);
                detail.append("吧,");

                int[] helps = null;
                int[] pregnantMatters = null;

                try {
                    // 查询造成影响的内容
                    if (TextUtils.equals(things.type, "jiankangrenwu")) {
                        JianKangRenWu jiankang = jianKangRenWuDao.queryForId(things.type_id);
                        if (jiankang != null) {
                            helps = jiankang.matters;
                        }
                    } else if (TextUtils.equals(things.type, "pianfang")) {
                        PianFang pianfang = pianFangDao.queryForId(things.type_id);
                        if (pianfang != null) {
                            helps = pianfang.matters;
                            pregnantMatters = pianfang.tagID;
                        }
                    } else if (TextUtils.equals(things.type, "treatment")) {
                        Treatment t = treatmentDao.queryForId(things.type_id);
                        if (t != null) {
                            helps = t.matters;
                            pregnantMatters = t.tagID;
                        }
                    } else if (TextUtils.equals(things.type, "yaoshan")) {
                        YaoShan yaoshan = yaoShanDao.queryForId(things.type_id);
                        if (yaoshan != null) {
                            helps = yaoshan.matters;
                            pregnantMatters = yaoshan.tagID;
                        }
                    }

                    // Pregnant users get a sentence from matters, everyone else from tagID. Only
                    // the first returned name is used, and no sentence is added when the list is
                    // null or empty.
                    if (application.isPregnant) {
                        List<String> descs = TagSelector.getInstance().getNamesByIds(helps);

                        if (descs != null && descs.size() > 0) {
                            String help = descs.get(0);
                            detail.append("这帮助你");
                            detail.append(help);
                            detail.append("。");
                        }
                    } else {
                        List<String> descs = TagSelector.getInstance().getNamesByIds(pregnantMatters);
                        if (descs != null && descs.size() > 0) {
                            String help = descs.get(0);
                            detail.append("这对改善你的");
                            detail.append(help);
                            detail.append("有帮助。");
                        }
                    }
                } catch (Exception e) {
                    Logger2.logError(TAG, e.getLocalizedMessage());
                }
            }
        }

        return detail.toString();
    }

    /**
     * 是否存在对应的详情
     */
    public boolean hasThingsDetail(Things t) {
        // Returns true only when the type is one of the four known ones and a row with that
        // type_id exists; an unknown type, a missing row or a failed lookup give false.
        if(TextUtils.equals(t.type, "jiankangrenwu")) {
            JianKangRenWu jiankang = null;
            try {
                jiankang = jianKangRenWuDao.queryForId(t.type_id);
            } catch (Exception e) {
                Logger2.logError(TAG, e.getLocalizedMessage());
            }
            return (jiankang != null);
        } else if(TextUtils.equals(t.type, "pianfang")) {
            PianFang pianfang = null;
            try {
                pianfang = pianFangDao.queryForId(t.type_id);
            } catch (Exception e) {
                Logger2.logError(TAG, e.getLocalizedMessage());
            }
            return (pianfang != null);
        } else if(TextUtils.equals(t.type, "treatment")) {
            Treatment treatment = null;
            try {
                treatment = treatmentDao.queryForId(t.type_id);
            } catch (Exception e) {
                Logger2.logError(TAG, e.getLocalizedMessage());
            }
            return (treatment != null);
        } else if(TextUtils.equals(t.type, "yaoshan")) {
            YaoShan yaoshan = null;
            try {
                yaoshan = yaoShanDao.queryForId(t.type_id);
            } catch (Exception e) {
                Logger2.logError(TAG, e.getLocalizedMessage());
            }
            return (yaoshan != null);
        }
        return false;
    }
}
