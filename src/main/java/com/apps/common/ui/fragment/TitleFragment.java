/*
 * Adds title-bar hosting on top of BaseFragment. On create it keeps the host as a
 * PlayingTitleAcitivty and itself as the TitleBarHost, and once the view exists it calls
 * initTitle, an empty hook for subclasses.
 */
package com.apps.common.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.apps.common.ui.activity.PlayingTitleAcitivty;
import com.apps.common.ui.activity.callbacks.TitleBarHost;

public abstract class TitleFragment extends BaseFragment implements TitleBarHost
{
  protected PlayingTitleAcitivty titleActivity;
  protected TitleBarHost titleHost;
  protected TextView titleView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Throws ClassCastException if the host is any other activity type; activity was set in
    // onAttach, which runs before onCreate.
    this.titleActivity = ((PlayingTitleAcitivty)this.activity);
    this.titleHost = this;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initTitle();
  }

  public void initTitle() {
  }

  /**
   * Redeclared public and abstract so one subclass method satisfies both BaseFragment's
   * package-private declaration and TitleBarHost's public one.
   */
  @Override
  public abstract int getTitleLayout();
}
