/*
 * Serializable pair that holds a count and a score, both stored as strings rather than numbers.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

/**
 * 评价基础信息
 * 
 * 
 */
public class CommentInfo implements Serializable {
	private static final long serialVersionUID = -3438206865624025491L;
	public String num;
	public String score;
}
