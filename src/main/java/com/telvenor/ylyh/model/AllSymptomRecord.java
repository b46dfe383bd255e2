/*
 * Serializable entry that groups a date string and an int status with a list of SymptomRecord
 * items.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;
import java.util.List;

public class AllSymptomRecord implements Serializable {
	private static final long serialVersionUID = -1210535356051065362L;
	public String date;
	public int ymStatus;
	public List<SymptomRecord> list;
}
