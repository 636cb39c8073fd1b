package com.apps.common.tools;

public class UrlTools {

    /** The url as the host check reads it: trimmed, or "" for null. */
    public static String format(String url) {
        return url == null ? "" : url.trim();
    }
}
