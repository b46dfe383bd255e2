/*
 * ORMLite entity for the ZSOCIALINFO table, holding a user's id, name, picture and nickname
 * strings under a database-generated integer key.
 */
package com.telvenor.ylyh.datamodel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "ZSOCIALINFO")
public class SocialInfo implements Serializable {
    private static final long serialVersionUID = -78804054721088278L;
    /**
     * Generated on create, so a fresh instance holds 0 until it is saved.
     */
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField(columnName = "user")
    public String user;
    @DatabaseField(columnName = "uid")
    public String uid;
    @DatabaseField(columnName = "headpic")
    public String headpic;
    @DatabaseField(columnName = "nickName")
    public String nickName;
}
