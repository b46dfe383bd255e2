package com.telvenor.ylyh.base.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A popup that shows the explanation text (content) next to the view it explains. The content
 * layout's root is the TextView of the text. Subclasses measure the content and choose its place.
 */
public abstract class ExplainView {
    private final Context context;
    private final PopupWindow popupWindow;
    private View contentView;
    private int yPos;
    public String content;

    public ExplainView(Context context) {
        this.context = context;
        popupWindow = new PopupWindow(context);
        popupWindow.setWidth(getScreenWidth());
        popupWindow.setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }

    public void setContentView(int layoutId) {
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        popupWindow.setContentView(contentView);
    }

    /**
     * Puts the popup at the y position chosen by onMeasureAndLayout.
     */
    protected void setWidgetSpecs(int yPos, boolean onTop) {
        this.yPos = yPos;
    }

    protected abstract void onMeasureAndLayout(Rect anchorRect, View contentView);

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public void show(View anchor) {
        ((TextView) contentView).setText(content);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(),
                location[1] + anchor.getHeight());
        onMeasureAndLayout(anchorRect, contentView);
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, yPos);
    }
}
