/*
 * Serializable comment container made of a more string and a list of CommentList entries.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;
import java.util.List;

/**
 * 评价信息实体
 * 
 * 
 */
public class Comment implements Serializable {
	private static final long serialVersionUID = 1L;

	public String more;
	/**
	 * Each CommentList can hold another Comment in its reply field, so replies nest into a tree.
	 */
	public List<CommentList> list;
}
