/*
 * Serializable dialog content: a title, an int text color, the body, a flag and labels for the
 * cancel and OK buttons.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

/**
 * 问答框内容数据
 * 
 * 
 */
public class NoteShowContent implements Serializable {
	private static final long serialVersionUID = -6990896919382220284L;
	public String showTitle;
	/**
	 * Plain int, with no check on its value.
	 */
	public int showTextColor;
	/** 显示问答框内容 */
	public String showContent;
	/** 统计类型 */
	public String flag;
	public String cancelButtonContent;
	public String okButtonContent;
}
