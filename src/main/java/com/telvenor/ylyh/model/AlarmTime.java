/*
 * Serializable pair of public int fields, hour and minute, with no range checking.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

public class AlarmTime implements Serializable {
	private static final long serialVersionUID = -3023035527191147580L;
	public int hour;
	public int minute;
}
