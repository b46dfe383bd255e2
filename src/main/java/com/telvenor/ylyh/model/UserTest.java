package com.telvenor.ylyh.model;

import java.io.Serializable;

/**
 * 月经自测结果pojo
 * 
 */
public class UserTest implements Serializable {
	private static final long serialVersionUID = 5501784287408145208L;
	/**
	 * 自测具体Id
	 */
	public int id;
	/**
	 * 自测具体分数
	 */
	public String score;
	/**
	 * 自测具体详细信息 1寒性：你的体质偏寒（0-8分） 0是热性 1是寒性 2是平和
	 */
	public String detail;
	/**
	 * 自测具体时间
	 */
	public long testtime;
	/**
	 * 自测人的userId
	 */
	public String user_id;
}
