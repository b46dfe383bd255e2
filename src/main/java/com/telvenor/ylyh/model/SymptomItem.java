/*
 * Plain mutable value for one symptom entry: an int id, four int fields drawble1 to drawble4, a
 * title and a description, all set by the constructor.
 */
package com.telvenor.ylyh.model;

public class SymptomItem {
	public int id = 0;
	public int drawble1 = 0;
	public int drawble2 = 0;
	public int drawble3 = 0;
	public int drawble4 = 0;
	public String title;
	public String description;

	public SymptomItem(int pId, int pDrawble1, int pDrawble2, int pDrawble3, int pDrawble4,
			String pTitle, String pDescription) {
		id = pId;
		drawble1 = pDrawble1;
		drawble2 = pDrawble2;
		drawble3 = pDrawble3;
		drawble4 = pDrawble4;
		title = pTitle;
		description = pDescription;
	}

}
