package com.telvenor.ylyh.calendar;

import android.graphics.Bitmap;

import java.util.List;

/**
 * What the calendar draws for one day: its cell type (see CellData.getType) and its record icons.
 */
public class CellRecord {
    private int type;
    private List<Bitmap> bitmaps;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<Bitmap> getBitmaps() {
        return bitmaps;
    }

    public void setBitmaps(List<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
    }
}
