/*
 * Four levels declared in the order BEST, GOOD, NORMAL, BAD, which fixes their ordinal and
 * compareTo order.
 */
package com.telvenor.ylyh.base.pregnant.util;

public enum ResultLevel {
	BEST,GOOD,NORMAL,BAD
}
