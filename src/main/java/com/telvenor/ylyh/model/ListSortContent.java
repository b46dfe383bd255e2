/*
 * Serializable container of six separate AllSymptom lists, one per ordering described in each
 * field's comment. Each list stays null until it is assigned.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;
import java.util.List;

public class ListSortContent implements Serializable {
	private static final long serialVersionUID = -3949063008372463011L;
	/** 全部的症状排序， */
	public List<AllSymptom> allSymptomSortList;
	/** 带有自定义症状排序，前面加个 «无 */
	public List<AllSymptom> allSymptomAndDefineSortList;
	/** 需求排序 */
	public List<AllSymptom> baidaiSortList;
	/** 经前症状排序 */
	public List<AllSymptom> mensSortList;
	/** 症状排序 */
	public List<AllSymptom> symptomSortList;
	/** 带有自定义症状排序 */
	public List<AllSymptom> symptomAndDefineSortList;
}
