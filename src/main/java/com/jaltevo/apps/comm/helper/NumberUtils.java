package com.jaltevo.apps.comm.helper;

/**
 * Another name for {@link com.jaltevo.apps.comm.util.NumberUtils}.
 */
public class NumberUtils extends com.jaltevo.apps.comm.util.NumberUtils {
}
