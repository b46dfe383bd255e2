/*
 * Non-serializable test outcome. It holds gender, float scores keyed by string in a HashMap, an
 * int match type, several result strings and two string lists.
 */
package com.telvenor.ylyh.model;

import java.util.ArrayList;
import java.util.HashMap;

public class ExamResult {
	
	public String gender;
	/**
	 * 五类测试分数，默认0
	 */
	public HashMap<String,Float> testScore;
	/**
	 * 判定类型
	 */
	public int matchType;
	/**
	 * 体质
	 */
	public String tizhi;
	
	public ArrayList<String> jianyou;
	
	public ArrayList<String> qingxiang;
	/**
	 * 有可能为多个体质,默认为空字符串
	 */
	public String youxian;
	public String description;
}
