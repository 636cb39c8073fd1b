/*
 * Receives an action on a list item: its view, position and two strings.
 */
package com.apps.common.ui.activity.callbacks;

import android.view.View;

public interface ItemActionListener
{
    public abstract void onItemAction(View view, int position, String firstValue, String secondValue);
}
