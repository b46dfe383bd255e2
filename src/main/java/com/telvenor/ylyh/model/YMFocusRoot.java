/*
 * Serializable holder for a list of Focus entries in the ymFocus field.
 */
package com.telvenor.ylyh.model;

import com.telvenor.ylyh.datamodel.Focus;

import java.io.Serializable;
import java.util.List;

public class YMFocusRoot implements Serializable {
	private static final long serialVersionUID = -4963035513920611327L;
	public List<Focus> ymFocus;
}
