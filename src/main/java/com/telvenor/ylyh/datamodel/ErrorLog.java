/*
 * Stores error log text as rows of ERRORLOGS. Each row has a database-generated id that Jackson
 * skips, so JSON carries only content.
 */
package com.telvenor.ylyh.datamodel;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
* 错误日志
* */
@DatabaseTable(tableName = "ERRORLOGS")
public class ErrorLog implements Serializable {

    @JsonIgnore
    private static final long serialVersionUID = -6601828746820555305L;
    @JsonIgnore
    @DatabaseField(generatedId = true)
    public int id;

    @DatabaseField(columnName = "content")
    public String content;

}
