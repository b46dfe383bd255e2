/*
 * ResultContent subclass that carries three LoveContent lists, one each for subject, answer and
 * msg content, plus a related User and an int star.
 */
package com.telvenor.ylyh.model;

import com.telvenor.ylyh.datamodel.User;

import java.io.Serializable;
import java.util.List;

public class LoveContentRoot extends ResultContent implements Serializable {

	private static final long serialVersionUID = -682238482299895555L;
	public List<LoveContent> love_express_subject;
	public List<LoveContent> love_express_answer;
	public List<LoveContent> love_express_msg;
	public User relation_user;
	public int star;

}
