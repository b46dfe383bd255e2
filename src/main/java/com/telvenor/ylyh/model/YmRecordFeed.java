/*
 * Serializable holder for a single int action code.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

public class YmRecordFeed implements Serializable {
	private static final long serialVersionUID = -8031355432619011520L;
	/**
	 * 经期记录的动作（来了、走了...）
	 */
	public int action_num;
}
