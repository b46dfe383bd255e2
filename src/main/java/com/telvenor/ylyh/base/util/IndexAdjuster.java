package com.telvenor.ylyh.base.util;

/**
 * Maps indices 4..7 to 27..30 and shifts indices from 8 upward down by 4; other indices stay.
 */
public class IndexAdjuster {
    public static int adjustIndex (int index){
        int adjustIndex = 0;
        if( 3<index && index<8){
            adjustIndex = index + 23;
        } else {
            if(index>=8)
                adjustIndex = index - 4;
            else
                adjustIndex = index;
        }
        return adjustIndex ;
    }
}
