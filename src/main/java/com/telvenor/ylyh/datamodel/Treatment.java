/*
 * ORMLite entity for the ZTREATMENT table, keyed by a caller-supplied string id that Jackson fills
 * from the JSON key "id". Many list-like fields are stored as Java-serialized array blobs. Steps
 * reach a treatment two ways: JSON fills the unpersisted step array, and the database fills the
 * lazy steps collection from ZTREATMENTSTEP rows whose foreign treatment column holds this id.
 */
package com.telvenor.ylyh.datamodel;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "ZTREATMENT")
public class Treatment implements Serializable {
    private static final long serialVersionUID = -867753267287780248L;
    @JsonProperty("id")
    @DatabaseField(columnName = "treatmentid", id = true)
    public String treatmentid;
    @DatabaseField(columnName = "pid")
    public String pid;
    @DatabaseField(columnName = "methodName")
    public String methodName;
    /**
     * Each SERIALIZABLE array is written as one blob; changing its element type breaks reading
     * rows that are already stored.
     */
    @DatabaseField(columnName = "cycle", dataType = DataType.SERIALIZABLE)
    public String[] cycle;
    @DatabaseField(columnName = "tools")
    public String tools;
    @DatabaseField(columnName = "theory")
    public String theory;
    @DatabaseField(columnName = "point", dataType = DataType.SERIALIZABLE)
    public String[] point;
    @DatabaseField(columnName = "checkpoint", dataType = DataType.SERIALIZABLE)
    public String[] checkpoint;
    @DatabaseField(columnName = "doTime", dataType = DataType.SERIALIZABLE)
    public String[] doTime;
    @DatabaseField(columnName = "feedback", dataType = DataType.SERIALIZABLE)
    public String[] feedback;
    @DatabaseField(columnName = "attention")
    public String attention;
    @DatabaseField(columnName = "contime")
    public String contime;
    @DatabaseField(columnName = "tagID", dataType = DataType.SERIALIZABLE)
    public int[] tagID;
    @DatabaseField(columnName = "ref")
    public String ref;
    @DatabaseField(columnName = "score")
    public String score;
    @DatabaseField(columnName = "improvement")
    public String improvement;
    @DatabaseField(columnName = "rejieqi")
    public String rejieqi;
    @DatabaseField(columnName = "isValid", defaultValue = "1")
    public int isValid;//1合法，-1 删除服务器删除的数据
    @DatabaseField(columnDefinition = "isNightTask")
    public int isNightTask;
    @DatabaseField(columnName = "difficulty")
    public String difficulty;
    @DatabaseField(columnName = "jieqi", dataType = DataType.SERIALIZABLE)
    public String[] jieqi;
    @DatabaseField(columnName = "matters", dataType = DataType.SERIALIZABLE)
    public int[] matters;
    /**
     * Lazy: iterating it runs a query, so the DAO's connection must still be open. Jackson skips
     * this field.
     */
    @JsonIgnore
    @ForeignCollectionField(eager = false)
    public ForeignCollection<TreatmentStep> steps;
    /**
     * This field has no ORMLite annotation, so these steps are not saved with the treatment. Each
     * step needs its treatment field set and its own create before it appears in steps.
     */
    public TreatmentStep[] step;
    @DatabaseField(columnName = "category", dataType = DataType.SERIALIZABLE)
    public int[] category;
}
