/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.telvenor.ylyh.base.util;

public class EmptyHolder {
}
