/*
 * ORMLite entity for the ZTHINGS table, keyed by a caller-supplied string id and exchanged as JSON
 * through Jackson. It holds a task's title, type, time of day, status, counters and a local-change
 * flag that tracks edits. Column names come from the constants at the bottom, except for the key
 * and the remind flag, which use the field name and a literal.
 */
package com.telvenor.ylyh.datamodel;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "ZTHINGS")
public class Things implements Serializable {

    private static final long serialVersionUID = 5259704750233449743L;

    @DatabaseField(columnName = UID)
    public String uid;

    @DatabaseField(id = true)
    public String id;

    /**
     * Uses the JSON key "type_id", but the column is "task_id" through TASKID, the same column
     * name that ThingsRepeat uses for its task id.
     */
    @JsonProperty("type_id")
    @DatabaseField(columnName = TASKID)
    public String type_id;//  默认的事件ID 其余为一般事件的ID

    @DatabaseField(columnName = TITLE)
    public String title;

    @DatabaseField(columnName = TYPE)
    public String type;

    @DatabaseField(columnName = DOTIME)
    public String doTime;//dotime 上次标记完成时间 yyyy-MM-dd

    @DatabaseField(columnName = HOUR)
    public String hour;

    @DatabaseField(columnName = MINUTE)
    public String minute;

    @DatabaseField(columnName = STATUS)
    public int status;// 0 为删除,1 新建 2拖动导致的更改

    @DatabaseField(columnName = "is_remind")
    public boolean is_remind = false;

    /**
     * Only the column default is 1; a new Java instance starts at 0 until the field is assigned.
     */
    @DatabaseField(columnName = HAS_LOCAL_CHANGE, defaultValue = "1")
    public int has_local_change;//本地是否被更改 0 没有被更改，1（默认）被修改 2 表示服务器同步中

    /**
     * Jackson skips this field when it reads or writes JSON.
     */
    @JsonIgnore
    @DatabaseField(columnName = GETCOUNTDATE)
    public String getcountDate;

    @DatabaseField(columnName = USECOUNT)
    public String useCount;

    @DatabaseField(columnName = STAR)
    public String star; //标星记任务

    public static final String UID = "uid";
    public static final String TITLE = "title";
    public static final String TYPE = "type";
    public static final String DOTIME = "doTime";
    public static final String HOUR = "hour";
    public static final String MINUTE = "minute";
    public static final String STATUS = "status";
    public static final String HAS_LOCAL_CHANGE = "has_local_change";
    public static final String ISREMIND = "is_remind";
    public static final String GETCOUNTDATE = "getcountDate";
    public static final String USECOUNT = "useCount";
    public static final String STAR = "star";
    public static final String TASKID = "task_id";
}
