/*
 * ORMLite entity for the ZNOTIIFCATION table that Jackson also reads and writes as JSON. Three
 * fields take JSON keys that differ from their names (timestamp, title, type), and the other
 * public fields use their own names. Most column names come from the string constants at the
 * bottom, so changing a constant changes the column its annotation maps to.
 */
package com.telvenor.ylyh.datamodel;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "ZNOTIIFCATION")
public class NotificationContent implements Serializable {
    private static final long serialVersionUID = -6376041208393513232L;
    @JsonProperty("timestamp")
    @DatabaseField(columnName = NotificationContent.TIME)
    public long time;
    @DatabaseField(columnName = NotificationContent.URL)
    public String url;
    @JsonProperty("title")
    @DatabaseField(columnName = NotificationContent.NOTIFICATONTITLE)
    public String notificationTitle;
    @DatabaseField(columnName = NotificationContent.STATUS)
    public int status;
    @DatabaseField(columnName = NotificationContent.SUID)
    public String suid;
    /**
     * The caller supplies this primary key instead of the database generating it, so two
     * notifications with the same id map to one row.
     */
    @DatabaseField(id = true, columnName = "id")
    public String id;
    @JsonProperty("type")
    @DatabaseField(columnName = NOTIFICATIONTYPE)
    public String notificationType;
    @DatabaseField(columnName = CONSTANT)
    public String content;
    @DatabaseField(columnName = TYPE_ID)
    public String typeId;
    /**
     * No column default is declared; a new instance starts unread only through the field
     * initializer.
     */
    @DatabaseField(columnName = ISREAD)
    public boolean isRead = false;
    @DatabaseField(columnName = DEPENDDATE)
    public String dependDate;

    public static final String TIME = "time";
    public static final String URL = "url";
    public static final String ID = "id";
    public static final String NOTIFICATONTITLE = "notificationTitle";
    public static final String STATUS = "status";
    public static final String SUID = "suid";
    public static final String NOTIFICATIONTYPE = "notificationType";
    public static final String CONSTANT = "content";
    public static final String TYPE_ID = "typeId";
    public static final String ISREAD = "isRead";
    public static final String DEPENDDATE = "dependDate";
}
