/*
 * Server reply that adds a clientid_serverid list of MySymptomID entries to ResultContent's common
 * fields.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;
import java.util.List;

public class ResultMysymtpom extends ResultContent implements Serializable{
	
	private static final long serialVersionUID = -9176240307714112601L;
	public List<MySymptomID> clientid_serverid;
}
