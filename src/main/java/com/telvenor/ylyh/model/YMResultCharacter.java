/*
 * Seven public text fields with no logic; unlike the classes next to it, it is not Serializable.
 */
package com.telvenor.ylyh.model;

/**
 * 调理后的改善：每项一段文字
 */
public class YMResultCharacter {
	public String positiveMood;
	public String faceGood;
	public String bodyGood;
	public String energy;
	public String anti_aging;
	public String immunity;
	public String other;
}
