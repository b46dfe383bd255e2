/*
 * Plain serializable record: single text fields plus four string arrays, all public, with no logic
 * or checks on any value.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

/**
 * 体质测试结果的说明（YMResult.json 中的一项，按 yimaCode 存入 ZYMRESULT）
 */
public class YMResult implements Serializable {
	private static final long serialVersionUID = 6024917715237384511L;
	public String yimaCode;
	public String yimaName;
	public String yimaResultFeature;
	public String yimaDesciption;
	public String yimaJieyu;
	public String[] yimaFeaturre;
	public String[] yimaCause;
	public String[] yimaBetter;
	public String[] yimaNote;
}
