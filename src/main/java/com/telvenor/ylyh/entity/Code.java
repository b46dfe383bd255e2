/*
 * Serializable holder for one boolean flag, read through isSuccess and written through setSuccess
 * although the field is named captchasend.
 */
package com.telvenor.ylyh.entity;

import java.io.Serializable;

public class Code implements Serializable{
	private static final long serialVersionUID = -3453631354528198293L;
	private  boolean captchasend;
	
	public boolean isSuccess() {
		return captchasend;
	}
	public void setSuccess(boolean captchasend) {
		this.captchasend = captchasend;
	}
}
