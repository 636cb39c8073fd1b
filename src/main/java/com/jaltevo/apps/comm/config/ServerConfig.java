/*
 * Holds a single server base address: a host plus one path segment.
 */
package com.jaltevo.apps.comm.config;

public class ServerConfig {
	public static String BASE_URL = "https://203.0.113.10/1.2.1";
}
