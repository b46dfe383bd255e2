/*
 * Bundles a test's outcome for display: the YMResult, the YMTestResult, the history-based question
 * id list and the ResultLevel picking the result screen.
 */
package com.telvenor.ylyh.model;

import com.telvenor.ylyh.base.pregnant.util.ResultLevel;

import java.io.Serializable;
import java.util.List;

public class TestResultContent implements Serializable {
	private static final long serialVersionUID = -3544641260933953669L;
	/**
	 * 测试结果
	 */
	public YMResult ymResult;
	/**
	 * 测试信息
	 */
	public YMTestResult ymTestResult;
	/**
	 * 根据用户的测试历史返回的问题id集合,没有历史返回空
	 */
	public List<String> ymQuestionList;
	
	/**
	 * 测试结果展示界面类型
	 */
	public ResultLevel resultLevel;
	
}
