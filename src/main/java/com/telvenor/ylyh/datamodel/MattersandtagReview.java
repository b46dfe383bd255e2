/*
 * Maps review rows of ZMATTERSANDTAGREVIEW, keyed by a string review_id that code or JSON
 * supplies, not the database.
 */
package com.telvenor.ylyh.datamodel;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "ZMATTERSANDTAGREVIEW")
public class MattersandtagReview implements Serializable {

    private static final long serialVersionUID = -2711955247356304413L;

    @DatabaseField(columnName = "dimension", defaultValue = "0")
    public int dimension;

    /**
     * The column is named uid while the field is suid, so queries must use "uid".
     */
    @DatabaseField(columnName = "uid")
    public String suid;

    @DatabaseField(columnName = "review_id", id = true)
    public String review_id;

    @DatabaseField(columnName = "type")
    public String type;

    // type_id
    @DatabaseField(columnName = "type_id")
    public int type_id;

    @DatabaseField(columnName = "type_name")
    public String type_name;

    @DatabaseField(columnName = "count")
    public int count;

    @DatabaseField(columnName = "status")
    public int status;

    /**
     * Starts at 1 in Java and as the column default, and is left out of JSON, so objects built
     * from JSON still hold 1.
     */
    @JsonIgnore
    @DatabaseField(columnName = "has_local_change", defaultValue = "1")
    public int has_local_change = 1;
}
