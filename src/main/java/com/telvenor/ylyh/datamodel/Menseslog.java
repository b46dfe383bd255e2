/*
 * Maps ZRECORD rows of three strings. With no id or generatedId field, ORMLite cannot update,
 * delete or query these rows by id.
 */
package com.telvenor.ylyh.datamodel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "ZRECORD")
public class Menseslog implements Serializable {

    private static final long serialVersionUID = 2674724679874163056L;

    @DatabaseField(columnName = "mensesLong")
    public String mensesLong;

    @DatabaseField(columnName = "periodLong")
    public String periodLong;

    @DatabaseField(columnName = "displayDataString")
    public String displayDataString;

}
