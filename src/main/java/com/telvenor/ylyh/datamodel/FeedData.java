/*
 * Caches feed entries in ZFEEDDATA through ORMLite, with column name constants for queries. The
 * user and detail_info fields are nested objects stored as Java-serialized blobs rather than as
 * separate tables.
 */
package com.telvenor.ylyh.datamodel;

import com.telvenor.ylyh.model.FeedUser;
import com.telvenor.ylyh.model.FeedsDetailInfo;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "ZFEEDDATA")
public class FeedData implements Serializable {
    public static final String SUID = "suid";
    public static final String FEEDID = "id";
    public static final String FEEDUSER = "user";
    public static final String FEEDCREATTIME = "createtime";
    public static final String FEEDTEXT = "text";
    public static final String FEEDDETAIL = "detail_text";
    public static final String FEEDEDTAILURL = "detail_url";
    public static final String FEEDINFO = "detail_info";
    public static final String FEEDTYPE = "type";
    public static final String ACTION_TIME = "action_time";
    public static final String INFO_TIME = "info_time";
    public static final String HASLOCALCHANGE = "has_local_change";
    public static final String FEED_ACTION = "feed_action";
    public static final String ISHOW = "isShow";
    public static final String LOCALID = "localid";

    private static final long serialVersionUID = -3095887883029246254L;

    /**
     * Database-generated local key. Its column takes the field name, which equals LOCALID, while
     * FEEDID names the column of the string id field, not this key.
     */
    @DatabaseField(generatedId = true)
    public int localid;

    @DatabaseField(columnName = SUID)
    public String suid;

    @DatabaseField(columnName = FEEDID)
    public String id;

    /**
     * DataType.SERIALIZABLE writes the object as serialized bytes, so FeedUser must implement
     * Serializable and its fields cannot be filtered in SQL; the same holds for detail_info.
     */
    @DatabaseField(columnName = FEEDUSER, dataType = DataType.SERIALIZABLE)
    public FeedUser user;

    /**
     * The field created_at lives in column createtime, so queries must use FEEDCREATTIME rather
     * than the field name.
     */
    @DatabaseField(columnName = FEEDCREATTIME)
    public String created_at;

    @DatabaseField(columnName = FEED_ACTION)
    public String feed_action;

    @DatabaseField(columnName = FEEDTEXT)
    public String text;

    @DatabaseField(columnName = FEEDDETAIL)
    public String detail_text;

    @DatabaseField(columnName = FEEDEDTAILURL)
    public String detail_url;

    @DatabaseField(columnName = FEEDINFO, dataType = DataType.SERIALIZABLE)
    public FeedsDetailInfo detail_info;

    @DatabaseField(columnName = FEEDTYPE)
    public String type;

    @DatabaseField(columnName = INFO_TIME)
    // info_time
    public String info_time;

    /**
     * Kept as a long, so ordering by this column is numeric, unlike the string time columns, which
     * compare as text.
     */
    @DatabaseField(columnName = ACTION_TIME, dataType = DataType.LONG)
    public long action_time;

    @DatabaseField(columnName = HASLOCALCHANGE, defaultValue = "1")
    public int has_local_change;

    /**
     * Defaults to true only for objects built in Java; the column declares no default of its own.
     */
    @DatabaseField(columnName = ISHOW)
    public boolean isShow = true;
}
