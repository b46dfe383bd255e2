/*
 * ORMLite entity for the ZTHINSREPEAT table that describes how a task repeats: start and end
 * dates, a period count, a weekday, a month and a repeat flag. Rows are keyed by a
 * database-generated local id, not by any value that JSON supplies. Jackson reads task_id from the
 * key "type_id" and task_type from the key "type".
 */
package com.telvenor.ylyh.datamodel;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "ZTHINSREPEAT")
public class ThingsRepeat implements Serializable {


    private static final long serialVersionUID = -3394271948362906427L;

    @DatabaseField(columnName = UID)
    public String uid;

    /**
     * Assigned on insert, so creating the same parsed object twice adds two rows instead of
     * updating one.
     */
    @DatabaseField(generatedId = true)
    public int local_id;//本地自动生成ID

    @DatabaseField(columnName = TASK_ID)
    @JsonProperty("type_id")
    public String task_id;

    @DatabaseField(columnName = TASK_TYPE)
    @JsonProperty("type")
    public String task_type;

    /**
     * The column default 0 matches the Java default for int, so rows from code and rows from the
     * schema default agree.
     */
    @DatabaseField(columnName = RID, defaultValue = "0")
    public int rid;

    @DatabaseField(columnName = START)
    public String start;

    @DatabaseField(columnName = END)
    public String end;

    @DatabaseField(columnName = STATUS)
    public int status;

    @DatabaseField(columnName = MONTH)
    public int month;

    /**
     * The field peroid maps to the column "period" through PERIOD.
     */
    @DatabaseField(columnName = PERIOD)
    public int peroid;// 几天,几周,几个月,0每天

    @DatabaseField(columnName = WEEK)
    public int week;// 每周哪一天

    @DatabaseField(columnName = IS_REPEAT)
    public int is_repeat;//  1重复，0不重复

    @DatabaseField(columnName = DELETE_DATE)
    public String delete_date;

    /**
     * The 1 default lives only in the schema; a new Java instance holds 0.
     */
    @DatabaseField(columnName = HAS_LOCAL_CHANGE, defaultValue = "1")
    public int has_local_change;//本地是否被更改 0 没有被更改，1（默认）被更改 2 服务器同步中

    public static final String UID = "uid";
    public static final String TASK_ID = "task_id";
    public static final String RID = "rid";
    public static final String TASK_TYPE = "task_type";
    public static final String MONTH = "month";
    public static final String WEEK = "week";
    public static final String PERIOD = "period";
    public static final String IS_REPEAT = "is_repeat";
    public static final String DELETE_DATE = "delete_date";
    public static final String START = "start";
    public static final String END = "end";
    public static final String STATUS = "status";
    public static final String HAS_LOCAL_CHANGE = "has_local_change";
}
