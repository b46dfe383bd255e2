/*
 * Serializable Gson-mapped holder for a single string taken from the JSON key "hotwords"; the
 * getter and setter only read and write it.
 */
package com.telvenor.ylyh.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HotWord implements Serializable{
	private static final long serialVersionUID = 899185115761329999L;
	
	@SerializedName("hotwords")  
	private String hotWords;

	public String getHotWords() {
		return hotWords;
	}

	public void setHotWords(String hotWords) {
		this.hotWords = hotWords;
	}

}
