/*
 * Serializable result with three text fields, an int prepareMonth and a SparseArray of
 * DimensionResult entries keyed by int.
 */
package com.telvenor.ylyh.model;

import android.util.SparseArray;

import java.io.Serializable;

public class PregnantResult implements Serializable {
	private static final long serialVersionUID = 3090872005404601281L;
	public String reviewdoctor;
	public String reviewpregnancy;
	public String summarize;
	
	public SparseArray<DimensionResult> dimensionArray;
	
	public int prepareMonth;
	
	
	

}
