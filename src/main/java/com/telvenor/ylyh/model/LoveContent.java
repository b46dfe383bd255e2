package com.telvenor.ylyh.model;

import java.io.Serializable;

public class LoveContent implements Serializable {
	/**
	 * The type values match the subject, answer and msg lists in LoveContentRoot.
	 */
	private static final long serialVersionUID = 5528258752879653258L;
	/**
	 *类型
	 * <ul>
	 * <li>subject,主题</li>
	 * <li>answer,答案</li>
	 * <li>msg,消息正文</li>
	 * </ul>
	 */
	public String type;
	/**
	 * 主题的内容
	 */
	public String content;
}
