/*
 * Serializable feed detail that pairs an action string with the custom task name.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

public class CustomTaskFeed implements Serializable {
	private static final long serialVersionUID = -3140456935693634600L;
	public String action;
	public String custom_task_name;
}
