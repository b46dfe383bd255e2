/*
 * ORMLite entity for the ZMYTREATMENTRECORD table, one row per record; it implements Serializable,
 * so instances can also travel as Java-serialized objects.
 */
package com.telvenor.ylyh.datamodel;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "ZMYTREATMENTRECORD")
public class MyTreatmentRecord implements Serializable {
    private static final long serialVersionUID = -8384999150760511845L;
    /**
     * The database assigns this integer key on create; a new instance holds 0 until ORMLite writes
     * the generated value back.
     */
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField(columnName = "uid")
    public String uid;
    @DatabaseField(columnName = "treatmentID")
    public String treatmentID;
    @DatabaseField(columnName = "treatmentType")
    public String treatmentType;
    @DatabaseField(columnName = "methodName")
    public String methodName;
    /**
     * Stored as one Java-serialized blob, so SQL cannot filter on single tag numbers.
     */
    @DatabaseField(columnName = "methodTagID",dataType = DataType.SERIALIZABLE)
    public int[] methodTagID;
    @DatabaseField(columnName = "peroid")
    public int peroid;
    @DatabaseField(columnName = "finishTime")
    public String finishTime;
    @DatabaseField(columnName = "canEvaluate", defaultValue = "false")
    public boolean canEvaluate = false;
    /**
     * The 1 default belongs to the column definition only; a new Java instance starts at 0 until
     * the field is set.
     */
    @DatabaseField(columnName = "has_local_change", defaultValue = "1")
    public int has_local_change;
}
