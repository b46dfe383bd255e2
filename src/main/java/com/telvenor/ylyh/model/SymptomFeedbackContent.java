package com.telvenor.ylyh.model;

import java.io.Serializable;

/**
 * 症状反馈用
 * 
 */
public class SymptomFeedbackContent implements Serializable {
	private static final long serialVersionUID = 2010002394756778155L;
	/**
	 * 症状对应的id
	 */
	public int symptemID;
	/**
	 * 症状选中选项的id
	 */
	public int answerID;
	/**
	 * 选项对应的图片名 ：用途史记症状集
	 */
	public String picString;
	/**
	 * 是我自定义的症状 true 是 false 否
	 */
	public boolean isMySymptom = false;
}
