/*
 * Maps ZMYTREATMENT rows through ORMLite: a generated id, method fields, a user id, string dates,
 * and integer counters and flags.
 */
package com.telvenor.ylyh.datamodel;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Several column names differ from their fields: methodYMPeriodState uses methodYMCycle, iType
 * uses itype and stopNotification uses stopNotication, so raw queries must use the column strings.
 */
@DatabaseTable(tableName = "ZMYTREATMENT")
public class MyTreatment implements Serializable {

    private static final long serialVersionUID = 5209231758437351325L;

    /**
     * Database-generated key. Below it, methodTagID is a serialized int array blob that SQL cannot
     * search. doCount, stopNotification and isNightTask default to 0, while isValid has column
     * default 1 but starts at 0 in a newly built Java object.
     */
    @DatabaseField(generatedId = true)
    public int id;

    // methodID
    @DatabaseField(columnName = "methodID")
    public String methodID;

    // methodName
    @DatabaseField(columnName = "methodName")
    public String methodName;

    // methodType
    @DatabaseField(columnName = "methodType")
    public String methodType;

    // 方案适合的月经周期状态
    @DatabaseField(columnName = "methodYMCycle")
    public int methodYMPeriodState;

    // methodTagID
    @DatabaseField(columnName = "methodTagID", dataType = DataType.SERIALIZABLE)
    public int[] methodTagID;

    // uid
    @DatabaseField(columnName = "uid")
    public String uid;

    // 类型
    @DatabaseField(columnName = "itype")
    public int iType;

    // beginDate
    @DatabaseField(columnName = "beginDate")
    public String beginDate;

    // endDate
    @DatabaseField(columnName = "endDate")
    public String endDate;

    // doTime
    @DatabaseField(columnName = "doTime")
    public String doTime;

    // doCount--执行次数
    @DatabaseField(columnName = "doCount", defaultValue = "0")
    public int doCount;

    // isValid--方案状态
    @DatabaseField(columnName = "isValid", defaultValue = "1")
    public int isValid;

    // methodScore
    @DatabaseField(columnName = "methodScore")
    public String methodScore;

    // 主动放弃原因
    @DatabaseField(columnName = "stopReason")
    public String stopReason;

    // 心情
    @DatabaseField(columnName = "feeling")
    public String feeling;

    // 暂停或者开启提醒
    @DatabaseField(columnName = "stopNotication", defaultValue = "0")
    public int stopNotification;

    // 是否夜间任务
    @DatabaseField(columnName = "isNightTask", defaultValue = "0")
    public int isNightTask = 0;

}
