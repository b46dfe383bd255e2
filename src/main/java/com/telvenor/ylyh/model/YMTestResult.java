/*
 * Plain serializable record: the total score is a double while the six dimension scores are
 * floats, and no code links them.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

/**
 * 体质测试的结论：体质代码、总分和六个维度（A 寒、B 热、C 湿、D 郁、E 瘀、F 虚）各自的得分
 */
public class YMTestResult implements Serializable {
	private static final long serialVersionUID = -5580227367014563296L;
	public String tizhiCode;
	public double score;
	public float aScore;
	public float bScore;
	public float cScore;
	public float dScore;
	public float eScore;
	public float fScore;
}
