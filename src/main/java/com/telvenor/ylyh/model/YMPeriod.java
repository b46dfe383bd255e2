/*
 * Serializable period settings: public day counts that default to 0, the last start and end date
 * strings, a four-value phase enum and two four-slot arrays.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

public class YMPeriod implements Serializable {
	private static final long serialVersionUID = 5215854138157147909L;

	public int periodDays = 0;
	public int shortPeriodDays = 0;
	public int longPeriodDays = 0;
	public int mensesDays = 0;
	public String lastYMStartDate;
	public String lastYMEndDate;

	public static enum PState {
		行经期, 经前期, 排卵期, 经后期
	}

	public int[] periodStateLength = new int[4];
	public PState[] periodStateLength2 = new PState[4];
}
