/*
 * ORMLite entity for the ZROMANTICCONTENT table with a database-generated integer key; the
 * constants repeat the column names used in the annotations.
 */
package com.telvenor.ylyh.datamodel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "ZROMANTICCONTENT")
public class RomanticContent implements Serializable {
    private static final long serialVersionUID = -3200324325583111076L;
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField(columnName = "title")
    public String title;
    @DatabaseField(columnName = "content")
    public String content;
    @DatabaseField(columnName = "recommend_period")
    public String recommend_period;
    @DatabaseField(columnName = "gender")
    public int gender;//0全部

    /**
     * Each constant equals the literal column name in the matching annotation, so a rename must
     * change both.
     */
    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    public static final String RECOMMENDPERIOD = "recommend_period";
    public static final String GENDER = "gender";
}
