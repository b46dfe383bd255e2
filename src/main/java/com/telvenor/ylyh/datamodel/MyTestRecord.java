/*
 * Maps stored test results in ZMYTESTRECORD, with a generated key, a test time, scores and result
 * codes, and constants for three column names.
 */
package com.telvenor.ylyh.datamodel;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "ZMYTESTRECORD")
public class MyTestRecord implements Serializable {
    public static final String UID = "uid";
    public static final String TESTTIME = "testTime";
    public static final String TESTANSWER = "testAnswer";

    private static final long serialVersionUID = -8045127928659815735L;

    /**
     * Not hidden from JSON, unlike uid and testAnswer, so this generated key appears in serialized
     * output.
     */
    @DatabaseField(generatedId = true)
    public int id;

    @JsonIgnore(value = true)
    @DatabaseField(columnName = UID)
    public String uid;

    /**
     * Read from JSON key testtime as a long; its column default is 0.
     */
    @JsonProperty(value = "testtime")
    @DatabaseField(columnName = TESTTIME, defaultValue = "0")
    public long testTime;

    @JsonIgnore(value = true)
    @DatabaseField(columnName = TESTANSWER)
    public String testAnswer;

    @DatabaseField(columnName = "detail_score")
    public String detail_score;

    @DatabaseField(columnName = "age")
    public String age;

    @DatabaseField(columnName = "birthday")
    public String birthday;

    /**
     * JSON key result fills tizhiCode and score fills totalScore. The remaining string fields use
     * their own names in both JSON and columns.
     */
    @JsonProperty(value = "result")
    @DatabaseField(columnName = "tizhiCode")
    public String tizhiCode;

    @DatabaseField(columnName = "tizhiName")
    public String tizhiName;

    @JsonProperty(value = "score")
    @DatabaseField(columnName = "totalScore")
    public String totalScore;

    @DatabaseField(columnName = "qingxiang")
    public String qingxiang;

    @DatabaseField(columnName = "jianyou")
    public String jianyou;

    @DatabaseField(columnName = "detail")
    public String detail;

    @DatabaseField(columnName = "zuhe")
    public String zuhe;

    @DatabaseField(columnName = "testType")
    public int testType;

    /**
     * Column default 1, but the Java field starts at 0 and Jackson skips it, so objects read from
     * JSON hold 0 until code sets it.
     */
    @JsonIgnore(value = true)
    @DatabaseField(columnName = "has_local_change", defaultValue = "1")
    public int has_local_change;

}
