/*
 * Serializable holder of a single tag string. The accepted values are noted beside the field.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

/**
 * 问答框提示语
 * 
 * 
 */
public class GeneralNoteData implements Serializable {
	private static final long serialVersionUID = 330584772482493074L;
	public String tag;// poor/不够好，good/不错,saveall保存所有记录
}
