/*
 * Serializable holder of a single weight reading as a double.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

/**
 * 体重反馈
 * 
 */
public class WeightFeed implements Serializable {
	private static final long serialVersionUID = -2786619215773435252L;
	public double weight;

}
