/*
 * Serializable page of FeedData items, with the current page, max page and total number held as
 * ints.
 */
package com.telvenor.ylyh.model;

import com.telvenor.ylyh.datamodel.FeedData;

import java.io.Serializable;
import java.util.List;

public class FeedRootContent implements Serializable {
	private static final long serialVersionUID = -358634831432574627L;
	public List<FeedData> feeds;
	public int current_page;
	public int max_page;
	public int total_number;

}
