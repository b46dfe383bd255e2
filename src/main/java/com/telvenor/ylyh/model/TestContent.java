package com.telvenor.ylyh.model;

/**
 * Unlike most sibling models, this class is not Serializable.
 */
public class TestContent {

	/**
	 * 是否做过测试 0： 没做过 1： 是我想做的
	 */
	public int process;
	/**
	 * 测试内容 basicinfo | 基本测试信息; question | 测试题目; testcenter | 测试中心首页; privacy |
	 * 隐私声明; history | 往期测试; result | 测试结果（首页，做过最新的） basictopay | 倒计时最后一天 banner
	 * | 广告
	 */
	public String content;

}
