/*
 * Serializable feed entry. Its id, type, texts, creation time and link are strings, and it also
 * has a FeedsDetailInfo block and a FeedUser.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

public class FeedContent implements Serializable {
	private static final long serialVersionUID = -7812150862770279194L;
	public String id;
	public String type;
	public String text;
	public String detail_text;
	public String created_at;
	public String detail_url;
	public FeedsDetailInfo detail_info;
	public FeedUser user;
}
