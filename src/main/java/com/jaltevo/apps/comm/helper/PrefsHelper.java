package com.jaltevo.apps.comm.helper;

/**
 * Another name for {@link com.jaltevo.apps.comm.prefs.PrefsHelper}.
 */
public class PrefsHelper extends com.jaltevo.apps.comm.prefs.PrefsHelper {
}
