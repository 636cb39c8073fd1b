/*
 * Hooks for the start and end of a load.
 */
package com.apps.common.ui.activity.callbacks;

public abstract interface LoadingCallbacks {
    public abstract void onLoadEnd();
    public abstract void onLoadStart();
}
