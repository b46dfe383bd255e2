/*
 * Serializable text block of a title, a description and advices, all stored as strings.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

public class PregnantResultContent implements Serializable {
	private static final long serialVersionUID = -9015749422968527754L;
	
	public String title;
	public String desc;
	public String advices;
}
