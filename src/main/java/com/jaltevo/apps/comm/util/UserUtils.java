package com.jaltevo.apps.comm.util;

/**
 * Another name for {@link com.jaltevo.apps.comm.prefs.PrefsHelper}.
 */
public class UserUtils extends com.jaltevo.apps.comm.prefs.PrefsHelper {
}
