/*
 * Maps entries of ZJIANKANGRENWU for ORMLite, keyed by a string id that code supplies rather than
 * the database.
 */
package com.telvenor.ylyh.datamodel;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "ZJIANKANGRENWU")
public class JianKangRenWu implements Serializable {

    private static final long serialVersionUID = -2378722997720491985L;

    @DatabaseField(columnName = "id", id = true)
    public String id;

    @DatabaseField(columnName = "name")
    public String name;

    @DatabaseField(columnName = "efficacy") // 功效
    public String efficacy;

    /**
     * The int arrays category and matters are stored as serialized blobs, so SQL cannot match
     * single values inside them. Filtering by element has to happen after loading.
     */
    @DatabaseField(columnName = "category", dataType = DataType.SERIALIZABLE)
    public int[] category;

    @DatabaseField(columnName = "img")
    public String img;

    @DatabaseField(columnName = "matters", dataType = DataType.SERIALIZABLE) // 事项
    public int[] matters;

    @DatabaseField(columnName = "pregnantexp")
    public String pregnantexp;

    @DatabaseField(columnName = "zhuyishixiang")
    // 注意事项
    public String zhuyishixiang;

    @DatabaseField(columnName = "neirong")
    public String neirong;

}
