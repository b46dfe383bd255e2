/*
 * Serializable feed detail that pairs an action string with a method name.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

public class MethodFeed implements Serializable {
	private static final long serialVersionUID = -1438874115344716693L;
	public String action;
	public String method_name;
}
