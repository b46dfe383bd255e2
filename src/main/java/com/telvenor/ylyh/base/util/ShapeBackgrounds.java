/*
 * Builds background drawables from color strings parsed with Color.parseColor, which throws
 * IllegalArgumentException on an unparseable string. The state-list builders pair a normal and a
 * pressed OutlinedShapeDrawable over one shared shape, while the last three return a single
 * drawable with no states. Corner radii follow RoundRectShape's eight-value layout: an x and y
 * radius for each corner, in the order top-left, top-right, bottom-right, bottom-left.
 */
package com.telvenor.ylyh.base.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;

import com.telvenor.ylyh.base.view.OutlinedShapeDrawable;

public class ShapeBackgrounds {
    /**
     * Radius 13 is converted from dp to pixels, unlike the other builders, which pass radii as raw
     * pixels.
     */
    public static StateListDrawable createCheckableBackground (Context content ,String nolmal,String press){

        int radius = DensityUtil.dpToPx(content ,13);
        float radii[] = {radius,radius,radius,radius,radius,radius,radius,radius};
        RoundRectShape roundRectShape = new RoundRectShape(radii, null, null);

        // Both drawables reuse roundRectShape; only the color parsed from the string differs.
        OutlinedShapeDrawable shapeDrawable = new OutlinedShapeDrawable(roundRectShape , Color.parseColor(nolmal) , Color.WHITE , 0);
        // Select

        OutlinedShapeDrawable shapeDrawable2 = new OutlinedShapeDrawable(roundRectShape , Color.parseColor(press) , Color.WHITE , 0);


        StateListDrawable stateListDrawable = new StateListDrawable();
        // Order matters: StateListDrawable uses the first entry whose states match. The empty set
        // matches anything, so it must come last as the fallback. This builder reacts to pressed
        // only, not checked.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed},  shapeDrawable2);
        stateListDrawable.addState(new int[]{}, shapeDrawable);

        return stateListDrawable;

    }

    public static StateListDrawable createTopRoundBackground(String normal , String press){
        float x1 =15, x2=15;
        float y1 =0 , y2 =0;
        // Gives top-left and top-right a radius of 15 pixels on both axes and leaves the bottom
        // corners square.
        float radii[] = {x1,x2,x1,x2,y1,y2,y1,y2};
        RoundRectShape roundRectShape = new RoundRectShape(radii, null, null);

        OutlinedShapeDrawable shapeDrawable = new OutlinedShapeDrawable(roundRectShape , Color.parseColor(normal) , Color.WHITE , 0);
        // Select

        OutlinedShapeDrawable shapeDrawable2 = new OutlinedShapeDrawable(roundRectShape , Color.parseColor(press) , Color.WHITE , 0);


        StateListDrawable stateListDrawable = new StateListDrawable();
        // Checked and pressed share the press drawable, so a view that is both matches the first
        // entry and looks the same.
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, shapeDrawable2);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed},  shapeDrawable2);
        stateListDrawable.addState(new int[]{}, shapeDrawable);

        return stateListDrawable;
    }

    public static StateListDrawable createBottomRoundBackground(String normal , String press){
        float x1 =0, x2=0;
        float y1 =15 , y2 =15;
        // Mirror of the top version: the top corners are square, and bottom-right and bottom-left
        // are rounded by 15 pixels.
        float radii[] = {x1,x2,x1,x2,y1,y2,y1,y2};
        RoundRectShape roundRectShape = new RoundRectShape(radii, null, null);

        OutlinedShapeDrawable shapeDrawable = new OutlinedShapeDrawable(roundRectShape , Color.parseColor(normal) , Color.WHITE , 0);
        // Select

        OutlinedShapeDrawable shapeDrawable2 = new OutlinedShapeDrawable(roundRectShape , Color.parseColor(press) , Color.WHITE , 0);


        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, shapeDrawable2);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed},  shapeDrawable2);
        stateListDrawable.addState(new int[]{}, shapeDrawable);

        return stateListDrawable;
    }

    /**
     * Square-cornered variant with the same checked, pressed, normal state order.
     */
    public static StateListDrawable createRectBackground(String normal , String press){

        RectShape rectShape = new RectShape();

        OutlinedShapeDrawable shapeDrawable = new OutlinedShapeDrawable(rectShape , Color.parseColor(normal) , Color.WHITE , 0);
        // Select

        OutlinedShapeDrawable shapeDrawable2 = new OutlinedShapeDrawable(rectShape , Color.parseColor(press) , Color.WHITE , 0);


        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, shapeDrawable2);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed},  shapeDrawable2);
        stateListDrawable.addState(new int[]{}, shapeDrawable);

        return stateListDrawable;
    }

    /**
     * 返回上方圆角的Drawable
     */
    public static Drawable createTopCornerDrawable(String normal, int radius) {
        // radius is used as pixels and rounds only the top two corners. The shape drawable gets 0
        // where the state-list builders pass Color.WHITE.
        float x1 = radius, x2 = radius, x3 = radius, x4 = radius;
        float y1 = 0, y2 = 0, y3 = 0, y4 = 0;
        float radii[] = { x1, x2, x3, x4, y1, y2, y3, y4 };
        RoundRectShape roundRectShape = new RoundRectShape(radii, null, null);
        OutlinedShapeDrawable shapeDrawable = new OutlinedShapeDrawable(roundRectShape, Color.parseColor(normal), 0, 0);
        return shapeDrawable;
    }

    /**
     * Rounds only the bottom two corners, by radius pixels.
     */
    public static Drawable createBottomCornerDrawable(String normal, int radius) {
        float x1 = 0, x2 = 0, x3 = 0, x4 = 0;
        float y1 = radius, y2 = radius, y3 = radius, y4 = radius;
        float radii[] = { x1, x2, x3, x4, y1, y2, y3, y4 };
        RoundRectShape roundRectShape = new RoundRectShape(radii, null, null);
        OutlinedShapeDrawable shapeDrawable = new OutlinedShapeDrawable(roundRectShape, Color.parseColor(normal), 0, 0);
        return shapeDrawable;
    }

    /**
     * Rounds all four corners by the same radius in pixels.
     */
    public static Drawable createRoundDrawable(String normal, int radius) {
        float x1 = radius, x2 = radius, x3 = radius, x4 = radius;
        float y1 = radius, y2 = radius, y3 = radius, y4 = radius;
        float radii[] = { x1, x2, x3, x4, y1, y2, y3, y4 };
        RoundRectShape roundRectShape = new RoundRectShape(radii, null, null);
        OutlinedShapeDrawable shapeDrawable = new OutlinedShapeDrawable(roundRectShape, Color.parseColor(normal), 0, 0);
        return shapeDrawable;
    }
}
