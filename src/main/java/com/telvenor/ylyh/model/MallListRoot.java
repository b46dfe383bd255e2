/*
 * ResultContent subclass that adds a list of MallRoot entries under the field name items.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;
import java.util.List;

public class MallListRoot extends ResultContent implements Serializable {
	private static final long serialVersionUID = -2524431529152238975L;
	public List<MallRoot> items;
}
