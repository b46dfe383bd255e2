/*
 * ResultContent subclass that reports a module name and a readyToUse flag. The flag defaults to
 * false.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

public class ModulePermsCheckRoot extends ResultContent implements Serializable {

	private static final long serialVersionUID = -7104996714198105889L;
	public String module;
	public boolean readyToUse;
}
