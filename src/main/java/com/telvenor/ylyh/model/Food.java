/*
 * Serializable type with no fields of its own, only its serialVersionUID.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

public class Food implements Serializable {
	private static final long serialVersionUID = 3983347052325429711L;
}
