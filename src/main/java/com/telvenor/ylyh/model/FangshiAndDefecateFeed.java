/*
 * Serializable feed detail with a single field.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

public class FangshiAndDefecateFeed implements Serializable {
	private static final long serialVersionUID = -5996988158635697772L;
	/**
	 * A boolean here, unlike the int action_num in OvulationFeed.
	 */
	public boolean action_num;
}
