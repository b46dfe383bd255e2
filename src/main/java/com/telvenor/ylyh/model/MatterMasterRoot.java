/*
 * Serializable wrapper whose single data field holds a list of YBMatterMaster items.
 */
package com.telvenor.ylyh.model;

import com.telvenor.ylyh.datamodel.YBMatterMaster;

import java.io.Serializable;
import java.util.List;

public class MatterMasterRoot implements Serializable {
	private static final long serialVersionUID = 1244736423665514672L;
	public List<YBMatterMaster> data;
}
