package com.jaltevo.apps.comm.prefs;

import com.jaltevo.apps.comm.config.PrefKeys;

/**
 * Another name for {@link PrefKeys}.
 */
public class AppPrefKeys extends PrefKeys {
}
