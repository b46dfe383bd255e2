/*
 * Push registration record that is both an ORMLite table row and a Gson-mapped object. Each column
 * name is kept in a public constant that the matching @DatabaseField reuses, so queries can name
 * columns through these constants instead of repeating literals.
 */
package com.telvenor.ylyh.mall.entity.push;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "PUSHTOKEN")
public class PushToken implements Serializable {
    private static final long serialVersionUID = 2146351960052937084L;
    public static final String UID = "uid";
    /**
     * uid is the table's primary key (id = true), so the table holds at most one row per uid, and
     * rows are looked up and updated by this value.
     */
    @DatabaseField(columnName = UID, id = true)
    public String uid;
    public static final String DEVICE = "device";
    @DatabaseField(columnName = DEVICE)
    public String device;
    public static final String PUSH_TYPE = "push_type";
    @SerializedName("push_type")
    @DatabaseField(columnName = PUSH_TYPE)
    public String pushType;
    public static final String APP_VERSION = "app_version";
    @SerializedName("app_version")
    @DatabaseField(columnName = APP_VERSION)
    public String appVersion;
    public static final String PUSH_TOKEN = "push_token";
    @SerializedName("push_token")
    @DatabaseField(columnName = PUSH_TOKEN)
    public String pushToken;
    public static final String SERVER_ID = "server_id";
    @SerializedName("server_id")
    @DatabaseField(columnName = SERVER_ID)
    public String serverId;
    public static final String OS_TYPE = "os_type";
    @SerializedName("os_type")
    @DatabaseField(columnName = OS_TYPE)
    public String osType;
    public static final String OS_INFO = "os_info";
    @SerializedName("os_info")
    @DatabaseField(columnName = OS_INFO)
    public String osInfo;
}
