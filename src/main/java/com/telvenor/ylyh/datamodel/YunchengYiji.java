/*
 * Maps rows to ZYUNCHENGYIJI, keyed by yun_id. The id, uid and date columns are ignored by
 * Jackson, so JSON carries only yijis and yuncheng, and both are stored as Java-serialized blobs.
 */
package com.telvenor.ylyh.datamodel;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.telvenor.ylyh.model.Yiji;
import com.telvenor.ylyh.model.Yuncheng;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 当天运程宜忌
 */
@DatabaseTable(tableName = "ZYUNCHENGYIJI")
public class YunchengYiji implements Serializable {

	private static final long serialVersionUID = -353803929081276387L;

	@JsonIgnore
	@DatabaseField(columnName = "yun_id", id = true)
	public String id;
	
	@JsonIgnore
	@DatabaseField(columnName = "uid")
	public String uid;

	@JsonIgnore
	@DatabaseField(columnName = "date")
	public String date;

	/**
	 * Writing these blobs needs Yiji and Yuncheng to implement Serializable, and their serialized
	 * form must stay stable for stored rows to load.
	 */
	@DatabaseField(columnName = "yiji", dataType = DataType.SERIALIZABLE)
	public Yiji[] yijis;

	@DatabaseField(columnName = "yun", dataType = DataType.SERIALIZABLE)
	public Yuncheng yuncheng;
}
