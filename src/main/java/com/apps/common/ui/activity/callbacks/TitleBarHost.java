/*
 * Contract for a title-bar owner: it names the layout to inflate and the data to show, and is
 * handed the bar and its left and right buttons, each with its RelativeLayout, to set up.
 */
package com.apps.common.ui.activity.callbacks;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public abstract interface TitleBarHost {

    public abstract Object getTitleData();

    public abstract void setLeftButton(RelativeLayout layout, Button button);

    public abstract void setRightButton(RelativeLayout layout, Button button);

    public abstract void setTitleBar(LinearLayout titleBar);

    public abstract int getTitleLayout();
}
