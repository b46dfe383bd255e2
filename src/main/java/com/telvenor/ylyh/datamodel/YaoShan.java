/*
 * Maps entries to ZYAOSHAN, keyed by yaoshanId, which JSON supplies under id. Most fields are
 * plain strings, including score, flag and verified, so they are stored as text. The four array
 * fields are Java-serialized blobs that SQL can't look inside.
 */
package com.telvenor.ylyh.datamodel;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "ZYAOSHAN")
public class YaoShan implements Serializable {

	private static final long serialVersionUID = 8586248527792512835L;
	
	@JsonProperty(value = "id")
	@DatabaseField(columnName = "yaoshanId", id = true)
	public String yaoshanId;
	
	@DatabaseField(columnName = "name")
	public String name;
	
	@DatabaseField(columnName = "catname")
	public String catname;
	
	@DatabaseField(columnName = "type")
	public String type;
	
	@DatabaseField(columnName = "ysid")
	public String ysid;
	
	@DatabaseField(columnName = "flag")
	public String flag;
	
	@DatabaseField(columnName = "score")
	public String score;
	
	@DatabaseField(columnName = "ref")
	public String ref;
	
	@DatabaseField(columnName = "contime")
	public String contime;
	
	@DatabaseField(columnName = "verified")
	public String verified;
	
	/**
	 * isValid has a column default of 1, while a new Java object holds 0 here until the field is
	 * set.
	 */
	@DatabaseField(columnName = "isValid", defaultValue = "1")
	public int isValid;
	
	@DatabaseField(columnName = "effect")
	public String effect;
	
	@DatabaseField(columnName = "method")
	public String method;
	
	@DatabaseField(columnName = "shicai")
	public String shicai;
	
	@DatabaseField(columnName = "notice")
	public String notice;
	
	/**
	 * cycle holds strings, while category, tagID and matters hold ints; all four are serialized
	 * with Java serialization.
	 */
	@DatabaseField(columnName = "cycle", dataType=DataType.SERIALIZABLE)
	public String[] cycle;
	
	@DatabaseField(columnName = "category", dataType=DataType.SERIALIZABLE)
	public int[] category;
	
	@DatabaseField(columnName = "tagID", dataType=DataType.SERIALIZABLE)
	public int[] tagID;
	
	@DatabaseField(columnName = "matters", dataType=DataType.SERIALIZABLE)
	public int[] matters;
	
}
