/*
 * Serializable result made of an int dimension, a list of selected Integer values and a
 * PregnantState.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;
import java.util.List;

public class DimensionResult implements Serializable {
	private static final long serialVersionUID = -5800929617570745732L;

	public int dimension;
	
	public List<Integer> selectList;
	
	public PregnantState pregnantState;
}
