/*
 * Serializable score reply; percent, myscore and avgscore all arrive as strings, not numbers.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

public class ResultPercent implements Serializable {
	private static final long serialVersionUID = -7115568512360249285L;
	public String percent;
	public String myscore;
	public String avgscore;
}
