/*
 * Maps ZMENSENCENEWS rows for ORMLite and Jackson, with string constants naming each column. The
 * key is a string id that arrives in JSON as _id.
 */
package com.telvenor.ylyh.datamodel;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "ZMENSENCENEWS")
public class MCNews implements Serializable {
    public static final String ID = "id";
    public static final String MCNAME = "MCNAME";
    public static final String MCmatters = "MCmatters";
    public static final String MCEXLPAIN = "MCEXLPAIN";
    public static final String McType = "MCType";
    public static final String YMEXPLAIN = "ymExplain";

    private static final long serialVersionUID = 1222970403554021809L;

    @JsonProperty(value = "_id")
    @DatabaseField(columnName = ID, id = true)
    public String id;

    @JsonProperty(value = "name")
    @DatabaseField(columnName = MCNAME)
    public String mcName;

    /**
     * JSON key code fills mcType, which is stored in column MCType. The fields matters and
     * ymExplain have no JSON rename, so their keys match the field names.
     */
    @JsonProperty(value = "code")
    @DatabaseField(columnName = McType)
    public String mcType;

    /**
     * The int array is written as a serialized blob and cannot be searched element by element in
     * SQL.
     */
    @DatabaseField(columnName = MCmatters, dataType = DataType.SERIALIZABLE)
    public int[] matters;

    @JsonProperty(value = "explain")
    @DatabaseField(columnName = MCEXLPAIN)
    public String mcexplain;

    @DatabaseField(columnName = YMEXPLAIN)
    public String ymExplain;
}
