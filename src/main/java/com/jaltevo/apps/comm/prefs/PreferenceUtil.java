package com.jaltevo.apps.comm.prefs;

/**
 * Another name for {@link com.jaltevo.apps.comm.prefs.PrefsHelper}.
 */
public class PreferenceUtil extends com.jaltevo.apps.comm.prefs.PrefsHelper {
}
