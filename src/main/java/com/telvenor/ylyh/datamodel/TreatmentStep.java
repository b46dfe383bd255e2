/*
 * ORMLite entity for the ZTREATMENTSTEP table, keyed by a caller-supplied step id; each row holds
 * one ordered step of a treatment.
 */
package com.telvenor.ylyh.datamodel;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "ZTREATMENTSTEP")
public class TreatmentStep implements Serializable {
    private static final long serialVersionUID = -6278091006197106293L;
    @DatabaseField(columnName = "ZSTEPID", id = true)
    public String stepID;
    /**
     * A plain string column, separate from the foreign treatment field; Treatment.steps joins only
     * through the foreign field.
     */
    @DatabaseField(columnName = "ZTREATMENTID")
    public String treatmentID;
    @DatabaseField(columnName = "ZNAME")
    public String name;
    @DatabaseField(columnName = "ZXUEWEI")
    public String xuewei;
    @DatabaseField(columnName = "ZMERIDIAN")
    public String meridian;
    @DatabaseField(columnName = "ZCONTENT")
    public String content;
    @DatabaseField(columnName = "ZEXPLAIN")
    public String explain;
    @DatabaseField(columnName = "ZIMG")
    public String img;
    @DatabaseField(columnName = "ZDURATION")
    public int duration;
    @DatabaseField(columnName = "ZTIMES")
    public int times;
    @DatabaseField(columnName = "ZORDER")
    public int order;
    /**
     * Stored as the treatment's id in a foreign column. Auto refresh loads the full Treatment each
     * time a step is queried, and this does not loop because Treatment.steps is lazy.
     */
    @JsonIgnore
    @DatabaseField(foreign = true, foreignAutoRefresh = true, canBeNull = true)
    public Treatment treatment;
}
