/*
 * Serializable response wrapper with code, message and status strings plus a list of CustomTask
 * items.
 */
package com.telvenor.ylyh.model;

import com.telvenor.ylyh.datamodel.CustomTask;

import java.io.Serializable;
import java.util.List;

public class CustomRoot implements Serializable {

	private static final long serialVersionUID = -7104996714198105889L;
	public String code;
	public String message;
	public String status;
	/**
	 * Stays null unless it is filled in.
	 */
	public List<CustomTask> custom_tasks;

}
