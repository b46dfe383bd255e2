/*
 * ORMLite entity for the ZSYMPTOMCOMPAREBIN table, with the same columns as SymptomCompare except
 * that description and advice are raw byte arrays.
 */
package com.telvenor.ylyh.datamodel;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "ZSYMPTOMCOMPAREBIN")
public class SymptomCompareBinary implements Serializable {
    private static final long serialVersionUID = -8376452792776316965L;
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField(columnName = "symptomid")
    public int symptomid;
    @DatabaseField(columnName = "period")
    public String period;
    @DatabaseField(columnName = "type")
    public int type;//0，描述，建议  1 大姨妈阶段
    /**
     * BYTE_ARRAY stores the bytes unchanged as a blob; the code that fills them decides how they
     * map to text.
     */
    @DatabaseField(columnName = "description",dataType = DataType.BYTE_ARRAY)
    public byte[] description;
    @DatabaseField(columnName = "advice",dataType = DataType.BYTE_ARRAY)
    public byte[] advice;
}
