/*
 * Serializable history entry with an int type, content and description strings, and a timestamp in
 * milliseconds.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

public class RecordHistory implements Serializable {
	private static final long serialVersionUID = -2330812884899083470L;
	/**
	 * 类型100软推荐，200精准推荐，2000.减掉这5斤
	 */
	public int type;
	public String content;
	public String description;
	/**
	 * Set to the epoch-millisecond time at construction. Java deserialization skips this
	 * initializer, so a restored object keeps its stored value.
	 */
	public long timestamp=System.currentTimeMillis();
}
