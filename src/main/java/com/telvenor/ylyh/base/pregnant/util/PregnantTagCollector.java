/*
 * Derives tag ids from the current user's BMI band and the band of the value that
 * CommonUtils.daysFromToday returns for their birthday. buildTagCounts counts how often each tag
 * is picked across both bands, and getTagIds keeps only the distinct ids. The lone instance holds
 * the application captured when it is first created.
 */
package com.telvenor.ylyh.base.pregnant.util;

import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PregnantTagCollector {

	static PregnantTagCollector instance;
	YlyhApplication application;
	private PregnantTagCollector() {
		this.application = YlyhApplication.getInstance();
	}
	
	public static  PregnantTagCollector getInstance(){
		if (instance == null) {
			 instance = new PregnantTagCollector();
		}
		return instance;
	}
	
	public HashMap<Integer,Integer> buildTagCounts(){
		HashMap<Integer, Integer> countMap = new HashMap<Integer, Integer>();
		// 整个bmi指数tag都会选中
		double bmi = BmiCalculator.calculateBmi(application.user);
		int bmiArray[] = null;
		// A BMI of 0.0, which means missing weight or height, falls into this band. A value of
		// exactly 25 gives {2}, while anything above 25 takes the else branch.
		if (bmi < 20) {
			bmiArray = new int[]{50,17,32};
		}else if (20 <= bmi && bmi <= 25) {
			bmiArray = new int[]{2};
		}else {
			bmiArray = new int[]{48,2,32};
		}
		if (bmiArray != null && bmiArray.length > 0) {
			for(int tagID : bmiArray){
				int tagCount = 0;
				if (countMap.containsKey(tagID)) {
					tagCount = countMap.get(tagID);
				}
				countMap.put(tagID, tagCount + 1);
			}
		}
		
		// 整个年龄段tag都会选中
		int age = CommonUtils.daysFromToday(application.user.birthday);
		int ageArray[] = null;
		if (age < 20) {
			ageArray = new int[]{33};
		}else if (20 <= age && age < 30) {
			ageArray = new int[]{33};
		}else if (30 <= age && age < 35) {
			ageArray = new int[]{32,42,33,40};
		}else {
			ageArray = new int[]{32,42,33,21,17,40};
		}
		if (ageArray != null && ageArray.length > 0) {
			for(int tagID : ageArray){
				int tagCount = 0;
				if (countMap.containsKey(tagID)) {
					tagCount = countMap.get(tagID);
				}
				countMap.put(tagID, tagCount + 1);
			}
		}
		return countMap;
	}
	
	/**
	 * Returns each key once in HashMap iteration order, which is not fixed, and drops the counts.
	 */
	public ArrayList<Integer> getTagIds(){
		ArrayList<Integer> tagArray = new ArrayList<Integer>();
		Map<Integer,Integer> countMap = buildTagCounts();
		if (countMap != null && countMap.size() > 0) {
			for(Map.Entry<Integer,Integer> entry : countMap.entrySet()){
			    tagArray.add(entry.getKey());
			}
		}
		return tagArray;
	}
	
	
}
