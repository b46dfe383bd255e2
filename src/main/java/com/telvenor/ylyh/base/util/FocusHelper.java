/*
 * Supplies the short focus tip for the current season and cycle phase, and loads the tip table
 * from a bundled JSON asset. getFocusText returns the text cached in app.settings while the season
 * and phase it was saved for still match. Otherwise it reads two Focus rows for that season and
 * phase, bumps their orderid and caches the combined text together with the season and phase.
 * importFocusData fills the Focus table that getFocusText queries.
 */
package com.telvenor.ylyh.base.util;

import android.content.Context;
import android.text.TextUtils;

import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.datamodel.Focus;
import com.telvenor.ylyh.model.YMFocusRoot;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FocusHelper {
    private static final String TAG = AppLogger.getTag(FocusHelper.class);

    public static String getFocusText(YlyhApplication app, int phase) {
        String focusText;
        // Calendar.MONTH is zero-based, hence the +1 before the month is mapped to a season.
        int currentSeason = PregnancyCalculator.getSeason(Calendar.getInstance().get(Calendar.MONTH) + 1);
        int savedSeason = app.settings.getSavedSeason() != 0 ? app.settings.getSavedSeason() : 0;
        int savedPhase = app.settings.getSavedFourPhase() != 4 ? app.settings.getSavedFourPhase() : 4;
        focusText = app.settings.getCachedFocus();
        boolean isCacheEmpty = TextUtils.isEmpty(focusText);
        if (!isCacheEmpty) {
            // The cache counts as a hit only when its text is non-empty and both season and phase
            // match. An empty cached string always falls through to the database.
            if (savedSeason == currentSeason && savedPhase == phase) {
                return focusText;
            }
        }

        //from database
        try {
            Dao<Focus, Integer> focusDao = app.dbHelper.getFocusDao();
            QueryBuilder<Focus, Integer> queryBuilder = focusDao.queryBuilder();
            queryBuilder.where().eq("season", currentSeason).and().eq("fourphase", phase);
            queryBuilder.orderBy("orderid", true);
            // take the two least used entries; their orderid is bumped below so entries rotate
            queryBuilder.limit(2L);
            List<Focus> list = queryBuilder.query();
            // Returns without touching settings, so the next call queries the database again.
            if (list == null || list.size() == 0) {
                return "";
            }
            ArrayList<String> result = new ArrayList<>();
            for (Focus focus : list) {
                String text = focus.content;
                // Rows with empty content are skipped from the text, but their orderid is still
                // bumped.
                if (!TextUtils.isEmpty(text)) {
                    result.add(text);
                }
                focus.orderid++;
                focusDao.update(focus);
            }
            if (result != null && result.size() > 0) {
                focusText = CommonUtils.joinStrings(result, " ");
            } else {
                focusText = "";
            }
        } catch (SQLException e) {
            // A database error caches an empty string, which the isCacheEmpty check treats as a
            // miss on the next call.
            focusText = "";
            AppLogger.logError(TAG, e.getLocalizedMessage());
        }

        app.settings.setSavedSeason(currentSeason);
        app.settings.setSavedFourPhase(phase);
        app.settings.setCachedFocus(focusText);
        return focusText;
    }

    /**
     * Skips the import when parsing yields null or an empty list. createOrUpdate saves each entry
     * as either new or updated, so rerunning the import does not fail on existing rows.
     */
    public static void importFocusData(Context context, YlyhApplication app) {
        String jsonFile = "YMFocus.json";
        String result = AssetReader.readAssetText(context, jsonFile);
        YMFocusRoot savedFocus = JsonHelper.getInstance().fromJson(result, YMFocusRoot.class);
        if (savedFocus != null && savedFocus.ymFocus.size() > 0) {
            try {
                Dao<Focus, Integer> focusDao = app.dbHelper.getFocusDao();
                for (Focus focus : savedFocus.ymFocus) {
                    focusDao.createOrUpdate(focus);
                }
            } catch (SQLException e) {
                AppLogger.logError(TAG, e.getLocalizedMessage());
            }
        }
    }
}
