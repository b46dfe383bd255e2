/*
 * Reads explanation texts from the MCNews table for the current user's ymType. All three lookups
 * query rows whose MCType equals app.user.ymType and use only the first match. getExplain and
 * getExplainList read mcexplain, the second one split into parts, and getYmExplain reads
 * ymExplain.
 */
package com.telvenor.ylyh.base.data;

import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.datamodel.MCNews;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class McNewsCache {
    private static final String TAG = Logger2.getTag(McNewsCache.class);
    static McNewsCache instance;
    YlyhApplication app = YlyhApplication.getInstance();
    Dao<MCNews, String> mcNewsDao;

    private McNewsCache() {

        try {
            mcNewsDao = app.dbHelper.getMCNewsDao();
        } catch (SQLException e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
    }

    public static synchronized McNewsCache getInstance() {
        if (instance == null) {
            instance = new McNewsCache();
        }
        return instance;
    }


    public String getExplain(String type) {
        String explain = null;
        try {
            // The filter value comes from app.user.ymType, and the result is null when no row
            // matches or the query fails.
            List<MCNews> result = mcNewsDao.queryForEq("MCType", app.user.ymType);
            if (result != null && result.size() > 0) {
                explain = result.get(0).mcexplain;
            }
        } catch (SQLException exception) {
            Logger2.logError(TAG, exception.getLocalizedMessage());
        }

        return explain;
    }

    /**
     * 返回说明的拆分list
     */
    public List<String> getExplainList(String type) {
        String explain = null;
        // Starts empty, so callers get an empty list rather than null when no row matches or the
        // query fails.
        List<String> list = new ArrayList<>();
        try {
            List<MCNews> result = mcNewsDao.queryForEq("MCType", app.user.ymType);
            if (result != null && result.size() > 0) {
                explain = result.get(0).mcexplain;
                // The two-character sequence works as a part separator: "a亖兲b" becomes ["a", "b"],
                // and split drops trailing empty parts.
                if (explain.contains("亖兲")) {
                    String[] data = explain.split("亖兲");
                    if (data != null && data.length > 0) {
                        list = CommonUtils.toList(data);
                    }
                } else {
                    // Text without the separator comes back as a one-element list.
                    list.add(explain);
                }
            }
        } catch (SQLException exception) {
            Logger2.logError(TAG, exception.getLocalizedMessage());
        }

        return list;
    }

    public String getYmExplain(String type) {
        String ymexplain = null;
        try {
            List<MCNews> result = mcNewsDao.queryForEq("MCType", app.user.ymType);
            if (result != null && result.size() > 0) {
                // Same lookup as getExplain, but it reads the ymExplain column of the first match.
                ymexplain = result.get(0).ymExplain;
            }
        } catch (SQLException exception) {
            Logger2.logError(TAG, exception.getLocalizedMessage());
        }

        return ymexplain;
    }
}
