/*
 * Maps master entries to YBMATTERMASTER with a string primary key id, which JSON supplies under
 * _id. The other fields take their JSON names from the Java fields.
 */
package com.telvenor.ylyh.datamodel;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "YBMATTERMASTER")
public class YBMatterMaster implements Serializable {

	private static final long serialVersionUID = 9150618921039788286L;
	
	@JsonProperty(value = "_id")
	@DatabaseField(columnName = "id", id = true)
	public String id;
	
	@DatabaseField(columnName = "name")
	public String name;
	
	@DatabaseField(columnName = "explain")
	public String explain;
	
	@DatabaseField(columnName = "code")
	public int code;
	
	@DatabaseField(columnName = "dimension")
	public int dimension;
	
}
