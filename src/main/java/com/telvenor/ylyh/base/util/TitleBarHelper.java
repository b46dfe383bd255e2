package com.telvenor.ylyh.base.util;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;

/**
 * 功能说明： 简化修改标题的操作
 * <p/>
 */
public class TitleBarHelper {
    Activity activity;
    public static TitleBarHelper instance;

    /**
     * The activity passed on the latest call is kept; setTitle writes to its header title.
     */
    public static TitleBarHelper getInstance(Activity activity) {
        if (null == instance) {
            instance = new TitleBarHelper(activity);
        }
        instance.activity = activity;
        return instance;
    }

    private TitleBarHelper(Activity activity) {
        this.activity = activity;
    }

    public void setTitle(Context context, String title) {
        TextView ui_title = (TextView) activity.findViewById(R.id.header_title);
        ui_title.setText(title);
    }
}
