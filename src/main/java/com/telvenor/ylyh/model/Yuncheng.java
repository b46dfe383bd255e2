/*
 * Serializable type with no fields apart from its serialVersionUID.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

/**
 * 运程（随宜忌一起保存）
 */
public class Yuncheng implements Serializable {
	private static final long serialVersionUID = -1460431795000524887L;
}
