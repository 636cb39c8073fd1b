/*
 * A base that makes its subclasses Serializable with one fixed version id.
 */
package com.jaltevo.apps.comm.bean;

import java.io.Serializable;

public class BaseSerializableBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
