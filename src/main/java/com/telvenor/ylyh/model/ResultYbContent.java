/*
 * Server reply carrying a list of Userybtest rows in data, alongside ResultContent's common reply
 * fields.
 */
package com.telvenor.ylyh.model;

import com.telvenor.ylyh.datamodel.Userybtest;

import java.io.Serializable;
import java.util.List;

public class ResultYbContent extends ResultContent implements Serializable{
	private static final long serialVersionUID = -8595354683560873772L;
	public List<Userybtest> data;

}
