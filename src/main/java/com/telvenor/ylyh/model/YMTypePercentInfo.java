/*
 * Holds a code and its share, with the share kept as a String rather than a number.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

/**
 * 某种体质在全部用户中所占的比例
 */
public class YMTypePercentInfo implements Serializable {
	private static final long serialVersionUID = 3418860912253120557L;
	public String tizhiCode;
	public String percentage;
}
