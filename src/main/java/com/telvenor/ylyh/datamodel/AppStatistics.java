/*
 * Describes one row of ZAPPSTATISTICS for ORMLite: an action, its time, extra info and a device
 * id, all kept as strings.
 */
package com.telvenor.ylyh.datamodel;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "ZAPPSTATISTICS")
public class AppStatistics implements Serializable {

    private static final long serialVersionUID = -8966507584700295242L;

    @JsonIgnore
    @DatabaseField(generatedId = true)
    public int id;

    /**
     * Set to 1 both in the Java initialiser and as the column default, so new objects and rows
     * inserted without this column start at 1. Jackson leaves it out of JSON.
     */
    @JsonIgnore
    @DatabaseField(columnName = "has_local_change", defaultValue = "1")
    public int has_local_change = 1;

    // action
    @DatabaseField(columnName = "action")
    public String action;
    // actiontime
    @DatabaseField(columnName = "actiontime")
    public String actiontime;
    // actioninfo
    @DatabaseField(columnName = "actioninfo")
    public String actioninfo;
    // deviceid
    @DatabaseField(columnName = "deviceid")
    public String deviceid;

}
