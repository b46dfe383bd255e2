/*
 * Maps result entries to ZYMRESULT, keyed by the string code column. The long text fields are byte
 * arrays stored as BYTE_ARRAY blobs, so ORMLite writes and reads the raw bytes and callers must
 * turn them into text.
 */
package com.telvenor.ylyh.datamodel;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "ZYMRESULT")
public class YMResultBinary implements Serializable {
	private static final long serialVersionUID = -1312549484798161442L;

	@DatabaseField(columnName = "name")
	public String yimaName;

	@DatabaseField(columnName = "description", dataType = DataType.BYTE_ARRAY)
	public byte[] yimaDesciption;

	@DatabaseField(columnName = "feature", dataType = DataType.BYTE_ARRAY)
	public byte[] yimaFeature;
	
	/**
	 * The primary key is this string code and not the name, so each code maps to exactly one row.
	 */
	@DatabaseField(columnName = "code", id = true)
	public String yimaCode;

	@DatabaseField(columnName = "note", dataType = DataType.BYTE_ARRAY)
	public byte[] yimaNote;

	@DatabaseField(columnName = "cause", dataType = DataType.BYTE_ARRAY)
	public byte[] yimaCause;

	@DatabaseField(columnName = "better", dataType = DataType.BYTE_ARRAY)
	public byte[] yimaBetter;

	@DatabaseField(columnName = "jieyu", dataType = DataType.BYTE_ARRAY)
	public byte[] yimaJieyu;
	
	/**
	 * Unlike the byte-array fields above, this is a plain string column.
	 */
	@DatabaseField(columnName = "resultfeature")
	public String yimaResultFeature;
}
