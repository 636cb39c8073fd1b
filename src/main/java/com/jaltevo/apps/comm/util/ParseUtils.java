package com.jaltevo.apps.comm.util;

/**
 * Another name for {@link com.jaltevo.apps.comm.util.NumberUtils}.
 */
public class ParseUtils extends com.jaltevo.apps.comm.util.NumberUtils {
}
