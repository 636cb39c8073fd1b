/*
 * Base for the app's support-library fragments. onAttach caches the host activity as both activity
 * and context, and onCreate takes the child fragment manager. Every add, replace, show and hide
 * helper commits through that manager. onCreateView inflates whatever layout getTitleLayout names,
 * after which onViewCreated paints the root white. Resume and pause are reported to StatService,
 * and onClick is an empty default that subclasses override.
 */
package com.apps.common.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.apps.common.ui.view.TitleBarView;
import com.baidu.mobstat.StatService;
import com.zw.apps.zaiwan.R;

public abstract class BaseFragment extends Fragment implements View.OnClickListener
{
  public FragmentActivity activity;
  protected Context context;
  protected FragmentManager fragmentManager;
  protected TitleBarView container;

  @Override
  public void onAttach(Activity hostActivity)
  {
    super.onAttach(hostActivity);
    // getActivity is read after super.onAttach so it returns this host; context is the same
    // object, typed as Context.
    this.activity = getActivity();
    this.context = this.activity;
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // A child manager, so every helper below nests fragments inside this one rather than in the
    // activity.
    this.fragmentManager = getChildFragmentManager();
  }

  abstract int getTitleLayout();

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
  {
      View view = null;

      // A layout id of 0 yields a null view, and the framework then skips onViewCreated, so
      // neither the white background nor any subclass view setup runs.
      if (getTitleLayout() != 0)
      {
          view = inflater.inflate(getTitleLayout(), parent, false);
      }
      return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    view.setBackgroundColor(getResources().getColor(R.color.white));
  }

  public void replaceFragment(int containerId, Fragment fragment)
  {
    // commitAllowingStateLoss lets the change go through even after the host has saved its state,
    // at the price of the change being lost if that state is later restored.
    this.fragmentManager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
  }

  public void addFragment(int containerId, Fragment fragment)
  {
    // add, show and hide do nothing for a null fragment.
    if (fragment != null)
      this.fragmentManager.beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
  }

  public void showFragment(Fragment fragment) {
      if (fragment != null)
      this.fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
  }

  public void hideFragment(Fragment fragment) {
      if (fragment != null)
      this.fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
  }

  @Override
  public void onClick(View view) {}

  @Override
  public void onResume() {
    super.onResume();
    StatService.onResume(this);
  }

    // 与onCreate一样，都是生命周期函数；
  @Override
  public void onPause() {
    super.onPause();
    StatService.onPause(this);
  }
}
