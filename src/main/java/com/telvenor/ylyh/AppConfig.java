package com.telvenor.ylyh;

import java.util.HashMap;
import java.util.Map;

/**
 * Images of the four cycle phases (keyed by the phase names of MensesPeriod) and the scroll
 * distance over which the goods page's title bar fades in.
 */
public class AppConfig {
    public static final int TITLE_SCROLL_HEIGHT = 400;
    public static final Map<String, Integer> PERIOD_ICONS = new HashMap<String, Integer>();
    public static final Map<String, Integer> PERIOD_PREGNANT_IMAGES = new HashMap<String, Integer>();
    public static final Map<String, Integer> moodImages = new HashMap<String, Integer>();

    static {
        PERIOD_ICONS.put("行经期", R.mipmap.icon_period_menses);
        PERIOD_ICONS.put("经后期", R.mipmap.icon_period_after);
        PERIOD_ICONS.put("排卵期", R.mipmap.icon_period_ovulation);
        PERIOD_ICONS.put("经前期", R.mipmap.icon_period_before);
        PERIOD_PREGNANT_IMAGES.put("行经期", R.mipmap.img_pregnant_low);
        PERIOD_PREGNANT_IMAGES.put("经后期", R.mipmap.img_pregnant_middle);
        PERIOD_PREGNANT_IMAGES.put("排卵期", R.mipmap.img_pregnant_high);
        PERIOD_PREGNANT_IMAGES.put("经前期", R.mipmap.img_pregnant_middle);
        moodImages.put("行经期", R.mipmap.calendar_mood4);
        moodImages.put("经后期", R.mipmap.calendar_mood1);
        moodImages.put("排卵期", R.mipmap.calendar_mood2);
        moodImages.put("经前期", R.mipmap.calendar_mood3);
    }
}
