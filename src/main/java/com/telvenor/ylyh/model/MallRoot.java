/*
 * Serializable mall entry with an int id, a title, description text and link, a cover image, more
 * image strings and its list of GoodsRoot goods.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;
import java.util.List;

public class MallRoot implements Serializable {
	private static final long serialVersionUID = 2907710928326144374L;
	public String title;
	public int id;
	public String description_url;
	public String description;
	public String cover_image;
	public List<String> content_images;
	public List<GoodsRoot> goods;
}
