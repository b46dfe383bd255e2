/*
 * Serializable row of date, count and treatment id, all stored as strings, including the count.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

public class MethodStatics implements Serializable {
	private static final long serialVersionUID = 4501322004970153267L;
	public String date;
	public String count;
	public String treatmentId;
}
