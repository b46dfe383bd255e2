/*
 * Maps test records to ZUSERYBTEST. Because uid is an ordinary column and not the key, one user
 * can own many rows. Each row gets a locally generated key, while server_id holds the id that JSON
 * supplies, with a column default of 0. The constants repeat the column names.
 */
package com.telvenor.ylyh.datamodel;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "ZUSERYBTEST")
public class Userybtest implements Serializable {
	
	public static final String UID = "uid";
	
	public static final String DETAIL = "detail";
	public static final String LOCAL_ID = "local_id";
	public static final String SERVER_ID = "server_id";
	public static final String WEIGHT = "weight";
	public static final String HEIGHT = "height";
	public static final String CREATETIME = "createtime";
	public static final String UPDATETIME = "updatetime";
	public static final String HAS_LOCAL_CHANGE = "has_local_change";
	
	private static final long serialVersionUID = -94346730919126227L;
	
	@JsonProperty(value = "uid")
	@DatabaseField(columnName = "uid")
	public String suid;
	
	/**
	 * generatedId: the database assigns this value on insert, so it stays unset before the first
	 * create.
	 */
	@DatabaseField(columnName = "local_id", generatedId = true)
	public int local_id;
	
	@JsonProperty(value = "id")
	@DatabaseField(columnName = "server_id", defaultValue = "0")
	public int server_id;
	
	/**
	 * A boxed Double, so unlike the int height it can be null.
	 */
	@DatabaseField(columnName = "weight", defaultValue = "0.0")
	public Double weight;
	
	@DatabaseField(columnName = "height")
	public int height;
	
	@DatabaseField(columnName = "createtime")
	public String createtime;
	
	@DatabaseField(columnName = "updatetime")
	public String updatetime;
	
	/**
	 * An int array stored as one Java-serialized blob, so SQL can't read its elements.
	 */
	@DatabaseField(columnName = "detail", dataType=DataType.SERIALIZABLE)
	public int[] detail;
	
	@DatabaseField(columnName = "has_local_change", defaultValue = "1")
	public int has_local_change;
	
}
