/*
 * Serializable goods item with an int id and title, image, price and url strings. The price stays
 * text.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

public class GoodsRoot implements Serializable {
	private static final long serialVersionUID = -524784988251410773L;
	public int id;
	public String title;
	public String image;
	public String price;
	public String url;
}
