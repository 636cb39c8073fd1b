package com.jaltevo.apps.comm.preference;

/**
 * Another name for {@link com.jaltevo.apps.comm.prefs.PrefsHelper}.
 */
public class PreferenceUtil extends com.jaltevo.apps.comm.prefs.PrefsHelper {
}
