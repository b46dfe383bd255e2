/*
 * Maps question entries to ZYMQUESTION, keyed by the integer tagID, with constants naming the
 * tagID and pregnantexp columns. There are no Jackson annotations, so any JSON mapping uses the
 * Java field names.
 */
package com.telvenor.ylyh.datamodel;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "ZYMQUESTION")
public class YMQuestion implements Serializable {

	public static final String TAGID = "tagID";
	public static final String PREGNANTEXP = "pregnantexp";
	
	private static final long serialVersionUID = -4125243593520091134L;

	@DatabaseField(columnName = "explain")
	public String explain;

	@DatabaseField(columnName = "tag")
	public String tag;
	
	@DatabaseField(columnName = "shortTag")
	public String shortTag;

	@DatabaseField(columnName = "tagID", id = true)
	public int tagID;
	
	@DatabaseField(columnName = "type")
	public int type;
	
	@DatabaseField(columnName = "orderId")
	public int orderId;
	
	@DatabaseField(columnName = "pregnantexp")
	public String pregnantexp;

	/**
	 * Both int arrays are stored as serialized blobs, so SQL can't filter rows by their elements.
	 */
	@DatabaseField(columnName = "cycle", dataType=DataType.SERIALIZABLE)
	public int[] cycle;
	
	@DatabaseField(columnName = "matters", dataType=DataType.SERIALIZABLE)
	public int[] matters;
	
	/**
	 * These three ints have a column default of 0, the same as Java's default for an unset int.
	 */
	@DatabaseField(columnName = "testType", defaultValue = "0")
	public int testType;
	
	@DatabaseField(columnName = "dimensionForYBReport", defaultValue = "0")
	public int dimensionForYBReport;
	
	@DatabaseField(columnName = "readyMonth", defaultValue = "0")
	public int readyMonth;
	

}
