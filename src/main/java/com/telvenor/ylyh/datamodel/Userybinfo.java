/*
 * Maps one ZUSERYBINFO row per user to ORMLite, keyed by uid, which is also the JSON name of suid.
 * The constants name the columns for code that works with columns by name.
 */
package com.telvenor.ylyh.datamodel;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "ZUSERYBINFO")
public class Userybinfo implements Serializable {
	
	public static final String UID = "uid";
	public static final String STARTTIME = "start_time";
	public static final String EXPECTTIME = "expect_time";
	public static final String STATUS = "status";
	public static final String CREATETIME = "createtime";
	public static final String UPDATETIME = "updatetime";
	public static final String SELECTMATTERS = "selectMatters";
	public static final String HASLOCALCHANGE = "has_local_change";
	/**
	 * The constant's value is readyDays, while the readyDays field is declared with the column
	 * name READYDAYS, so the two differ in case.
	 */
	public static final String READYDAYS = "readyDays";
	
	private static final long serialVersionUID = -94346730919126227L;
	
	@JsonProperty(value = "uid")
	@DatabaseField(columnName = "uid", id = true)
	public String suid;
	
	@DatabaseField(columnName = "start_time")
	public String start_time;
	
	@DatabaseField(columnName = "expect_time")
	public String expect_time;
	
	@DatabaseField(columnName = "status")
	public int status;
	
	@DatabaseField(columnName = "createtime")
	public String createtime;
	
	@DatabaseField(columnName = "updatetime")
	public String updatetime;
	
	/**
	 * The int array is stored whole as a single Java-serialized blob rather than as separate rows.
	 */
	@DatabaseField(columnName = "selectMatters", dataType=DataType.SERIALIZABLE)
	public int[] selectMatters;
	
	/**
	 * The column default is 1, but a new Java object holds 0 here until the field is set.
	 */
	@DatabaseField(columnName = "has_local_change", defaultValue = "1")
	public int has_local_change;
	
	@DatabaseField(columnName = "READYDAYS", defaultValue = "0")
	public int readyDays;
	
}
