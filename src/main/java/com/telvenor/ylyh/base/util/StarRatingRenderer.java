/*
 * Shows a rating by cropping a row-of-stars bitmap from its left edge to a width matching
 * ratingNum. bigOrSmaller picks the star size and gap in dp and the matching drawable. Only 1, 2
 * and 3 are handled; any other value leaves redBitmap null.
 */
package com.telvenor.ylyh.base.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.telvenor.ylyh.base.R;

/**
 * 共几个星:ceil(number)
 * 最后一个星显示的宽度: fmod(number,1)* 一个星宽度
 *
 */
public class StarRatingRenderer {
    public static void setStarRating (Context content ,  ImageView view , float ratingNum , int bigOrSmaller){
        int perBitmapWidth = 0;
        int interval = 0;
        if (bigOrSmaller ==1 ) {
            perBitmapWidth = DensityUtil.dpToPx(content, 16.3f);
            interval = DensityUtil.dpToPx(content , 2.5f);
        } else if (bigOrSmaller == 2){
            perBitmapWidth = DensityUtil.dpToPx(content, 11.3f);
            interval = DensityUtil.dpToPx(content , 1.3f);
        } else if (bigOrSmaller == 3){
            perBitmapWidth = DensityUtil.dpToPx(content, 14.6f);
            interval = DensityUtil.dpToPx(content , 3.3f);
        }


        // Counts full stars plus a fraction, plus one gap between each pair of started stars.
        // Example with stars 49px wide and gaps 8px: rating 3.5 gives (int)171.5 = 171, plus
        // 8*(4-1) = 24, for 195 pixels.
        int bitmapWidth = (int)(perBitmapWidth*ratingNum)+ interval * ( (int) Math.ceil(ratingNum) -1 );
        Bitmap redBitmap = null;
        Resources res = content.getResources();
        if (bigOrSmaller ==1) {
            redBitmap = BitmapFactory.decodeResource(res, R.drawable.common_star_full_18dp);
        } else if( bigOrSmaller == 2){
            redBitmap = BitmapFactory.decodeResource(res, R.drawable.common_star_full_11dp);
        } else if( bigOrSmaller == 3){
            redBitmap = BitmapFactory.decodeResource(res, R.drawable.common_star_full_14dp);
        }

        // At 5 or more the whole drawable is shown uncropped. At 0 a 1-pixel slice is used,
        // because createBitmap needs a positive width.
        if (ratingNum >= 5){
            Bitmap newBitmap = Bitmap.createBitmap(redBitmap,0 , 0 , redBitmap.getWidth() ,redBitmap.getHeight());
            view.setImageBitmap(newBitmap);
        } else if( ratingNum == 0){
            Bitmap newBitmap = Bitmap.createBitmap(redBitmap,0 , 0 , 1,redBitmap.getHeight());
            view.setImageBitmap(newBitmap);
        }else {
            Bitmap newBitmap = Bitmap.createBitmap(redBitmap,0 , 0 , bitmapWidth,redBitmap.getHeight());
            view.setImageBitmap(newBitmap);
        }
    }
}
