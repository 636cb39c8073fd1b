/*
 * Wraps single-step fragment transactions on the support FragmentManager for subclasses.
 * replaceFragment, addFragment, removeFragment, showFragment and hideFragment each ignore a null
 * fragment; otherwise each opens a transaction with that one operation and commits it at once. The
 * manager is fetched in onCreate, so these helpers must not run before it. The title button and
 * title data hooks are overridden as empty or returning null, and getTitleLayout returns 0.
 */
package com.apps.common.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.RelativeLayout;

public class BaseFragmentActivity extends PlayingTitleAcitivty {

    protected FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    public void setRightButton(RelativeLayout btn, Button tx) {
    }

    @Override
    public void setLeftButton(RelativeLayout btn, Button tx) {

    }

    @Override
    public Object getTitleData() {
        return null;
    }

    @Override
    public int getTitleLayout() {
        return 0;
    }

    public void replaceFragment(int containerViewId, Fragment fragment) {
        if (fragment != null) {
            // commitAllowingStateLoss does not throw when called after the activity has saved its
            // state, as commit would, but the change can then be lost if the activity is
            // recreated.
            fragmentManager.beginTransaction().replace(containerViewId, fragment).commitAllowingStateLoss();
        }
    }

    public void addFragment(int containerViewId, Fragment fragment) {
        if (fragment != null) {
            fragmentManager.beginTransaction().add(containerViewId, fragment).commitAllowingStateLoss();
        }
    }

    public void removeFragment(Fragment fragment) {
        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    public void showFragment(Fragment fragment) {
        if (fragment != null) {
            fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        }
    }

    public void hideFragment(Fragment fragment) {
        if (fragment != null) {
            fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }

}
