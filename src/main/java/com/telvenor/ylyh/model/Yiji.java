/*
 * Serializable record of a title and its content, with the kind kept as a plain int.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

/**
 * 宜忌：yiji 1 宜，2 忌
 */
public class Yiji implements Serializable {
	private static final long serialVersionUID = 4467207154815336020L;
	public int yiji;
	public String title;
	public String content;
}
