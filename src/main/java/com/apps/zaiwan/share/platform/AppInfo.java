package com.apps.zaiwan.share.platform;

/**
 * An app the share sheet could hand the content to (not listed yet: the sheet shows the platforms).
 */
public class AppInfo {
}
