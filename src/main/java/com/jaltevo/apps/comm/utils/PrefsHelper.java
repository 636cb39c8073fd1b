package com.jaltevo.apps.comm.utils;

/**
 * Another name for {@link com.jaltevo.apps.comm.prefs.PrefsHelper}.
 */
public class PrefsHelper extends com.jaltevo.apps.comm.prefs.PrefsHelper {
}
