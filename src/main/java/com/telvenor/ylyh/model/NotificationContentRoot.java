/*
 * Serializable wrapper that holds a list of NotificationContent entries in the field
 * unreadNotifications.
 */
package com.telvenor.ylyh.model;

import com.telvenor.ylyh.datamodel.NotificationContent;

import java.io.Serializable;
import java.util.List;

public class NotificationContentRoot implements Serializable {
	private static final long serialVersionUID = -9209736314795401471L;
	public List<NotificationContent> unreadNotifications;

}
