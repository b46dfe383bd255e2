/*
 * Serializable username and password pair, held as plain public strings.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

public class LoginUser implements Serializable{
	private static final long serialVersionUID = 5268711176578404824L;
	public String username;
	public String password;
}
