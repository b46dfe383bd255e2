/*
 * Serializable wrapper holding a list of SymptomFeedBack entries in its symptems field.
 */
package com.telvenor.ylyh.model;

import com.telvenor.ylyh.datamodel.SymptomFeedBack;

import java.io.Serializable;
import java.util.List;

/**
 * 症状症状集合类 用途：统计分析中近期症状统计
 * 
 */
public class SymptomFeedBackRoot implements Serializable{

	private static final long serialVersionUID = -4815916462700608217L;
	public List<SymptomFeedBack> symptems;
}
