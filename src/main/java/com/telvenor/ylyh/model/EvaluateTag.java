/*
 * Non-serializable pair of a tag string and an int process value.
 */
package com.telvenor.ylyh.model;

public class EvaluateTag {
	public String tag;
	public int process;
}
