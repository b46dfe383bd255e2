package com.telvenor.ylyh.model;

/**
 * Declaration order sets ordinal values; reordering changes ordinal() and compareTo results.
 */
public  enum PregnantState {
	/**
	 *  极佳状态
	 */
	BEAUTIFUL,
	/**
	 * 正常状态
	 */
	NORMAL,
	/**
	 * 需要注意调理
	 */
	NEEDATTENTION,
	/**
	 * 期间怀孕等
	 */
	OTHER;
}
