/*
 * Serializable test result: a tizhi string and the test time as a long.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

/**
 * 自测结果pojo
 * 
 */
public class UserZYTest implements Serializable{

	private static final long serialVersionUID = 2297547746208383852L;
	/**
	 * 自测具体信息
	 */
	public String tizhi;
	
	/**
	 * 自测时间
	 * */
	public long testtime;
}
