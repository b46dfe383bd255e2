/*
 * Serializable pair of int ids that puts client_symptomid next to server_symptomid.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

public class MySymptomID implements Serializable {
	private static final long serialVersionUID = 1446105279556796916L;
	public int client_symptomid;
	public int server_symptomid;
}
