/*
 * Serializable set of four independent flags, a shown flag and an opened flag for a start item and
 * for an end item; nothing here ties a shown flag to its opened flag.
 */
package com.telvenor.ylyh.entity;

import java.io.Serializable;

public class StartAndEndState implements Serializable {
	private static final long serialVersionUID = -1910511287034992076L;
	private boolean isShowStart;
	private boolean isStartOpened;
	private boolean isShowEnd;
	private boolean isEndOpened;

	public boolean isShowStart() {
		return isShowStart;
	}

	public void setShowStart(boolean isShowStart) {
		this.isShowStart = isShowStart;
	}

	public boolean isStartOpened() {
		return isStartOpened;
	}

	public void setStartOpened(boolean isStartOpened) {
		this.isStartOpened = isStartOpened;
	}

	public boolean isShowEnd() {
		return isShowEnd;
	}

	public void setShowEnd(boolean isShowEnd) {
		this.isShowEnd = isShowEnd;
	}

	public boolean isEndOpened() {
		return isEndOpened;
	}

	public void setEndOpened(boolean isEndOpened) {
		this.isEndOpened = isEndOpened;
	}

}
