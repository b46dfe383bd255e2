/*
 * Serializable user summary for feeds: uid, name, gender and two avatar URLs, all stored as
 * strings.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

public class FeedUser implements Serializable {
	private static final long serialVersionUID = -1269761544678505883L;
	public String uid;
	public String name;
	public String gender;
	public String avatar_large_url;
	public String avatar_url;
}
