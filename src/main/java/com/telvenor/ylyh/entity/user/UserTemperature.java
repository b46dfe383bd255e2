/*
 * Maps one temperature reading to one row of the USER_TEMPERATURE table through ORMLite
 * annotations, keyed by the string hfid column. The public string constants are the column names,
 * so queries and the annotations share the same spelling. Besides plain getters and setters,
 * getTemperatureString formats the reading for display and getKey joins date and temperature into
 * one string.
 */
package com.telvenor.ylyh.entity.user;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.DecimalFormat;

@DatabaseTable(tableName = "USER_TEMPERATURE")
public class UserTemperature implements Serializable {
    public final static String HF_ID = "hfid";
    public final static String UID = "uid";
    public final static String TEMPERATURE = "temperature";
    public final static String DATE = "date";
    public final static String STATUS = "status";
    private static final long serialVersionUID = 3943306983579161898L;
    /**
     * id = true makes hfid the primary key, so ORMLite looks up, updates and deletes rows by it,
     * and two readings with the same hfid land in one row.
     */
    @DatabaseField(columnName = HF_ID, id = true)
    private String hfid;
    @DatabaseField(columnName = UID)
    private int uid;
    @DatabaseField(columnName = TEMPERATURE)
    private float temperature;
    @DatabaseField(columnName = DATE)
    private int date;
    @DatabaseField(columnName = STATUS)
    private int status;

    public String getHfid() {
        return hfid;
    }

    public void setHfid(String hfid) {
        this.hfid = hfid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public float getTemperature() {
        return temperature;
    }

    /**
     * The pattern always gives two decimals and at least one integer digit, so 36.5f becomes
     * "36.50℃" and 0.456f becomes "0.46℃".
     */
    public String getTemperatureString() {
        return new DecimalFormat("##0.00").format(temperature) + "℃";
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Uses Java's float-to-string form, not the two-decimal display form, so date 5 and
     * temperature 36.5f give "5-36.5".
     */
    public String getKey() {
        return date + "-" + temperature;
    }

}
