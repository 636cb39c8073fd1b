package com.jaltevo.apps.comm.constant;

import com.jaltevo.apps.comm.config.PrefKeys;

/**
 * Another name for {@link PrefKeys}.
 */
public class AppPrefKeys extends PrefKeys {
}
