/*
 * Serializable wrapper that holds a list of YMResult entries in yimaResult.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;
import java.util.List;

public class YMResultRoot implements Serializable {
	private static final long serialVersionUID = -2317403588226917104L;
	public List<YMResult> yimaResult;
}
