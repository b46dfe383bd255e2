/*
 * Serializable wrapper whose only field, data, is a list of MCNews items.
 */
package com.telvenor.ylyh.model;

import com.telvenor.ylyh.datamodel.MCNews;

import java.io.Serializable;
import java.util.List;

public class MCNewsRoot implements Serializable {
	private static final long serialVersionUID = -5162450242368986867L;
	public List<MCNews> data;
}
