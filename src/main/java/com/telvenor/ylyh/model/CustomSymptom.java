/*
 * Serializable entry that ties an int customid to a symptom option name and a custom symptom name.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

public class CustomSymptom implements Serializable{

	private static final long serialVersionUID = -7158253648674087918L;
	public int customid;
	public String symptom_option_name;
	public String custom_symptom_name;
}
