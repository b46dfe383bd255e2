/*
 * ORMLite row in table PUSHTOKEN that Gson also maps to JSON, holding one device's push
 * registration: server id, device, OS type and info, push type and token, and app version. Column
 * names and JSON names share the string constants declared at the top.
 */
package com.telvenor.ylyh.entity.push;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "PUSHTOKEN")
public class PushToken implements Serializable {
    private static final long serialVersionUID = 2146351960052937084L;

    public static final String UID = "uid";
    public static final String SERVER_ID = "server_id";
    public static final String DEVICE = "device";
    public static final String OS_TYPE = "os_type";
    public static final String OS_INFO = "os_info";
    public static final String PUSH_TYPE = "push_type";
    public static final String PUSH_TOKEN = "push_token";
    public static final String APP_VERSION = "app_version";

    /**
     * uid is the table's id column, so there is one row per uid. Neither it nor device has
     * SerializedName, so Gson uses the field names, which already equal their column names.
     */
    @DatabaseField(columnName = UID, id = true)
    public String uid;
    @SerializedName(SERVER_ID)
    @DatabaseField(columnName = SERVER_ID)
    public String serverId;
    @DatabaseField(columnName = DEVICE)
    public String device;
    @SerializedName(OS_TYPE)
    @DatabaseField(columnName = OS_TYPE)
    public String osType;
    @SerializedName(OS_INFO)
    @DatabaseField(columnName = OS_INFO)
    public String osInfo;
    @SerializedName(PUSH_TYPE)
    @DatabaseField(columnName = PUSH_TYPE)
    public String pushType;
    @SerializedName(PUSH_TOKEN)
    @DatabaseField(columnName = PUSH_TOKEN)
    public String pushToken;
    @SerializedName(APP_VERSION)
    @DatabaseField(columnName = APP_VERSION)
    public String appVersion;
}
