/*
 * Serializable task row with string ids, title, description and timestamps, plus two int fields:
 * local_id and has_local_change.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

public class CustomtasksRoot implements Serializable {
	
	/**
	 * Same value as in CustomRoot. Java checks this id per class, so the shared number does not
	 * clash.
	 */
	private static final long serialVersionUID = -7104996714198105889L;
	public String id;
	public String uid;
	public String title;
	public String desc;
	public String createtime;
	public String updatetime;
	public int local_id;
	public int has_local_change;
}
