package com.telvenor.ylyh.model;

/**
 * This class is not Serializable. Its fields are therefore left out of the Java serialized form of
 * every Serializable subclass.
 */
public class ResultContent {
	/**
	 * 返回状态码
	 */
	public String code;
	/**
	 * 返回结果
	 */
	public boolean result;
	/**
	 * 返回信息
	 */
	public String message;
	/**
	 * 用户id
	 */
	public String uid;
	/**
	 * 用户的token
	 */
	public String accesstoken;
	/**
	 * 签名状态 0: result=true,表示签名通过，正常操作 1: result=true,表示签名不通过,客户端做只读操作 2:
	 * result=false,应该是appid 没有传 3: result=false,应该是签名没有传 4: result=false,应该是签名不一致
	 */
	public String status;
}
