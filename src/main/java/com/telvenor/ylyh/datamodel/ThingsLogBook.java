/*
 * ORMLite entity for the ZTHINGSLOGBOOK table, one row per dated log entry, keyed by a
 * caller-supplied string id.
 */
package com.telvenor.ylyh.datamodel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "ZTHINGSLOGBOOK")
public class ThingsLogBook implements Serializable {

    @DatabaseField(id = true, columnName = "id")
    public String id;

    @DatabaseField(columnName = "date")
    public String date;

    @DatabaseField(columnName = "type")
    public String type;

    @DatabaseField(columnName = "uid")
    public String uid;

    @DatabaseField(columnName = "type_id")
    public String type_id;

    @DatabaseField(columnName = "status")
    public int status;// 0 为删除,1 新建

    /**
     * Takes its column name from Things.HAS_LOCAL_CHANGE, so renaming that constant also renames
     * this column. In Java the field starts at 0, despite the column default.
     */
    @DatabaseField(columnName = Things.HAS_LOCAL_CHANGE, defaultValue = "1")
    public int has_local_change;//本地是否被更改 0 没有被更改，1被修改
    private static final long serialVersionUID = -8780228532497283344L;
}
