/*
 * A TitleBarHost that can also be told to redraw its title bar.
 */
package com.apps.common.ui.activity.callbacks;

public abstract interface ActionBarHost extends TitleBarHost {

    void refreshTitleBar();
}
