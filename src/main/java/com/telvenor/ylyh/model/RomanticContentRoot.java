/*
 * Serializable wrapper whose only field, data, holds a list of RomanticContent items.
 */
package com.telvenor.ylyh.model;

import com.telvenor.ylyh.datamodel.RomanticContent;

import java.io.Serializable;
import java.util.List;

public class RomanticContentRoot implements Serializable {
	private static final long serialVersionUID = -6248714751971513114L;
	/**
	 * 浪漫内容
	 */
	public List<RomanticContent> data;
}
