/*
 * Network error type: a SocketException subclass that only passes an optional message to its
 * parent.
 */
package com.jaltevo.apps.comm.network;

import java.net.SocketException;

public class NetworkSocketException extends SocketException{
	
	private static final long serialVersionUID = 919423109629093892L;
	
	public NetworkSocketException() {
		super();
	}
	public NetworkSocketException(String msg) {
		super(msg);
	}

}
