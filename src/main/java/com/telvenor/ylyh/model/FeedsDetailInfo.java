/*
 * Serializable detail block of a feed entry, with one field per record kind. Any kind that is not
 * set stays null.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

public class FeedsDetailInfo implements Serializable {
	private static final long serialVersionUID = 9171542594396988492L;
	public YmRecordFeed yimaperiod;
	public MethodFeed method;
	/**
	 * fangshi and defecate share FangshiAndDefecateFeed, so each carries only a boolean
	 * action_num.
	 */
	public FangshiAndDefecateFeed fangshi;
	public FangshiAndDefecateFeed defecate;
	public String[] foods;
	public MoodFeed mood;
	public OvulationFeed ovulation;
	public TemperatureFeed temp;
	public WeightFeed weight;
	public Yiji[] yijis;
	public CustomTaskFeed custom_task;
	
}
