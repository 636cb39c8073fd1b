/*
 * Exposes two fixed integer constants as static fields that other classes read without an
 * instance.
 */
package com.apps.common.ui.view.res;

public class ResourceIds {
	public static final int pageLayoutId = 2131493773;
	public static final int itemLayoutId = 2131493778;
}
