/*
 * Non-serializable pair of key and value strings.
 */
package com.telvenor.ylyh.model;

public class MultipartContent {
	public String key;
	public String value;
}
