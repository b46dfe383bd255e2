package com.telvenor.ylyh.db.manager;

/**
 * The data_type of UPLOAD_DATA rows: which table a queued record belongs to.
 */
public class SyncTypes {
    public static final int MENSES = 1;
    public static final int SYMPTOM = 2;
    public static final int TEMPERATURE = 3;
    public static final int WEIGHT = 4;
    public static final int MOOD = 5;
    public static final int OVULATION = 6;
    public static final int SEXUAL = 7;
}
