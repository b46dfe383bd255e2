/*
 * Serializable vote state for one comment: the comment id, the vote count and an isVoted flag.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

/**
 * 评论点赞信息
 * 
 * 
 */
public class EvaluateVote implements Serializable {
	private static final long serialVersionUID = -7586559938377403020L;
	public String commentId;
	public int voteCount;
	public boolean isVoted;
}
