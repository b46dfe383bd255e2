/*
 * Upload reply adding a headpic string to ResultContent's common fields.
 */
package com.telvenor.ylyh.model;

public class UploadResultContent extends ResultContent {
	public String headpic;
}
