/*
 * Serializable holder of a single temperature reading as a double.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

/**
 * 温度反馈
 * 
 */
public class TemperatureFeed implements Serializable {
	private static final long serialVersionUID = 6399992219671789257L;
	public double temp;

}
