/*
 * Serializable pair of Integer-keyed maps: one maps to Integer values and the other to SymptomItem
 * entries.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;
import java.util.Map;

public class MySymptomAll implements Serializable {
	private static final long serialVersionUID = -7903994471387973156L;
	public Map<Integer, Integer> mysymtomMap;
	public Map<Integer, SymptomItem> mySymptomNewsMap;
}
