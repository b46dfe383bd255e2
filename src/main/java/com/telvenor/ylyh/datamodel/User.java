/*
 * Maps a user's profile and cycle data to the ZUSER table through ORMLite, and to JSON through
 * Jackson. Each public field is a column: @DatabaseField names the column, @JsonProperty renames
 * the JSON key where the two differ, and @JsonIgnore fields are still stored but stay out of JSON.
 * The array fields and the YMPeriod field are saved as Java-serialized blobs, so the stored bytes
 * depend on those types staying serialization-compatible. The string constants repeat column names
 * for code that refers to columns by name.
 */
package com.telvenor.ylyh.datamodel;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.telvenor.ylyh.model.YMPeriod;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 用户
 */
@DatabaseTable(tableName = "ZUSER")
public class User implements Serializable  {
	
	/**
	 * Each constant equals the columnName of its matching field, so both must change together when
	 * a column is renamed.
	 */
	public static final String UID = "uid";
	public static final String PREGNANEDTDATE = "pregnantedDate";
	public static final String AVERAGEYMCYCLE = "averageYmCycle";
	public static final String AVERAGEMENSDAY = "averageMensDay";
	public static final String GENDER = "gender";
	
	/**
	 * Changing this id makes Java deserialization reject User objects that were serialized under
	 * the old id.
	 */
	private static final long serialVersionUID = -94346730919126227L;
	
	/**
	 * Primary key, so there is at most one row per uid; in JSON the value is read and written as
	 * user_id.
	 */
	@JsonProperty(value = "user_id")
	@DatabaseField(columnName = "uid", id = true)
	public String suid;
	
	@DatabaseField(columnName = "loginname")
	public String loginname;

	@DatabaseField(columnName = "password")
	public String password;
	
	@JsonProperty(value = "avatar")
	@DatabaseField(columnName = "avatar")
	public String avatar;
	
	@DatabaseField(columnName = "nickname")
	public String nickname;

	@DatabaseField(columnName = "email")
	public String email;

	@DatabaseField(columnName = "birthday")
	public String birthday;

	@DatabaseField(columnName = "pregnantedDate")
	public String pregnantedDate;

	@DatabaseField(columnName = "isPregnant", defaultValue = "false")
	public boolean isPregnant = false;

	@DatabaseField(columnName = "isHealth", defaultValue = "false")
	public boolean isHealth = false;

	@DatabaseField(columnName = "height", defaultValue = "0.0")
	public double height;

	@DatabaseField(columnName = "weight", defaultValue = "0.0")
	public double weight;
	
	@DatabaseField(columnName = "ymTest")
	public String ymTest;
	
	@DatabaseField(columnName = "ymTestTime")
	public long ymTestTime;
	
	@DatabaseField(columnName = "zyTizhiCode")
	public String zyTizhiCode;
	
	@DatabaseField(columnName = "zyTestTime")
	public long zyTestTime;

	/**
	 * The column is ymDays and the JSON key is ymdays, while the Java field is mensesDays.
	 */
	@JsonProperty(value = "ymdays")
	@DatabaseField(columnName = "ymDays")
	public int mensesDays;
	
	@JsonProperty(value = "ymcycle")
	@DatabaseField(columnName = "ymCycle")
	public int ymCycle;
	
	/**
	 * Stored as a serialized blob and kept out of JSON, so changing YMPeriod's serialized form can
	 * leave existing rows unreadable.
	 */
	@JsonIgnore
	@DatabaseField(columnName = "ymPeriod", dataType=DataType.SERIALIZABLE)
	public YMPeriod ymPeriod;
	
	@JsonProperty(value = "lastymday")
	@DatabaseField(columnName = "lastYMDateStr")
	public String lastYMDateStr;
	
	@DatabaseField(columnName = "tizhi")
	public String ymType;
	
	/**
	 * The four periodTag arrays are Java-serialized blobs kept out of JSON, so SQL can't query
	 * their elements.
	 */
	@JsonIgnore
	@DatabaseField(columnName = "periodTag0", dataType=DataType.SERIALIZABLE)
	public String[] periodTag0;
	
	@JsonIgnore
	@DatabaseField(columnName = "periodTag1", dataType=DataType.SERIALIZABLE)
	public String[] periodTag1;
	
	@JsonIgnore
	@DatabaseField(columnName = "periodTag2", dataType=DataType.SERIALIZABLE)
	public String[] periodTag2;
	
	@JsonIgnore
	@DatabaseField(columnName = "periodTag3", dataType=DataType.SERIALIZABLE)
	public String[] periodTag3;
	
	@JsonIgnore
	@DatabaseField(columnName = "needuploadnickname", defaultValue = "false")
	public boolean needuploadnickname = false;
	
	@DatabaseField(columnName = "disease", dataType= DataType.SERIALIZABLE)
	public int[] disease;
	
	@DatabaseField(columnName = "currentMensesDays", defaultValue = "0")
	public int currentMensesDays = 0;
	
	/**
	 * Set to -1 by both the Java initializer and the column default, so an unset value stays
	 * distinct from a delay of 0 days.
	 */
	@DatabaseField(columnName = "currentYMDelayDays", defaultValue = "-1")
	public int currentYMDelayDays = -1;
	
	@DatabaseField(columnName = "egg_prepare_days")
	public int egg_prepare_days;
	
	@DatabaseField(columnName = "averageYmCycle", defaultValue = "0")
	public double averageYmCycle = 0;
	
	@DatabaseField(columnName = "averageMensDay", defaultValue = "0")
	public double averageMensDay = 0;
	
	@DatabaseField(columnName = "gender", defaultValue = "0")
	public int gender = 0;

	/**
	 * The field name differs from its column, which is tags.
	 */
	@DatabaseField(columnName = "tags", dataType=DataType.SERIALIZABLE)
	public int[] seriousTagIDs;
	
	/**
	 * The column default of 1 applies in the schema; a newly constructed User holds 0 here until
	 * the field is set.
	 */
	@JsonProperty(value = "has_local_change")
	@DatabaseField(columnName = "has_local_change", defaultValue = "1")
	public int hasLocalChange;
	
}
