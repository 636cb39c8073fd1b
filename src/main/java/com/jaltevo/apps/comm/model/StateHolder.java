/*
 * Mutable serializable holder for one int, starting at zero, read and written through its public
 * field.
 */
package com.jaltevo.apps.comm.model;

import java.io.Serializable;

/**
 * 表示一个可序列化的int类型的对象的值
 */
public class StateHolder implements Serializable {

	private static final long serialVersionUID = 1L;
	public int value = 0;
}
