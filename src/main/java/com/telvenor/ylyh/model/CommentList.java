/*
 * Serializable single comment with author details, content, rating and ids. Replies nest through a
 * Comment, and the vote state sits in an EvaluateVote.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

/**
 * 评论列表信息实体类
 * 
 * 
 */
public class CommentList implements Serializable {
	private static final long serialVersionUID = 1131369454351960597L;
	public String uid;
	public String nickname;
	public String avatar;
	public int category;// 读类型 1：病友栏，2：专家简介，3：病友故事
	/**
	 * Stored as text, so parse it before any numeric comparison.
	 */
	public String star;// 星级
	public String content;
	public String addtime;
	public String id;
	public String parentid;
	/**
	 * Also text, even though it holds a count.
	 */
	public String replycount;
	public String treatmentid;
	public Comment reply;
	public EvaluateVote vote;
}
