/*
 * Serializable holder of a list of Things items and an int noUseMethodSize, which is set apart
 * from the list's own size.
 */
package com.telvenor.ylyh.model;

import com.telvenor.ylyh.datamodel.Things;

import java.io.Serializable;
import java.util.List;

public class ListThingsContent implements Serializable {
	private static final long serialVersionUID = 916028275602034301L;
	public int noUseMethodSize;
	public List<Things> list;
}
