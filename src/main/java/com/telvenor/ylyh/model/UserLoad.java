/*
 * Login reply model: a User plus the same four int fields RelationUser declares, the user's
 * self-test result, a face-diagnosis test result, the partner as a RelationUser, and Userybinfo
 * and Userybtest data, all public fields.
 */
package com.telvenor.ylyh.model;

import com.telvenor.ylyh.datamodel.User;
import com.telvenor.ylyh.datamodel.Userybinfo;
import com.telvenor.ylyh.datamodel.Userybtest;

import java.io.Serializable;

/**
 * 	用户登录实体
 *  包含用户属性，用户测试，
 */

public class UserLoad extends User implements Serializable{
    private static final long serialVersionUID = 5734726979500568033L;
    public int shortest;
    public int longest;
    public int shortPeriodDays;
    public int longPeriodDays;
    /**
     * 用户的测试结果
     */
    public UserTest test;

    /**
     * 面诊测试（0表示没有测试）
     */
    public UserZYTest tizhitest;
    
    /**
     * 用户的伙伴信息
     */
    public RelationUser partner;
    
    
    /**
	 * 是否童鞋 0非童鞋 1是童鞋
	 */
	public Userybinfo ybinfo;
	
	
	/**
	 * 用户测试结果
	 */
	public Userybtest ybtest;
    
}
