package com.telvenor.ylyh.model;

/**
 * 孕态宝宝
 * 
 */
public class UserPregnant {
	/**
	 * 怀孕时间(时间当天怀孕天数与周数为0)
	 */
	public String pregnantedDate;

	/**
	 * 最后一次来月经时间
	 */
	public String lastYmDate;

	/**
	 * 怀孕天数
	 */
	public int pregnantedDays;

	/**
	 * 怀孕周数
	 */
	public int pregnantedWeeks;

	/**
	 * 孕期开发宝宝天数
	 */
	public int badyDevelopDays;

	/**
	 * 宝宝生日(预产期的时间)
	 */
	public String forcastBadyBrithday;

	/**
	 * 宝宝生日(预产期的时间)距离今天的天数
	 */
	public int periodBadyBrithday;

}
