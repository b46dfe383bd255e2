/*
 * Serializable feed detail with one int action_num. FangshiAndDefecateFeed uses the same name as a
 * boolean.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

public class OvulationFeed implements Serializable {
	private static final long serialVersionUID = 1244529961352986603L;
	public int action_num;
}
