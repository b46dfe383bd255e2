/*
 * Serializable pair of texts, a title and an explain body, both public strings.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

/**
 * 目标内容
 * 
 */
public class TargetContent implements Serializable {

	private static final long serialVersionUID = 8667053766831732456L;
	/**
	 * 标题
	 */
	public String title;
	/**
	 * 内容
	 */
	public String explain;

}
