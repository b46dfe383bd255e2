/*
 * Picks a mood title and tip text for the current cycle phase from two parallel arrays. phase maps
 * a Menses to an index, and both getters return empty text when there is no index. getInstance
 * keeps one lazily created instance and does not use its context.
 */
package com.telvenor.ylyh.helper;

import android.content.Context;

import com.telvenor.ylyh.entity.menses.Menses;

/**
 * The home page's mood tip for the phase of the cycle the day is in.
 */
public class MoodHelper {
    private static final String[] TITLES = {"经期情绪", "经后情绪", "排卵期情绪", "经前情绪"};
    private static final String[] CONTENTS = {
            "经期身体不适容易让人烦躁，多休息、注意保暖，给自己一点放松的时间。",
            "雌激素回升，精力和心情都会慢慢变好，适合安排重要的事情。",
            "这几天状态最好，自信心强，适合社交和运动。",
            "经前容易情绪波动、焦虑，少吃甜食和咖啡，多和朋友聊聊天。"};
    private static MoodHelper instance;

    private MoodHelper() {
    }

    public static synchronized MoodHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MoodHelper();
        }
        return instance;
    }

    public String getTitle(Menses menses) {
        int phase = phase(menses);
        // phase indexes TITLES and CONTENTS directly, so getCurrentPeriod must lie between 0 and
        // 3.
        return phase < 0 ? "" : TITLES[phase];
    }

    public String getContent(Menses menses) {
        int phase = phase(menses);
        return phase < 0 ? "" : CONTENTS[phase];
    }

    private int phase(Menses menses) {
        // -1 marks a missing cycle or a missing period.
        return menses == null || menses.getMensesPeriod() == null ? -1 : menses.getMensesPeriod().getCurrentPeriod();
    }
}
