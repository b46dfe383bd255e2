/*
 * Keeps history rows of YMPeriod snapshots in ZYMPERIODCHANGESET. Each insert gets a newly
 * generated id, so saving the same period twice produces two rows.
 */
package com.telvenor.ylyh.datamodel;

import com.telvenor.ylyh.model.YMPeriod;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 历史大姨妈数据记录
 */
@DatabaseTable(tableName = "ZYMPERIODCHANGESET")
public class YMPeriodChangeSet implements Serializable {

	private static final long serialVersionUID = 2151599854096507521L;

	@DatabaseField(columnName = "recorddate")
	public String recordDate;

	@DatabaseField(columnName = "recordtime")
	public long recordTime;
	
	/**
	 * A Java-serialized blob, so YMPeriod must stay serialization-compatible for older rows to
	 * load.
	 */
	@DatabaseField(columnName = "ymperiod", dataType=DataType.SERIALIZABLE)
	public YMPeriod ymPeriod;
	
	@DatabaseField(generatedId = true)
	private int id;

}
