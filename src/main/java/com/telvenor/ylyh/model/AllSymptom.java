/*
 * Serializable record of one symptom's count, ordered by count.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

/**
 * 症状排序中的一项：症状id、类型（0 系统症状，1 自定义症状）和被记录的次数。按次数从多到少排序。
 */
public class AllSymptom implements Serializable, Comparable<AllSymptom> {
	private static final long serialVersionUID = -7265087145540016431L;
	public int symptomID;
	public int type;
	public int times;

	@Override
	public int compareTo(AllSymptom another) {
		// Subtracts this from another, so higher counts come first: 5 against 3 gives -2, which
		// puts the 5 ahead.
		return another.times - times;
	}
}
