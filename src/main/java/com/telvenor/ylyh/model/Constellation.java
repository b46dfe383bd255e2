/*
 * Value holder for a constellation name, a time string and a mostLikely flag, which are filled in
 * one constructor call.
 */
package com.telvenor.ylyh.model;

public class Constellation {
    public String constellation;
    public String time;
    public boolean mostLikely;

    /**
     * Stores the three arguments unchecked. The fields stay public and can be changed later.
     */
    public Constellation(String constellation, String time, boolean mostLikely) {
        this.constellation = constellation;
        this.time = time;
        this.mostLikely = mostLikely;
    }
}
