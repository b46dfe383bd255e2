/*
 * ORMLite entity for the ZSYMPTOMCOMPARE table with a generated integer key, pairing a symptom
 * number and a period string with description and advice text.
 */
package com.telvenor.ylyh.datamodel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "ZSYMPTOMCOMPARE")
public class SymptomCompare implements Serializable {
    private static final long serialVersionUID = -8376452792776316965L;
    @DatabaseField(generatedId = true)
    public int id;
    /**
     * A plain int column; nothing in this class links it to another table.
     */
    @DatabaseField(columnName = "symptomid")
    public int symptomid;
    @DatabaseField(columnName = "period")
    public String period;
    @DatabaseField(columnName = "type")
    public int type;//0，描述，建议  1 大姨妈阶段
    @DatabaseField(columnName = "description")
    public String description;
    @DatabaseField(columnName = "advice")
    public String advice;
}
