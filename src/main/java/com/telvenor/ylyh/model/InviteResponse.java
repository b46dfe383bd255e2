/*
 * ResultContent subclass that adds one string field, boyfriend_invite_link, and declares
 * Serializable itself.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

public class InviteResponse extends ResultContent implements Serializable {
	private static final long serialVersionUID = -553546858854651688L;
	public String boyfriend_invite_link;
}
