/*
 * Serializable holder for an array of YMQuestion entries in the tags field.
 */
package com.telvenor.ylyh.model;

import com.telvenor.ylyh.datamodel.YMQuestion;

import java.io.Serializable;

public class YMJsonRoot implements Serializable {
	private static final long serialVersionUID = 7304626140867193258L;
	public YMQuestion[] tags;
}
