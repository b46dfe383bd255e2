/*
 * Maps one weight reading to one row of the USER_WEIGHT table through ORMLite annotations, keyed
 * by the string hfid column. The public string constants name the columns used by the annotations.
 * minusWeight and minusDays ride along on the object without being stored. getWeightString formats
 * the weight for display and getKey joins date and weight into one string.
 */
package com.telvenor.ylyh.entity.user;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.DecimalFormat;

@DatabaseTable(tableName = "USER_WEIGHT")
public class UserWeight implements Serializable {
    public final static String HF_ID = "hfid";
    public final static String UID = "uid";
    public final static String WEIGHT = "weight";
    public final static String DATE = "date";
    public final static String STATUS = "status";
    private static final long serialVersionUID = -1471280979889967000L;
    /**
     * hfid is the primary key column, so saving a second object with the same hfid overwrites the
     * first row.
     */
    @DatabaseField(columnName = HF_ID, id = true)
    private String hfid;
    @DatabaseField(columnName = UID)
    private int uid;
    @DatabaseField(columnName = WEIGHT)
    private float weight;
    @DatabaseField(columnName = DATE)
    private int date;
    @DatabaseField(columnName = STATUS)
    private int status;
    // 瘦身天数外挂属性
    private float minusWeight;
    private int minusDays;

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

    public float getWeight() {
        return weight;
    }

    public String getWeightString() {
        // Always two decimals: a weight of 70f gives "70.00kg" and 65.456f gives "65.46kg".
        return new DecimalFormat("##0.00").format(weight) + "kg";
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getMinusWeight() {
        return minusWeight;
    }

    public void setMinusWeight(float minusWeight) {
        this.minusWeight = minusWeight;
    }

    public int getMinusDays() {
        return minusDays;
    }

    public void setMinusDays(int minusDays) {
        this.minusDays = minusDays;
    }

    public String getKey() {
        // Uses the float's own string form, so date 5 and weight 70f give "5-70.0", not the
        // "70.00" shown by getWeightString.
        return date + "-" + weight;
    }
}
