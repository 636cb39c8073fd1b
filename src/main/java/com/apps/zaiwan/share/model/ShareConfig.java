/*
 * Serializable holder of share settings; textSize starts at 17.0f and every other field starts at
 * zero or null.
 */
package com.apps.zaiwan.share.model;

import java.io.Serializable;

/**
 * 分享
 */
public class ShareConfig implements Serializable {
	private static final long serialVersionUID = 1L;
	public int width;
	public int height;
	public String title;
	public float textSize = 17.0f;
	public String url;
	public String description;
	public int iconRes;
}
