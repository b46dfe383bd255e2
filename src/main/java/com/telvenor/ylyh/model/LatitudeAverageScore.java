/*
 * Non-serializable holder of six float averages, one per category. Each stays 0.0 until it is set.
 */
package com.telvenor.ylyh.model;

/**
 * 维度范围内平均分数
 * 
 * 
 */
public class LatitudeAverageScore {
	public float hotAverageScore;
	public float coldAverageScore;
	public float stasisAverageScore;
	public float depressedAverageScore;
	public float wetAverageScore;
	public float weekAverageScore;
}
