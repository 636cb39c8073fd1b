package com.jaltevo.apps.comm.data;

/**
 * Another name for {@link com.jaltevo.apps.comm.prefs.PrefsHelper}.
 */
public class PrefsHelper extends com.jaltevo.apps.comm.prefs.PrefsHelper {
}
