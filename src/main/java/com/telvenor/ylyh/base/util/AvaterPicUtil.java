/*
 * Places an avatar view on an arc inside a rectangle by setting its RelativeLayout margins.
 * applyMargins turns fixed dp sizes into pixels, computeMargin picks a point for the chosen corner
 * from the angle RandomUtil gives for that position, and the resulting top and left are written
 * back into the caller's params.
 */
package com.telvenor.ylyh.base.util;

import android.content.Context;
import android.widget.RelativeLayout;

public class AvaterPicUtil {
    private static final String tag = AppLogger.getTag(AvaterPicUtil.class);

    //四个角中显示头像的位置

    public static void applyMargins(Context ctx, RelativeLayout.LayoutParams params, AVATERPOSITION position, int rectangleWidth, int rectangleHeight, int desHeight) {
        // The arc radius is half of 150dp in pixels, and the 120dp photo height pushes every arc
        // point down by that amount.
        int radius = DensityUtil.dpToPx(ctx, 150.0F) / 2;

        int photoHeight = DensityUtil.dpToPx(ctx, 120.0F);

        // The offset grows by 14dp per unit of desHeight plus 52dp, so desHeight 2 gives
        // dpToPx(80). Only the two left-side positions subtract it.
        int rectangleWidthOffset = DensityUtil.dpToPx(ctx, desHeight * 14 + 42 + 10);

        int rectangleHeightOffset = DensityUtil.dpToPx(ctx, 14);


        Margin margin = computeMargin(radius, position, rectangleWidthOffset, rectangleWidth, photoHeight);


        // The double margins are truncated to int, and the right and bottom margins are always
        // zero.
        params.setMargins((int) margin.left, (int) margin.top, 0, 0);
    }

    private static Margin computeMargin(int radius, AVATERPOSITION position, int rectangleWidthOffset, int rectangleWidth, int photoHeight) {
        float value = RandomUtil.getRandomAvatarValue(position);
        Margin margin = new Margin();

        switch (position) {
            case LEFTTOP:
                // The angle is read as degrees and converted with 3.14 in place of pi. At angle 0,
                // top = photoHeight and left = rectangleWidth/2 - rectangleWidthOffset + 10, where
                // rectangleWidth/2 is integer division.
                double x =  radius * Math.sin(value * 3.14 / 180);
                double y = radius + photoHeight - radius * Math.cos(value * 3.14 / 180);
                margin.top = y;
                margin.left = rectangleWidth/2 - x - rectangleWidthOffset + 10;
            break;
            case LEFTDOWN:
                double x1 = radius*Math.sin(value/180.0*3.14);
                double y1 = radius*Math.cos(value/180.0*3.14);
                margin.top = x1 + (radius + photoHeight);
                margin.left = rectangleWidth/2 - y1-rectangleWidthOffset+20;
                break;
            case RIGHTTOP:
                double x2 = radius*Math.sin(value/180.0*3.14);
                double y2 = radius + photoHeight - radius*Math.cos(value/180.0*3.14);
                margin.top = y2;
                margin.left = rectangleWidth/2 + x2;
                break;
            case RIGHTDOWN:
                double x3 = radius*Math.sin(value/180.0*3.14);
                double y3 = radius*Math.cos(value/180.0*3.14);
                margin.top = x3 + (radius+photoHeight);
                margin.left = y3 + rectangleWidth/2-10;
                break;
        }
        // Only left needs the clamp. Top is at least photoHeight in every case because radius*cos
        // and radius*sin never exceed radius, while the left-side cases subtract the offset.
        if(margin.left < 0) margin.left = 0;
        return margin;
    }

    public enum AVATERPOSITION{LEFTTOP, LEFTDOWN, RIGHTTOP, RIGHTDOWN}
    private static class Margin {
        double top;
        double left;
    }

}
